package app.nodeserver.driverlist.observers;

import android.util.Log;
import android.widget.Toast;

import b.n.k;
import b.n.q;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.facility.model.NoticeList;
import app.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import portal.settings.PortalSettings;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.driverList.DriverListFragment;

import java.util.ArrayList;

/**
 * Connects the driver list fragment to the activity's shared mqttViewModel and turns each update
 * into fragment state, cleared progress tags and messages.
 */
public class NodeServerListController {

    public final String tag = NodeServerListController.class.getSimpleName();
    public DriverListFragment fragment;

    public final q<ErrorResponse> notificationObserver;
    public final q<FacilityCollection> listObserver;
    public final q<FacilityParser> updateObserver;
    public final q<NoticeList> mqttObserver;
    public final q<PortalSettings> resultObserver;

    /**
     * The observers and the fragment must be set before setObserving(true), since registration
     * reads both.
     */
    public NodeServerListController(DriverListFragment f) {
        this.notificationObserver = new ErrorMessageObserver(this);
        this.listObserver = new NodeServerListObserver(this);
        this.updateObserver = new NodeServerUpdateObserver(this);
        this.mqttObserver = new MqttIsyObserver(this);
        this.resultObserver = new NodeServerResultObserver(this);
        this.fragment = f;
        setObserving(true);
    }

    public void setObserving(boolean shouldObserve) {
        if (shouldObserve) {
            k lifecycleOwner = fragment.G();
            // u0() must return a MainActivity or this cast throws. The fragment's sessionHelper is
            // replaced on every registration.
            MainActivity mainActivity = (MainActivity) fragment.u0();
            fragment.sessionHelper = mainActivity.subscriptionController.mqttViewModel;
            fragment.sessionHelper.errorData.d(lifecycleOwner, notificationObserver);
            fragment.sessionHelper.nodeData.d(lifecycleOwner, listObserver);
            fragment.sessionHelper.nodeValueData.d(lifecycleOwner, updateObserver);
            fragment.sessionHelper.isyListData.d(lifecycleOwner, mqttObserver);
            fragment.sessionHelper.nodeInfoData.d(lifecycleOwner, resultObserver);
        } else if (fragment.sessionHelper != null) {
            fragment.sessionHelper.errorData.g(notificationObserver);
            fragment.sessionHelper.nodeData.g(listObserver);
            fragment.sessionHelper.nodeValueData.g(updateObserver);
            fragment.sessionHelper.isyListData.g(mqttObserver);
            fragment.sessionHelper.nodeInfoData.g(resultObserver);
        }
    }

