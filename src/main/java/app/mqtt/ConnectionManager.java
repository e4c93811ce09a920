/*
 * Holds one activity's MQTT state. It binds to the activity-scoped MqttViewModel, registers six
 * LiveData observers that each wrap this manager, and caches node and server lists for lookup by
 * name and id. The constructor binds at once, so viewModel is set before connect runs. When not
 * connected, connect starts a URL fetch. When connected, it subscribes only if a cached entry for
 * the pending ids is missing. bindViewModel(false) stops the client on a background thread.
 */
package app.mqtt;

import android.util.Log;

import c.c.app.isy.model.NodeRecord;
import app.facility.FacilityDataParser;
import app.facility.model.Notice;
import app.facility.model.NoticeList;
import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.task.ClientStopTask;
import app.task.FetchIoUrlTask;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ConnectionManager {
    public final String tag = ConnectionManager.class.getSimpleName();
    public final MainActivity activity;
    public String isyUuid;
    public String portalUserId;
    public String pendingPortalUserId;
    public String pendingIsyUuid;
    /**
     * Chooses the branch that connect takes. bindViewModel(false) clears it.
     */
    public boolean connected = false;
    /**
     * Node collections matched by name plus id. replaceNode leaves exactly one entry with the new
     * node's name and id.
     */
    public final List<FacilityCollection> nodeList = new ArrayList<>();
    /**
     * Server lists that findIsyServer searches by name alone.
     */
    public final List<NoticeList> isyList = new ArrayList<>();
    /**
     * Each observer wraps this manager and is attached to one LiveData of the view model in
     * bindViewModel(true).
     */
    public final androidx.lifecycle.Observer<FacilityDataParser> isyObserver =
            new DeviceStatusObserver(this);
    public final androidx.lifecycle.Observer<NodeRecord> nodeObserver =
            new MqttConnectedObserver(this);
    public final androidx.lifecycle.Observer<NodeRecord> statusObserver =
            new ReconnectObserver(this);
    public final androidx.lifecycle.Observer<FacilityCollection> nodeListObserver =
            new NodeServerListObserver(this);
    public final androidx.lifecycle.Observer<FacilityParser> nodeValueObserver =
            new NodeListUpdateObserver(this);
    public final androidx.lifecycle.Observer<NoticeList> isyListObserver =
            new ItemUpdateObserver(this);
    public MqttViewModel viewModel;

    public ConnectionManager(MainActivity activity) {
        this.activity = activity;
        // Binding here makes viewModel non-null before connect can run, and connect dereferences
        // it without a check.
        bindViewModel(true);
    }

    public void replaceNode(FacilityCollection node) {
        // Matches are gathered first and removed afterwards, because removing from nodeList inside
        // the for-each loop would throw ConcurrentModificationException. Example: [A(n,1), B(n,2)]
        // replaced by A2(n,1) becomes [B, A2], so the replaced entry moves to the end.
        List<FacilityCollection> removalList = new ArrayList<>();
        for (FacilityCollection n : this.nodeList) {
            if (n.name.equals(node.name) && n.id.equals(node.id)) {
                Log.v(tag, "found item to remove");
                removalList.add(n);
            }
        }
        this.nodeList.removeAll(removalList);
        this.nodeList.add(node);
    }

    public void bindViewModel(boolean on) {

        if (on) {
            if (viewModel==null) {
                // A ViewModelProvider scoped to the activity hands back the same MqttViewModel
                // while that activity scope lives. The null check keeps repeated calls from
                // registering the observers twice.
                viewModel = new androidx.lifecycle.ViewModelProvider(activity).get(MqttViewModel.class);
                // With the activity as owner, values arrive only while it is active, and the
                // observers are dropped when it is destroyed.
                viewModel.isyData.observe(activity, isyObserver);
                viewModel.connectionData.observe(activity, nodeObserver);
                viewModel.connectionStateData.observe(activity, statusObserver);
                viewModel.nodeData.observe(activity, nodeListObserver);
                viewModel.nodeValueData.observe(activity, nodeValueObserver);
                viewModel.isyListData.observe(activity, isyListObserver);
            }
        } else {
            if (viewModel!=null) {
                // The stop runs on its own thread, and connected is cleared without waiting for
                // the result. viewModel stays set, so a later bindViewModel(true) registers
                // nothing new.
                new Thread(new ClientStopTask(viewModel.client, "onStop", new DisconnectResultHandler(viewModel))).start();
                connected = false;
            }
        }
    }

    // search

    public Notice findIsyServer(String name, String id) {
        // Only the first list with a matching name is searched. A null result means either no list
        // has that name or that list has no notice with that id.
        NoticeList server = null;
        for (NoticeList n : isyList) {
            if (n.name.equals(name)){
                server = n;
                break;
            }
        }
        if (server==null) return null;
        return server.findNotice(id);
    }

    public FacilityCollection findNode(String name, String id){
        // Linear search that returns the first entry matching both name and id, or null.
        for (FacilityCollection node : nodeList) {
            if (node.name.equals(name) && node.id.equals(id)) {
                return node;
            }
        }
        return null;
    }

    public FacilityParser findNodeValue(String isyName, String nodeName, String valueName) {
        // isyName is compared with a node's name and nodeName with its id, matching the way
        // findNode checks them.
        FacilityCollection node = findNode(isyName, nodeName);
        if (node==null) return null;
        return node.findFacility(valueName);
    }

    // Orchestration method for loading various values

    public void connect(String isyUUID_, String portalUserId_) {
        // The arguments are stored first, but the check below and every lookup use the pending
        // fields, so those must be set beforehand.
        isyUuid = isyUUID_;
        portalUserId = portalUserId_;
        if (pendingIsyUuid==null || pendingPortalUserId==null){
            Log.v(tag,"isyUUID or portalUserId are null");
            return;
        }
        if (connected) {
            FacilityCollection iSYNodeServerList = findNode(pendingPortalUserId, pendingIsyUuid);
            if (iSYNodeServerList!=null) {
                Log.v(tag, "there is persisted data");
            }
            // Looked up with pendingPortalUserId as the server name and pendingIsyUuid as the
            // notice id.
            Notice iSY = findIsyServer(pendingPortalUserId, pendingIsyUuid);
            Log.v(tag, "We are connected");
            // A subscribe with client id "none" starts only when either cached lookup comes back
            // null. When both are found, nothing more happens.
            if (iSYNodeServerList==null || iSY==null) {
                Log.v(tag, "Start subscribe and publish process as nodeServerList or ISY is null");
                viewModel.subscribe("none", pendingPortalUserId);
            }
        } else {
            Log.v(tag, "We are not connected. Start connection process");
            // Not connected: the fetch runs on its own thread and reports to a ConnectionListener
            // bound to the same view model.
            new Thread(new FetchIoUrlTask(viewModel.client, "none", pendingPortalUserId, new ConnectionListener(viewModel))).start();
        }
    }
}
