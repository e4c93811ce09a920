/*
 * Picks out the store entry this dashboard was opened for from each store list update. It stores
 * that entry on the dashboard, redraws the adapter and clears the progress flag named by the
 * list's source.
 */
package app.polyglot.store.ui.dashboard;

import androidx.lifecycle.Observer;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

import portal.ingress.IngressList;
import portal.ingress.NodeServerRequest;

public final class DashboardStoreObserver implements Observer {

    public final StoreDashboardObservers dashboard;

    public DashboardStoreObserver(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onChanged(Object t) {
        IngressList list = (IngressList) t;
        if (list != null) {
            StoreDashboard storeDashboard = dashboard.dashboard;
            String storeUuid = storeDashboard.storeUuid;
            // pick the store entry this dashboard was opened for
            NodeServerRequest match = null;
            // The first entry with an equal storeUuid wins. If none matches, storeItem becomes
            // null and DashboardAdapter shows only its header. A null dashboard storeUuid never
            // matches.
            for (NodeServerRequest item : list.ingresses) {
                if (item.storeUuid.equals(storeUuid)) {
                    match = item;
                    break;
                }
            }
            storeDashboard.storeItem = match;
            dashboard.dashboard.dashboardAdapter.notifyDataSetChanged();
            dashboard.dashboard.progressLoader.setFlagDeferred(list.source, false);
        }
    }
}
