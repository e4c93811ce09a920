/*
 * Reacts to connection state records. When a record's payload is true, it starts a store list
 * fetch and an ISY list fetch, each on its own thread. It then looks up cached node server data
 * for this ISY in the activity's subscription controller, and asks the cloud only when nothing is
 * cached. Each request sets a progress flag under its key before it starts. The record's own key
 * flag is cleared at the end whether the payload was true or false.
 */
package app.polyglot.store.ui.dashboard;

import androidx.lifecycle.Observer;

import app.mqtt.MessageListener;
import app.mqtt.ServerPendingAdder;
import app.task.GetIsysTask2;
import app.task.StoreListFetchTask;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

import c.c.app.isy.model.NodeRecord;

public final class DashboardConnectObserver implements Observer {
    public final StoreDashboardObservers dashboard;

    public DashboardConnectObserver(StoreDashboardObservers dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onChanged(Object t) {
        NodeRecord record = (NodeRecord) t;
        if (record != null) {
            // The payload is unboxed as a Boolean. A false value skips every request but still
            // reaches the flag clear below.
            if ((Boolean) record.payload) {
                // The same key is given to the task, and DashboardStoreObserver clears the flag
                // named by the arriving list's source.
                dashboard.dashboard.progressLoader.setFlagDeferred("getStoreList", true);
                StoreDashboard storeDashboard = dashboard.dashboard;
                new Thread(new StoreListFetchTask(
                        "getStoreList",
                        storeDashboard.portalUserId,
                        new MessageListener(storeDashboard.cloudSubscriber)
                )).start();

                dashboard.dashboard.progressLoader.setFlagDeferred("getIsyList", true);
                storeDashboard = dashboard.dashboard;
                ServerPendingAdder isyListHandler =
                        new ServerPendingAdder(storeDashboard.cloudSubscriber, "getIsyList");
                new Thread(new GetIsysTask2(
                        storeDashboard.cloudSubscriber.client,
                        storeDashboard.portalUserId,
                        "getIsyList",
                        isyListHandler
                )).start();

                MainActivity activity = (MainActivity) dashboard.dashboard.requireActivity();
                storeDashboard = dashboard.dashboard;
                // serverInfo is overwritten with the cached entry or with null.
                // NodeServerListObserver sets it again when a matching list arrives.
                storeDashboard.serverInfo = activity.subscriptionController.findNode(
                        storeDashboard.portalUserId, storeDashboard.uuid);
                // nothing cached for this ISY yet, ask the cloud for it
                if (dashboard.dashboard.serverInfo == null) {
                    dashboard.dashboard.progressLoader.setFlagDeferred("getNodeServers", true);
                    storeDashboard = dashboard.dashboard;
                    storeDashboard.cloudSubscriber.connectAndSubscribe(
                            "getNodeServers", storeDashboard.portalUserId, storeDashboard.uuid);
                }
            }
            // The record's flag is cleared only after the follow-up flags are set, so the loader
            // never has an empty gap between them.
            dashboard.dashboard.progressLoader.setFlagDeferred(record.key, false);
        }
    }
}
