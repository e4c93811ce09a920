/*
 * Holds the five LiveData observers for the status screen, which all reach the fragment through
 * this instance. setObserving(true) takes the view model from MainActivity's
 * subscriptionController and stores it as fragment.statusMonitor. It then attaches each observer
 * to its LiveData under the fragment's view lifecycle owner. setObserving(false) detaches the same
 * instances, and removeNodes is the cleanup NotificationObserver runs after an action result.
 */
package app.nodeserver.status.observers;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.facility.model.NoticeList;
import app.util.ErrorResponse;
import portal.settings.PortalSettings;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.status.StatusFragment;

import java.util.ArrayList;

public class StatusObservers {
    public StatusFragment fragment;
    public final String tag = StatusObservers.class.getSimpleName();
    /**
     * These are created before the constructor assigns fragment, which is fine because each
     * observer only stores this reference and reads fragment when a change arrives.
     */
    public final Observer<ErrorResponse> messageObserver = new ErrorMessageObserver(this);
    public final Observer<FacilityCollection> serverListObserver = new NodeServerInfoObserver(this);
    public final Observer<FacilityParser> nsUpdateObserver = new NodeServerUpdateObserver(this);
    public final Observer<NoticeList> isyObserver = new IsyObserver(this);
    public final Observer<PortalSettings> notificationObserver = new NotificationObserver(this);

    public StatusObservers(StatusFragment fragment) {
        this.fragment = fragment;
        // Observing starts in the constructor. fragment.requireActivity() must already return a MainActivity at
        // this point.
        setObserving(true);
    }

    public void setObserving(boolean observing) {

        if (observing){
            // getViewLifecycleOwner throws if the fragment has no view yet. LiveData also drops
            // these observers itself when that view is destroyed.
            LifecycleOwner activity = this.fragment.getViewLifecycleOwner();
            MainActivity mainActivity = (MainActivity) this.fragment.requireActivity();

            fragment.statusMonitor = mainActivity.subscriptionController.viewModel;
            fragment.statusMonitor.errorData.observe(activity, messageObserver);
            fragment.statusMonitor.nodeData.observe(activity, serverListObserver);
            fragment.statusMonitor.nodeValueData.observe(activity, nsUpdateObserver);
            fragment.statusMonitor.isyListData.observe(activity, isyObserver);
            fragment.statusMonitor.nodeInfoData.observe(activity, notificationObserver);
        } else {
            // Guards against a monitor that was never set. LiveData ignores removing an observer
            // that was never added.
            if (fragment.statusMonitor != null){
                fragment.statusMonitor.errorData.removeObserver(messageObserver);
                fragment.statusMonitor.nodeData.removeObserver(serverListObserver);
                fragment.statusMonitor.nodeValueData.removeObserver(nsUpdateObserver);
                fragment.statusMonitor.isyListData.removeObserver(isyObserver);
                fragment.statusMonitor.nodeInfoData.removeObserver(notificationObserver);
            }
        }
    }

    /**
     * Clears the deferred flag for each id in items and gives the monitor a new empty nodeIds
     * list. items must be non-null or the loop throws.
     */
    public final void removeNodes(ArrayList<String> items) {
        for (String item : items) {
            fragment.progressController.setFlagDeferred(item, false);
        }
        fragment.statusMonitor.nodeIds = new ArrayList<>();
    }
}