    final void nodeServerListReceived(FacilityCollection nodes) {
        if (nodes != null) { // received nodes, parse out the Node Servers
            // Lists are ignored unless their name and id match this fragment's portalUserId and
            // isyUuid.
            if ((fragment.portalUserId != null) && (fragment.isyUuid != null)) {
                if (fragment.portalUserId.equals(nodes.name) && fragment.isyUuid.equals(nodes.id)) {
                    FacilityParser nodeServer = nodes.findFacility(fragment.portalSlot);
                    if (nodeServer != null) { // found new driver info
                        // driverInfo stays as it was when the slot is not found, yet the adapter
                        // is still notified and the progress tags cleared.
                        fragment.driverInfo = nodeServer.settings.nodes.findNode(fragment.nodeAddress);
                    }
                    // notify adapter data changed
                    fragment.driverAdapter.a.b();
                    // clear from progress tags
                    for (String tag : nodes.keys) {
                        fragment.progressHelper.setStatus(tag, false);
                    }
                } else {
                    Log.v(tag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                }
            } else {
                Log.v(tag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }

    final void updateNodeServer(FacilityParser updatedNS) {
        if (updatedNS != null) {
            // Unlike the list path, portalSlot must be set too, because it is compared with
            // profileNumber.
            if (fragment.portalUserId != null && fragment.isyUuid != null && fragment.portalSlot != null) {
                // A null settings means the node server is not managed, so nothing changes.
                if (updatedNS.settings == null) {
                    Log.v(tag, "update is for non managed ns");
                    return;
                }
                if (fragment.portalUserId.equals(updatedNS.settings.portalUserId) &&
                        fragment.isyUuid.equals(updatedNS.id) &&
                        fragment.portalSlot.equals(updatedNS.profileNumber)) { // found server that was updated
                    fragment.driverInfo = updatedNS.settings.nodes.findNode(fragment.nodeAddress);
                    // clear from progress tags
                    for (String tag : updatedNS.tags) {
                        fragment.progressHelper.setStatus(tag, false);
                    }
                    // clear subscribed topics and notify update
                    fragment.sessionHelper.subscribedTopics = new ArrayList<>();
                    Log.v(tag, "setting nsUpdate to current object");
                    fragment.driverAdapter.a.b();
                } else {
                    Log.v(tag, "nodeServerListObject Observer: object did not match portalUserId or isyUUID");
                }
            } else {
                Log.v(tag, "nodeServerListObject Observer: portalUserId or isyUUID is null");
            }
        }
    }

    final void receivedErrorMessage(ErrorResponse error) {
        if (error != null) {
            StringBuilder builder = StringUtils.newBuilderFor(fragment.progressHelper);
            StringUtils.appendWithSeparator(error.error, builder, ". ");
            // The status code is appended last, after error.error and its ". " separator.
            String output = builder.append(error.statusCode).toString();
            MainThreadRunner.runOnMainWithListener(output, fragment.v0(), null);
        }
    }

    final void setMqttIsy(NoticeList isyMap) {
        if (isyMap != null) {
            fragment.nodeServerInfo = isyMap.findNotice(fragment.isyUuid);
            // The progress tags below are still cleared when no entry matches.
            if (fragment.nodeServerInfo == null) {
                fragment.sessionHelper.postError(ErrorResponse.internalError("Could not get ISY from MQTT"));
            }

            for (String tag : isyMap.keys) {
                fragment.progressHelper.setStatus(tag, false);
            }
        }
    }

    final void receivedResultMsg(PortalSettings response) {
        if (response != null) {
            Log.v(tag, "notificationObserver");
            // hostname carries the message text and name selects the branch. Names other than
            // success and error are ignored.
            if (response.hostname != null && response.name != null) {
                switch (response.name) {
                    case "success":
                        String portalMsg = response.hostname;
                        // Only the removal branch passes a BackPressCallback. The others just show
                        // the message.
                        if (portalMsg.contains("resultRemoveNodeServer: Removed")) {
                            clearDrivers(response.items);
                            // For example, "resultRemoveNodeServer: Removed x" is shown as
                            // "Removed x".
                            portalMsg = portalMsg.replace("resultRemoveNodeServer: ", "");
                            MainThreadRunner.runOnMainWithListener(portalMsg, fragment.v0(), new BackPressCallback(this));
                        } else if (portalMsg.contains("startNodeServer")) {
                            clearDrivers(response.items);
                            // replace swaps every occurrence of the command name for readable
                            // text.
                            portalMsg = portalMsg.replace("startNodeServer", "Start Node Server");
                            portalMsg = StringUtils.concat(portalMsg, "\n\nPLEASE ALLOW A FEW MINUTES TO START");
                            MainThreadRunner.runOnMainWithListener(portalMsg, fragment.v0(), null);
                        } else if (portalMsg.contains("stopNodeServer")) {
                            clearDrivers(response.items);
                            portalMsg = portalMsg.replace("stopNodeServer", "Stop Node Server");
                            MainThreadRunner.runOnMainWithListener(portalMsg, fragment.v0(), null);
                        } else {
                            // Other success messages only get a long toast. No progress tags are
                            // cleared for them.
                            Toast.makeText(fragment.v0(), portalMsg, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "error":
                        clearDrivers(response.items);
                        String error = "Server Error\n\n" + response.hostname;
                        MainThreadRunner.runOnMainWithListener(error, fragment.v0(), null);
                        break;
                }
            }
        }
    }

    void invokeBackPress() {
        fragment.u0().onBackPressed();
    }

    /**
     * items must not be null or the loop throws. Every listed tag's progress is cleared before
     * nodeIds is reset.
     */
    public final void clearDrivers(ArrayList<String> items) {
        for (String tag : items) {
            fragment.progressHelper.setStatus(tag, false);
        }
        fragment.sessionHelper.nodeIds = new ArrayList<>();
    }
}
