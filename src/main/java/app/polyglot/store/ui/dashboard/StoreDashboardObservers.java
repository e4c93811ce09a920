/*
 * Ties the store dashboard to the activity-wide subscription view model through eight LiveData
 * observers, which are attached and detached as a group. The constructor creates every observer
 * with a back reference to this object, stores the dashboard, and then calls observe(true). The
 * dashboard's view must therefore already exist when this object is constructed. observe(true)
 * also points dashboard.cloudSubscriber at MainActivity's view model, and observe(false) relies on
 * that reference. stopProgress and resetSlots clear the progress flags for the given ids and give
 * the view model a fresh nodeIds list.
 */
package app.polyglot.store.ui.dashboard;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.facility.FacilityDataParser;
import portal.settings.PortalSettings;
import portal.ingress.IngressList;
import app.facility.model.NoticeList;
import app.facility.list.FacilityCollection;
import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

import java.util.ArrayList;

public class StoreDashboardObservers {

    public final String TAG = StoreDashboardObservers.class.getSimpleName();
    /**
     * This field is not final because it is assigned after the observers are built; the observers
     * reach the dashboard through this object.
     */
    public StoreDashboard dashboard;

    public final Observer<ErrorResponse> accountObserver;
    public final Observer<FacilityDataParser> statusObserver;
    public final Observer<NodeRecord> slotObserver;
    public final Observer<NodeRecord> requestObserver;
    public final Observer<IngressList> serverObserver;
    public final Observer<NoticeList> activeObserver;
    public final Observer<FacilityCollection> nodeServerObserver;
    public final Observer<PortalSettings> clientObserver;

    /**
     * Clears the waiting flag of each id of a finished request, then resets the view model's
     * nodeIds to a new empty list.
     */
    public void stopProgress(ArrayList<String> nodeIds) {
        for (String id : nodeIds) {
            dashboard.progressLoader.setFlagDeferred(id, false);
        }
        // A new list replaces the old one instead of clearing it, so a caller that still holds the
        // old list, possibly the one just iterated, is not changed.
        dashboard.cloudSubscriber.nodeIds = new ArrayList<>();
    }

    public StoreDashboardObservers(StoreDashboard dashboard) {
        this.accountObserver = new DashboardErrorObserver(this);
        this.statusObserver = new MqttStartObserver(this);
        this.slotObserver = new FrontendSubscribeObserver(this);
        this.requestObserver = new DashboardConnectObserver(this);
        this.serverObserver = new DashboardStoreObserver(this);
        this.activeObserver = new IsyNodeServersObserver(this);
        this.nodeServerObserver = new NodeServerListObserver(this);
        this.clientObserver = new NotificationObserver(this);

        // This must be set before observe(true), because that call reads the dashboard's lifecycle
        // owner and host activity.
        this.dashboard = dashboard;
        observe(true);
    }

    public void observe(boolean fetchNodes) {
        if (fetchNodes) {
            // Observing with the view lifecycle stops delivery once the view is destroyed and
            // drops these registrations, so a recreated view does not stack duplicate observers.
            LifecycleOwner lifecycleOwner = dashboard.getViewLifecycleOwner();
            // The host activity must be MainActivity, because the view model is taken from its
            // subscriptionController.
            MainActivity rootActivity = (MainActivity) dashboard.requireActivity();

            dashboard.cloudSubscriber = rootActivity.subscriptionController.viewModel;
            dashboard.cloudSubscriber.errorData.observe(lifecycleOwner, this.accountObserver);
            dashboard.cloudSubscriber.isyData.observe(lifecycleOwner, this.statusObserver);
            dashboard.cloudSubscriber.connectionData.observe(lifecycleOwner, this.slotObserver);
            dashboard.cloudSubscriber.connectionStateData.observe(lifecycleOwner, this.requestObserver);
            dashboard.cloudSubscriber.nodeSubscriptionData.observe(lifecycleOwner, this.serverObserver);
            dashboard.cloudSubscriber.nodeData.observe(lifecycleOwner, this.nodeServerObserver);
            dashboard.cloudSubscriber.isyListData.observe(lifecycleOwner, this.activeObserver);
            dashboard.cloudSubscriber.nodeInfoData.observe(lifecycleOwner, this.clientObserver);

        } else if (dashboard.cloudSubscriber != null) {
            // Removal uses the same observer instances that were registered, which is why they are
            // kept in final fields.
            dashboard.cloudSubscriber.errorData.removeObserver(this.accountObserver);
            dashboard.cloudSubscriber.isyData.removeObserver(this.statusObserver);
            dashboard.cloudSubscriber.connectionData.removeObserver(this.slotObserver);
            dashboard.cloudSubscriber.connectionStateData.removeObserver(this.requestObserver);
            dashboard.cloudSubscriber.nodeSubscriptionData.removeObserver(this.serverObserver);
            dashboard.cloudSubscriber.nodeData.removeObserver(this.nodeServerObserver);
            dashboard.cloudSubscriber.isyListData.removeObserver(this.activeObserver);
            dashboard.cloudSubscriber.nodeInfoData.removeObserver(this.clientObserver);
        }
    }

    /**
     * Has the same effect as stopProgress: it clears the deferred flag for each slot id and
     * replaces the view model's nodeIds with an empty list.
     */
    public final void resetSlots(ArrayList<String> slots) {
        for (String slot : slots) {
            dashboard.progressLoader.setFlagDeferred(slot, false);
        }
        dashboard.cloudSubscriber.nodeIds = new ArrayList<>();

    }



}
