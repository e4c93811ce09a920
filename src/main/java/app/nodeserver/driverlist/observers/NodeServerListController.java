/*
 * Connects the driver-list fragment to the activity's shared view model by registering five
 * LiveData observers, each a thin wrapper that calls one handler here. The list and update
 * handlers act only on data whose user, isyUuid and slot match the fragment. On a match they
 * replace driverInfo, clear deferred progress flags and refresh the adapter. The other handlers
 * store nodeServerInfo or show messages. The constructor starts observing at once, so it has to
 * run after the fragment's view exists; setObserving(false) detaches the same observer instances.
 */
package app.nodeserver.driverlist.observers;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.facility.model.NoticeList;
import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import portal.settings.PortalSettings;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.driverList.DriverListFragment;

import java.util.ArrayList;

public class NodeServerListController {

    public final String tag = NodeServerListController.class.getSimpleName();
    public DriverListFragment fragment;

    /**
     * Kept as fields so that removal can target exactly the instances that were registered.
     */
    public final Observer<ErrorResponse> notificationObserver;
    public final Observer<FacilityCollection> listObserver;
    public final Observer<FacilityParser> updateObserver;
    public final Observer<NoticeList> mqttObserver;
    public final Observer<PortalSettings> resultObserver;

    public NodeServerListController(DriverListFragment f) {
        this.notificationObserver = new ErrorMessageObserver(this);
        this.listObserver = new NodeServerListObserver(this);
        this.updateObserver = new NodeServerUpdateObserver(this);
        this.mqttObserver = new MqttIsyObserver(this);
        this.resultObserver = new NodeServerResultObserver(this);
        // fragment has to be assigned before setObserving, because registration reads it. LiveData
        // can also hand a held value to a newly active observer right away.
        this.fragment = f;
        setObserving(true);
    }

    public void setObserving(boolean shouldObserve) {
        if (shouldObserve) {
            // getViewLifecycleOwner throws if the fragment has no view yet, and observers tied to
            // it are removed automatically when the view is destroyed.
            LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
            // requireActivity() must return a MainActivity or this cast throws. The fragment's sessionHelper is
            // replaced on every registration.
            MainActivity mainActivity = (MainActivity) fragment.requireActivity();
            fragment.sessionHelper = mainActivity.subscriptionController.viewModel;
            fragment.sessionHelper.errorData.observe(lifecycleOwner, notificationObserver);
            fragment.sessionHelper.nodeData.observe(lifecycleOwner, listObserver);
            fragment.sessionHelper.nodeValueData.observe(lifecycleOwner, updateObserver);
            fragment.sessionHelper.isyListData.observe(lifecycleOwner, mqttObserver);
            fragment.sessionHelper.nodeInfoData.observe(lifecycleOwner, resultObserver);
        } else if (fragment.sessionHelper != null) {
            // Skipped when sessionHelper was never set, since nothing was registered through it.
            fragment.sessionHelper.errorData.removeObserver(notificationObserver);
            fragment.sessionHelper.nodeData.removeObserver(listObserver);
            fragment.sessionHelper.nodeValueData.removeObserver(updateObserver);
            fragment.sessionHelper.isyListData.removeObserver(mqttObserver);
            fragment.sessionHelper.nodeInfoData.removeObserver(resultObserver);
        }
    }

