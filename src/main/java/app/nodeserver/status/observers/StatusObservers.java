package app.nodeserver.status.observers;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.facility.model.NoticeList;
import app.util.ErrorResponse;
import portal.settings.PortalSettings;

import b.n.k;
import b.n.q;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.status.StatusFragment;

import java.util.ArrayList;

public class StatusObservers {
    public StatusFragment fragment;
    public final String tag = StatusObservers.class.getSimpleName();
    /**
     * Observers are final fields, so setObserving(false) can pass the same instances that were
     * registered.
     */
    public final q<ErrorResponse> messageObserver = new ErrorMessageObserver(this);
    public final q<FacilityCollection> serverListObserver = new NodeServerInfoObserver(this);
    public final q<FacilityParser> nsUpdateObserver = new NodeServerUpdateObserver(this);
    public final q<NoticeList> isyObserver = new IsyObserver(this);
    public final q<PortalSettings> notificationObserver = new NotificationObserver(this);

    public StatusObservers(StatusFragment fragment) {
        this.fragment = fragment;
        // Observing starts in the constructor. fragment.u0() must already return a MainActivity at
        // this point.
        setObserving(true);
    }

    public void setObserving(boolean observing) {

        if (observing){
            k activity = this.fragment.G();
            MainActivity mainActivity = (MainActivity) this.fragment.u0();

            // statusMonitor is assigned before any registration. The observers and
            // setObserving(false) read it through the fragment.
            fragment.statusMonitor = mainActivity.subscriptionController.mqttViewModel;
            fragment.statusMonitor.errorData.d(activity, messageObserver);
            fragment.statusMonitor.nodeData.d(activity, serverListObserver);
            fragment.statusMonitor.nodeValueData.d(activity, nsUpdateObserver);
            fragment.statusMonitor.isyListData.d(activity, isyObserver);
            fragment.statusMonitor.nodeInfoData.d(activity, notificationObserver);
        } else {
            // Stopping before any start is a no-op, because statusMonitor is still null then.
            if (fragment.statusMonitor != null){
                fragment.statusMonitor.errorData.g(messageObserver);
                fragment.statusMonitor.nodeData.g(serverListObserver);
                fragment.statusMonitor.nodeValueData.g(nsUpdateObserver);
                fragment.statusMonitor.isyListData.g(isyObserver);
                fragment.statusMonitor.nodeInfoData.g(notificationObserver);
            }
        }
    }

    /**
     * items must be non-null. Each entry stops being pending, and nodeIds is then reset to a new
     * empty list.
     */
    public final void removeNodes(ArrayList<String> items) {
        for (String item : items) {
            fragment.progressController.setPending(item, false);
        }
        fragment.statusMonitor.nodeIds = new ArrayList<>();
    }
}
