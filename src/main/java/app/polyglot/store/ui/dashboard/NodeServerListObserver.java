/*
 * Receives node server lists. Every non-null list first replaces its entry in the activity's
 * subscription controller. Only a list whose name equals the dashboard's portal user id and whose
 * id equals its uuid becomes serverInfo, redraws the adapter and clears the progress flags in its
 * keys. Mismatched lists, and dashboards with no user id or uuid, are only logged.
 */
package app.polyglot.store.ui.dashboard;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

import app.facility.list.FacilityCollection;

public final class NodeServerListObserver implements Observer {

    public final StoreDashboardObservers dashboard;

    public NodeServerListObserver(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onChanged(Object t) {
        FacilityCollection list = (FacilityCollection) t;
        if (list != null) {
            Log.v(dashboard.TAG, "nodeServerListObjectObserver");
            ((MainActivity) dashboard.dashboard.requireActivity()).subscriptionController.replaceNode(list);
            StoreDashboard storeDashboard = dashboard.dashboard;
            String portalUserId = storeDashboard.portalUserId;
            // Both dashboard ids are checked for null before equals is called on them.
            if (portalUserId != null && storeDashboard.uuid != null) {
                if (portalUserId.equals(list.name)
                        && dashboard.dashboard.uuid.equals(list.id)) {
                    storeDashboard = dashboard.dashboard;
                    storeDashboard.serverInfo = list;
                    storeDashboard.dashboardAdapter.notifyDataSetChanged();
                    for (String source : list.keys) {
                        dashboard.dashboard.progressLoader.setFlagDeferred(source, false);
                    }
                } else {
                    Log.v(dashboard.TAG, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                }
            } else {
                Log.v(dashboard.TAG, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }
}
