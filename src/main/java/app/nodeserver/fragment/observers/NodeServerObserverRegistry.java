/*
 * Owns the node screen's five LiveData observers and attaches them to the MqttViewModel taken from
 * MainActivity's subscriptionController, which it also stores as the fragment's sessionHelper. The
 * constructor registers at once, so it must run after the fragment's view exists, since
 * getViewLifecycleOwner throws before that. Each observer keeps this registry and reaches the
 * fragment through it.
 */
package app.nodeserver.fragment.observers;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.facility.model.NoticeList;
import app.mqtt.MqttViewModel;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node.NodeFragment;

import portal.settings.PortalSettings;

import java.util.ArrayList;

public class NodeServerObserverRegistry {

    public final String logTag = NodeServerObserverRegistry.class.getSimpleName();
    public NodeFragment fragment;

    /**
     * Each observer is created once per registry, so the same instances reach removeObserver
     * later.
     */
    public final Observer<ErrorResponse> nodeServerListObserver = new ResultMessageObserver(this);
    public final Observer<FacilityCollection> nodeServerListObjectObserver = new NodeServerListObserver(this);
    public final Observer<FacilityParser> nodeServerUpdateObserver = new NodeServerUpdateObserver(this);
    public final Observer<NoticeList> mqttIsyObserver = new MqttIsyObserver(this);
    public final Observer<PortalSettings> notificationObserver = new NotificationObserver(this);

    public NodeServerObserverRegistry(NodeFragment fragment) {
        this.fragment = fragment;
        registerObservers(true);
    }

    public void registerObservers(boolean isStart) {
        if(isStart) {
            // Binding to the view lifecycle owner lets LiveData drop these observers when the view
            // is destroyed and deliver only while it is at least started.
            LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();
            fragment.sessionHelper = mainActivity.subscriptionController.viewModel;

            fragment.sessionHelper.errorData.observe(owner, nodeServerListObserver);
            fragment.sessionHelper.nodeData.observe(owner, nodeServerListObjectObserver);
            fragment.sessionHelper.nodeValueData.observe(owner, nodeServerUpdateObserver);
            fragment.sessionHelper.isyListData.observe(owner, mqttIsyObserver);
            fragment.sessionHelper.nodeInfoData.observe(owner, notificationObserver);
        } else {
            // Unregistering is skipped when no session helper was ever set.
            if(fragment.sessionHelper != null) {
                MqttViewModel h = fragment.sessionHelper;
                h.errorData.removeObserver(nodeServerListObserver);
                h.nodeData.removeObserver(nodeServerListObjectObserver);
                h.nodeValueData.removeObserver(nodeServerUpdateObserver);
                h.isyListData.removeObserver(mqttIsyObserver);
                h.nodeInfoData.removeObserver(notificationObserver);
            }
        }
    }

    /**
     * Clears the deferred progress flag for each given node key and replaces the helper's nodeIds
     * with a new empty list; sessionHelper must already be set.
     */
    public final void removeNodesAndReset(ArrayList<String> nodes) {
        for(String s: nodes) {
            fragment.progressHelper.setFlagDeferred(s, false);
        }
        fragment.sessionHelper.nodeIds = new ArrayList<>();
    }
}
