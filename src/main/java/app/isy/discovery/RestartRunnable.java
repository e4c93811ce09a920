/*
 * When run, it sets the service's searching flag and closes the service's finder through
 * forceClose, logging instead of failing if that close throws; handleResponse removes it from the
 * service's handler once a location is found.
 */
package app.isy.discovery;

import android.util.Log;

import com.telrenix.udmobile.services.findIsy.FindLocalIsyService;

public final class RestartRunnable implements Runnable {

    // the service whose finder gets closed for a restart
    public final FindLocalIsyService service;

    public RestartRunnable(FindLocalIsyService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        if (this.service.finder != null) {
            try {
                Log.v(service.tag, "delayed restart runnable started");
                service.searching = true;
                service.finder.forceClose();
            } catch (Exception e) {
                Log.v(service.tag, "could not close datagramClientSocket");
            }
        }
    }
}
