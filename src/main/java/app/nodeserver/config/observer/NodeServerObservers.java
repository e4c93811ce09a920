/*
 * Holds five observers and connects them to the MqttViewModel of the main activity's
 * subscriptionController. The constructor calls setObserving(true), which calls
 * getViewLifecycleOwner and requireActivity, so an instance can only be created once the fragment
 * has a view. Every observer is bound to the view lifecycle, so LiveData removes it when that view
 * is destroyed; setObserving(false) removes all five at once. Each observer reaches the fragment
 * through this object's fragment field, and clearPendingUpdates is shared by the result observer.
 */
package app.nodeserver.config.observer;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.mqtt.MqttViewModel;
import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.facility.model.NoticeList;
import portal.settings.PortalSettings;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;

import java.util.ArrayList;

public class NodeServerObservers {
    /**
     * Field initializers have run before this body, so the observers already exist; fragment is
     * assigned before setObserving reads it.
     */
    public NodeServerObservers(ConfigurationFragment fragment) {
        this.fragment = fragment;
        this.setObserving(true);
    }
    public ConfigurationFragment fragment;
    public final String logTag = NodeServerObservers.class.getSimpleName();
    public final Observer<ErrorResponse> errorObserver = new NodeServerErrorObserver(this);
    public final Observer<FacilityCollection> listObserver = new NodeServerListObserver(this);
    public final Observer<FacilityParser> updateObserver = new NodeServerUpdateObserver(this);
    public final Observer<NoticeList> isyObserver = new IsyMqttObserver(this);
    public final Observer<PortalSettings> resultObserver = new NodeServerResultObserver(this);
    public void setObserving(boolean observing) {
        if(observing) {
            LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
            MainActivity main = (MainActivity)fragment.requireActivity();
            // Every observer and listener reads fragment.sessionHelper, so it is assigned here
            // before any observer can run.
            fragment.sessionHelper = main.subscriptionController.viewModel;

            // LiveData gives an observer the latest held value once the owner is active, so these
            // observers can run with data received before this call.
            fragment.sessionHelper.errorData.observe(lifecycleOwner,errorObserver);
            fragment.sessionHelper.nodeData.observe(lifecycleOwner, listObserver);
            fragment.sessionHelper.nodeValueData.observe(lifecycleOwner, updateObserver);
            fragment.sessionHelper.isyListData.observe(lifecycleOwner,isyObserver);
            fragment.sessionHelper.nodeInfoData.observe(lifecycleOwner,resultObserver);
        }
        else {
            MqttViewModel mqtt = fragment.sessionHelper;
            // Without a sessionHelper nothing was ever registered, so there is nothing to remove.
            if(mqtt == null)
                return;
            mqtt.errorData.removeObserver(errorObserver);
            mqtt.nodeData.removeObserver(listObserver);
            mqtt.nodeValueData.removeObserver(updateObserver);
            mqtt.isyListData.removeObserver(isyObserver);
            mqtt.nodeInfoData.removeObserver(resultObserver);
        }
    }
    /**
     * Clears the progress flag of each name given, then resets sessionHelper.nodeIds to an empty
     * list.
     */
    public final void clearPendingUpdates(ArrayList<String> items){
        for(String s : items)
            fragment.progressHelper.setFlagDeferred(s,false);
        fragment.sessionHelper.nodeIds = new ArrayList<>();
    }
}