    final void nodeServerListReceived(FacilityCollection nodes) {
        if (nodes != null) { // received nodes, parse out the Node Servers
            if ((fragment.portalUserId != null) && (fragment.isyUuid != null)) {
                // nodes.name is compared with portalUserId and nodes.id with isyUuid; a collection
                // for any other pair is only logged.
                if (fragment.portalUserId.equals(nodes.name) && fragment.isyUuid.equals(nodes.id)) {
                    FacilityParser nodeServer = nodes.findFacility(fragment.portalSlot);
                    // If no facility matches portalSlot, driverInfo keeps its previous value, yet
                    // the adapter is still refreshed and the collection's keys are still cleared
                    // as progress flags.
                    if (nodeServer != null) { // found new driver info
                        fragment.driverInfo = nodeServer.settings.nodes.findNode(fragment.nodeAddress);
                    }
                    // notify adapter data changed
                    fragment.driverAdapter.notifyDataSetChanged();
                    // clear from progress tags
                    for (String tag : nodes.keys) {
                        fragment.progressHelper.setFlagDeferred(tag, false);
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
            // Unlike the list handler, this one also needs portalSlot, because the match below
            // compares it with profileNumber.
            if (fragment.portalUserId != null && fragment.isyUuid != null && fragment.portalSlot != null) {
                // Without settings there is no userId or node list to match against.
                if (updatedNS.settings == null) {
                    Log.v(tag, "update is for non managed ns");
                    return;
                }
                if (fragment.portalUserId.equals(updatedNS.settings.userId) &&
                        fragment.isyUuid.equals(updatedNS.id) &&
                        fragment.portalSlot.equals(updatedNS.profileNumber)) { // found server that was updated
                    fragment.driverInfo = updatedNS.settings.nodes.findNode(fragment.nodeAddress);
                    // clear from progress tags
                    for (String tag : updatedNS.tags) {
                        // This loop variable shadows the log tag field only inside the loop; the
                        // Log.v calls after it use the field again.
                        fragment.progressHelper.setFlagDeferred(tag, false);
                    }
                    // clear subscribed topics and notify update
                    fragment.sessionHelper.subscribedTopics = new ArrayList<>();
                    Log.v(tag, "setting nsUpdate to current object");
                    fragment.driverAdapter.notifyDataSetChanged();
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
            // The builder starts from whatever newBuilderFor derives from progressHelper. Then
            // error.error is added through appendWithSeparator with ". ", and the status code is
            // appended last.
            StringBuilder builder = StringUtils.newBuilderFor(fragment.progressHelper);
            StringUtils.appendWithSeparator(error.error, builder, ". ");
            String output = builder.append(error.statusCode).toString();
            MainThreadRunner.runOnMainWithListener(output, fragment.requireContext(), null);
        }
    }

    final void setMqttIsy(NoticeList isyMap) {
        if (isyMap != null) {
            // A missing notice is reported as an internal error through the view model, not
            // thrown, and the progress flags are cleared either way.
            fragment.nodeServerInfo = isyMap.findNotice(fragment.isyUuid);
            if (fragment.nodeServerInfo == null) {
                fragment.sessionHelper.postError(ErrorResponse.internalError("Could not get ISY from MQTT"));
            }

            for (String tag : isyMap.keys) {
                fragment.progressHelper.setFlagDeferred(tag, false);
            }
        }
    }

    final void receivedResultMsg(PortalSettings response) {
        if (response != null) {
            Log.v(tag, "notificationObserver");
            // name carries the outcome and hostname the message text. Results missing either, or
            // with a name other than success or error, are ignored.
            if (response.hostname != null && response.name != null) {
                switch (response.name) {
                    case "success":
                        String portalMsg = response.hostname;
                        // The substrings are tested in this order, so a message naming both start
                        // and stop takes the start branch. A message matching none only gets a
                        // toast, with no progress flags cleared.
                        if (portalMsg.contains("resultRemoveNodeServer: Removed")) {
                            clearDrivers(response.items);
                            // Example: "resultRemoveNodeServer: Removed foo" is shown as "Removed
                            // foo", and the runner gets a BackPressCallback that leaves the screen
                            // through invokeBackPress.
                            portalMsg = portalMsg.replace("resultRemoveNodeServer: ", "");
                            MainThreadRunner.runOnMainWithListener(portalMsg, fragment.requireContext(), new BackPressCallback(this));
                        } else if (portalMsg.contains("startNodeServer")) {
                            clearDrivers(response.items);
                            portalMsg = portalMsg.replace("startNodeServer", "Start Node Server");
                            // Example: "startNodeServer ok" becomes "Start Node Server ok", then a
                            // blank line and the wait notice.
                            portalMsg = StringUtils.concat(portalMsg, "\n\nPLEASE ALLOW A FEW MINUTES TO START");
                            MainThreadRunner.runOnMainWithListener(portalMsg, fragment.requireContext(), null);
                        } else if (portalMsg.contains("stopNodeServer")) {
                            clearDrivers(response.items);
                            portalMsg = portalMsg.replace("stopNodeServer", "Stop Node Server");
                            MainThreadRunner.runOnMainWithListener(portalMsg, fragment.requireContext(), null);
                        } else {
                            Toast.makeText(fragment.requireContext(), portalMsg, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "error":
                        clearDrivers(response.items);
                        // Errors also clear the listed progress flags before the message is shown
                        // under a Server Error heading.
                        String error = "Server Error\n\n" + response.hostname;
                        MainThreadRunner.runOnMainWithListener(error, fragment.requireContext(), null);
                        break;
                }
            }
        }
    }

    void invokeBackPress() {
        // requireActivity throws if the fragment is no longer attached when the callback runs.
        fragment.requireActivity().onBackPressed();
    }

    /**
     * Called by every result branch except the plain toast. It clears each listed tag as a
     * progress flag, then gives the view model a new empty nodeIds list.
     */
    public final void clearDrivers(ArrayList<String> items) {
        for (String tag : items) {
            fragment.progressHelper.setFlagDeferred(tag, false);
        }
        fragment.sessionHelper.nodeIds = new ArrayList<>();
    }
}
