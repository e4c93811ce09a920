/*
 * Follows subscription state records. A true payload sets the subscribeToFrontend flag and asks
 * the cloud subscriber to subscribe for the dashboard's user, while a false payload is only
 * logged. In both cases the flag named by the record's key is then cleared.
 */
package app.polyglot.store.ui.dashboard;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

import c.c.app.isy.model.NodeRecord;

public final class FrontendSubscribeObserver implements Observer {
    public final StoreDashboardObservers dashboard;

    public FrontendSubscribeObserver(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onChanged(Object t) {
        NodeRecord record = (NodeRecord) t;
        if (record != null) {
            if ((Boolean) record.payload) {
                // The flag is set before subscribe is called, so the loader is already busy when
                // any reply arrives.
                dashboard.dashboard.progressLoader.setFlagDeferred("subscribeToFrontend", true);
                StoreDashboard storeDashboard = dashboard.dashboard;
                storeDashboard.cloudSubscriber.subscribe("subscribeToFrontend", storeDashboard.portalUserId);
            } else {
                Log.v(dashboard.TAG, "unsubscribed");
            }
            dashboard.dashboard.progressLoader.setFlagDeferred(record.key, false);
        }
    }
}
