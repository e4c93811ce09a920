/*
 * owns the five LiveData observers of the node list screen and registers them on the
 * MainActivity's shared MqttViewModel, which it also stores on the fragment as statusMonitor. Each
 * observer holds this instance as host and reaches the fragment and its progressController through
 * it. Registration happens in the constructor, setObserving(false) removes them again, and
 * dismissMessages is the shared step for clearing pending progress flags.
 */
package app.nodeserver.nodelist;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.facility.model.NoticeList;
import app.mqtt.MqttViewModel;
import app.util.ErrorResponse;
import portal.settings.PortalSettings;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList.NodeListFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class NodeListObservers {
    /**
     * these field initializers run before the constructor body, so the observers exist when the
     * constructor calls setObserving(true).
     */
    public final Observer<ErrorResponse> commandResultObserver = new CommandResultObserver(this);
    public NodeListFragment fragment;
    public final String logTag = NodeListObservers.class.getSimpleName();
    public final Observer<NoticeList> mqttIsyObserver = new MqttIsyObserver(this);
    public final Observer<PortalSettings> notificationObserver = new NotificationObserver(this);
    public final Observer<FacilityCollection> nodeServerListObserver = new NodeServerListObserver(this);
    public final Observer<FacilityParser> nodeServerUpdateObserver = new NodeServerUpdateObserver(this);

    public NodeListObservers(NodeListFragment fragment) {
        this.fragment = fragment;
        // registering here needs the fragment's view to exist, since getViewLifecycleOwner throws
        // without one, and an activity that is a MainActivity because of the cast.
        setObserving(true);
    }

    public void setObserving(boolean start) {
        if (start) {
            // using the view's lifecycle owner stops delivery once the view is destroyed, even if
            // setObserving(false) is never called.
            LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
            fragment.statusMonitor = ((MainActivity) fragment.requireActivity()).subscriptionController.viewModel;
            this.fragment.statusMonitor.errorData.observe(owner, this.commandResultObserver);
            this.fragment.statusMonitor.nodeData.observe(owner, this.nodeServerListObserver);
            this.fragment.statusMonitor.nodeValueData.observe(owner, this.nodeServerUpdateObserver);
            this.fragment.statusMonitor.isyListData.observe(owner, this.mqttIsyObserver);
            this.fragment.statusMonitor.nodeInfoData.observe(owner, this.notificationObserver);
            return;
        }
        MqttViewModel mqttViewModel = this.fragment.statusMonitor;
        // removal is skipped when statusMonitor was never set.
        if (mqttViewModel != null) {
            mqttViewModel.errorData.removeObserver(this.commandResultObserver);
            this.fragment.statusMonitor.nodeData.removeObserver(this.nodeServerListObserver);
            this.fragment.statusMonitor.nodeValueData.removeObserver(this.nodeServerUpdateObserver);
            this.fragment.statusMonitor.isyListData.removeObserver(this.mqttIsyObserver);
            this.fragment.statusMonitor.nodeInfoData.removeObserver(this.notificationObserver);
        }
    }

    public final void dismissMessages(ArrayList<String> messages) {
        Iterator<String> it = messages.iterator();
        while (it.hasNext()) {
            this.fragment.progressController.setFlagDeferred(it.next(), false);
        }
        // nodeIds on the shared view model is replaced with a new empty list after the flags are
        // cleared.
        this.fragment.statusMonitor.nodeIds = new ArrayList<>();
    }
}
