/*
 * Connects the fragment to two view models: its own PolyglotCloudViewModel for errors and hub
 * lists, and the activity's subscription view model for errors, node lists and ISY lists.
 * observe(true) attaches the four observers to the view lifecycle and, once per controller, starts
 * the hub list lookup. observe(false) detaches them again. The constructor calls observe(true),
 * and getViewLifecycleOwner throws without a view, so the controller must be created after the
 * fragment's view exists.
 */
package app.polyglot.cloud.admin;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.facility.model.NoticeList;
import app.facility.list.FacilityCollection;
import portal.device.DeviceList;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;
import common.text.StringUtils;

// Provide relevant observers, and manage them using the lifecycle of the page.
public class PolyglotCloudController {

    public final String TAG = PolyglotCloudController.class.getSimpleName();
    public PolyglotCloudFragment fragment;
    /**
     * Guards the hub list request so that subscribing again after observe(false) does not start it
     * twice; nothing here sets it back to false.
     */
    public boolean observing = false;

    public PolyglotCloudController(PolyglotCloudFragment fragment) {
        this.fragment = fragment;
        observe(true);
    }

    // true subscribes the observers, false removes them again
    public void observe(boolean start) {
        if (start) {
            // Observers bound to the view lifecycle are also removed when the view is destroyed,
            // in addition to observe(false).
            androidx.lifecycle.LifecycleOwner owner = fragment.getViewLifecycleOwner();
            // A provider scoped to the fragment returns the same instance across configuration
            // changes.
            fragment.cloudItemHolder = new ViewModelProvider(fragment).get(PolyglotCloudViewModel.class);
            fragment.cloudSubscriber = ((MainActivity) fragment.requireActivity()).subscriptionController.viewModel;

            // errorObserver is attached to both error sources, so lookup errors and subscription
            // errors are shown the same way.
            fragment.cloudItemHolder.errorLiveData.observe(owner, errorObserver);
            fragment.cloudItemHolder.hubsLiveData.observe(owner, portalHubsObserver);
            fragment.cloudSubscriber.errorData.observe(owner, errorObserver);
            fragment.cloudSubscriber.nodeData.observe(owner, nodeListObserver);
            fragment.cloudSubscriber.isyListData.observe(owner, mqttIsyObserver);
            if (!observing) {
                observing = true;
                // Only request the hub list while the portal user id is still unknown
                if (fragment.portalSqlId != 0 && fragment.portalUserId == null) {
                    // The flag is set before the task starts so clicks are blocked at once;
                    // PortalHubsObserver later clears the flag named by the hub list's source.
                    fragment.progressLoader.setFlagDeferred("checkNumberOfIsys", true);
                    Log.v(TAG, StringUtils.newBuilder("setObjectsInViewModel Starting getPortalHubList: ").append(observing).toString());
                    PolyglotCloudViewModel viewModel = fragment.cloudItemHolder;
                    // HubListCallback gets the result on the runner's thread and posts it to the
                    // main thread.
                    viewModel.backgroundRunner.start("checkNumberOfIsys", fragment.portalSqlId, new HubListCallback(viewModel));
                }
            }
        } else {
            if (fragment.cloudItemHolder != null) { // null check for in case object was never created
                fragment.cloudItemHolder.errorLiveData.removeObserver(errorObserver);
                fragment.cloudItemHolder.hubsLiveData.removeObserver(portalHubsObserver);
            }
            if (fragment.cloudSubscriber != null) {
                fragment.cloudSubscriber.errorData.removeObserver(errorObserver);
                fragment.cloudSubscriber.nodeData.removeObserver(nodeListObserver);
                fragment.cloudSubscriber.isyListData.removeObserver(mqttIsyObserver);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so these observers already exist when
     * the constructor calls observe(true).
     */
    public final Observer<ErrorResponse> errorObserver = new ErrorMessageObserver(this);

    public final Observer<DeviceList> portalHubsObserver = new PortalHubsObserver(this);

    public final Observer<FacilityCollection> nodeListObserver = new NodeServerListObserver(this);

    public final Observer<NoticeList> mqttIsyObserver = new MqttIsyObserver(this);
}
