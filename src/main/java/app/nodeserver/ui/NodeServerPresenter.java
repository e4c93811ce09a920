/*
 * Wires the node server screen to the shared MQTT view model. It stores the model on the fragment
 * as statusMonitor and registers one observer per LiveData stream; each observer writes results
 * back into the fragment and clears busy flags. Observation starts in the constructor, so the
 * presenter must be created after the fragment's view exists and while the fragment is attached to
 * a MainActivity.
 */
package app.nodeserver.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.facility.model.NoticeList;
import app.mqtt.MqttViewModel;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;

import java.util.ArrayList;

public class NodeServerPresenter {
  public final String tag = NodeServerPresenter.class.getSimpleName();
  public NodeServerFragment fragment;

  // NS View Messaging Observers
  public final Observer<ErrorResponse> messageObserver = new MessageObserver(this);
  public final Observer<FacilityCollection> nodeServerListObserver = new NodeServerListObserver(this);
  public final Observer<FacilityParser> nodeServerUpdateObserver = new NodeServerUpdateObserver(this);
  public final Observer<NoticeList> mqttIsyObserver = new MqttIsyObserver(this);
  public final Observer<portal.settings.PortalSettings> notificationObserver = new NotificationObserver(this);

  public NodeServerPresenter(NodeServerFragment fragment) {
    this.fragment = fragment;
    observe(true);
  }

  public void observe(boolean active) {
    if (active) {
      // Tied to the view lifecycle, so LiveData also drops these observers when the view is
      // destroyed.
      LifecycleOwner owner = fragment.getViewLifecycleOwner();
      MqttViewModel mqtt = ((MainActivity) fragment.requireActivity()).subscriptionController.viewModel;
      // Stored here so the click handlers and observers can reach the model later.
      fragment.statusMonitor = mqtt;
      mqtt.errorData.observe(owner, messageObserver);
      mqtt.nodeData.observe(owner, nodeServerListObserver);
      mqtt.nodeValueData.observe(owner, nodeServerUpdateObserver);
      mqtt.isyListData.observe(owner, mqttIsyObserver);
      mqtt.nodeInfoData.observe(owner, notificationObserver);
    } else {
      // Uses the stored model, so calling with false before any call with true does nothing.
      MqttViewModel mqtt = this.fragment.statusMonitor;

      if (mqtt != null) {
        mqtt.errorData.removeObserver(messageObserver);
        mqtt.nodeData.removeObserver(nodeServerListObserver);
        mqtt.nodeValueData.removeObserver(nodeServerUpdateObserver);
        mqtt.isyListData.removeObserver(mqttIsyObserver);
        mqtt.nodeInfoData.removeObserver(notificationObserver);
      }
    }
  }

  public void clearMessages(ArrayList<String> nodeIds) {
    for (String id : nodeIds) {
      fragment.progressController.setFlagDeferred(id, false);
    }

    // After the flags are cleared, the model's nodeIds is replaced by a new empty list rather than
    // emptied in place.
    fragment.statusMonitor.nodeIds = new ArrayList<>();
  }
}
