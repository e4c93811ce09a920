/*
 * Reacts to a NoticeList update by looking up the fragment's uuid in it and storing the match as
 * the fragment's portalConnection. It then clears the deferred progress flag for every key in the
 * list.
 */
package app.nodeserver.status.observers;

import app.facility.model.NoticeList;
import app.util.ErrorResponse;

import androidx.lifecycle.Observer;

public final class IsyObserver implements Observer {
    public final StatusObservers manager;

    public IsyObserver(StatusObservers manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object object) {
        StatusObservers observers = this.manager;
        NoticeList list = (NoticeList) object;
        if(list != null) {
            observers.fragment.portalConnection = list.findNotice(observers.fragment.uuid);
            // A missing entry is reported as an internal error through statusMonitor.postError.
            // The key flags below are still cleared.
            if(observers.fragment.portalConnection == null) {
                observers.fragment.statusMonitor.postError(ErrorResponse.internalError("Could not get ISY from MQTT"));
            }

            for (String key : list.keys) {
                observers.fragment.progressController.setFlagDeferred(key, false);
            }

        }
    }
}
