/*
 * Handles PortalSettings notifications about node server actions, reading name as the outcome
 * ("success" or "error") and hostname as the message text. Removal, start, stop and error results
 * first call removeNodes to clear the progress flags listed in items and reset the monitor's
 * nodeIds. Each of those results then shows a reworded message through MainThreadRunner. A removal
 * result also passes a BackPressedListener, so the screen is left when that callback fires.
 */
package app.nodeserver.status.observers;

import android.util.Log;
import android.widget.Toast;

import app.util.MainThreadRunner;
import common.text.StringUtils;

import androidx.lifecycle.Observer;

import portal.settings.PortalSettings;

public final class NotificationObserver implements Observer {
    public final StatusObservers manager;

    public NotificationObserver(StatusObservers manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object object) {
        final StatusObservers observers = this.manager;
        PortalSettings settings = (PortalSettings)object;
        if (settings != null) {
            Log.v(observers.tag, "notificationObserver");
            // Both fields are required: name selects the branch, and hostname is searched and
            // shown. Any name other than the two cases matches nothing and does nothing.
            if (settings.hostname != null && settings.name != null) {
                switch(settings.name) {
                    case "success":
                        if (settings.hostname.contains("resultRemoveNodeServer: Removed")) {
                            observers.removeNodes(settings.items);
                            MainThreadRunner.runOnMainWithListener(settings.hostname.replace("resultRemoveNodeServer: ", ""), observers.fragment.requireContext(), new BackPressedListener(observers));
                        } else if (settings.hostname.contains("startNodeServer")) {
                            observers.removeNodes(settings.items);
                            // The start message gets an extra note appended, since the server
                            // takes time to come up.
                            MainThreadRunner.runOnMainWithListener(StringUtils.concat(settings.hostname.replace("startNodeServer", "Start Node Server"), "\n\nPLEASE ALLOW A FEW MINUTES TO START"), observers.fragment.requireContext(), null);
                        } else if (settings.hostname.contains("stopNodeServer")) {
                            observers.removeNodes(settings.items);
                            MainThreadRunner.runOnMainWithListener(settings.hostname.replace("stopNodeServer", "Stop Node Server"), observers.fragment.requireContext(), null);
                        } else {
                            // This branch does not call removeNodes, so no progress flags are
                            // cleared here.
                            Toast.makeText(observers.fragment.requireContext(), settings.hostname, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "error":
                        observers.removeNodes(settings.items);
                        MainThreadRunner.runOnMainWithListener("Server Error\n\n" + settings.hostname, observers.fragment.requireContext(), null);
                        break;
                }
            }
        }

    }
}
