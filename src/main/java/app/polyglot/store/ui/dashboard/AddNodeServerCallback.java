/*
 * Starts installing a store node server on behalf of a slot selection listener, whose own
 * dashboard field is the StoreDashboard. If the dashboard has no ISY info or no store item, it
 * shows a message and stops. Otherwise it sets the addNodeServer flag and runs an
 * AddNodeServerTask on a new thread with a NodeIdResultHandler. The task gets the client, user id,
 * ISY info, store item and the given serverUuid.
 */
package app.polyglot.store.ui.dashboard;

import app.mqtt.NodeIdResultHandler;
import app.task.AddNodeServerTask;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

final public class AddNodeServerCallback implements MainThreadRunner.Callback {
    public final SlotSelectionResultListener dashboard;
    public final String serverUuid;

    public AddNodeServerCallback(SlotSelectionResultListener dashboard, String serverUuid) {
        this.dashboard = dashboard;
        this.serverUuid = serverUuid;
    }

    @Override
    public final void invoke() {
        if (dashboard.dashboard.isyInfo == null
                || dashboard.dashboard.storeItem == null) {
            MainThreadRunner.runOnMainWithListener(
                    "Could not get ISY or Node Server from store",
                    dashboard.dashboard.requireContext(), null
            );
        } else {
            // The flag is set before the thread starts. The same addNodeServer key goes to both
            // the handler and the task.
            dashboard.dashboard.progressLoader.setFlagDeferred("addNodeServer", true);
            StoreDashboard storeDashboard = dashboard.dashboard;
            NodeIdResultHandler handler =
                    new NodeIdResultHandler(storeDashboard.cloudSubscriber, "addNodeServer");
            new Thread(new AddNodeServerTask(
                    storeDashboard.cloudSubscriber.client,
                    storeDashboard.portalUserId,
                    storeDashboard.isyInfo,
                    storeDashboard.storeItem,
                    serverUuid,
                    "addNodeServer",
                    handler
            )).start();
        }
    }
}
