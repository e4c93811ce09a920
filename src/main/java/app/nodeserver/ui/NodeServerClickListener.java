/*
 * Handles every tap on the node server screen, using the Quad in the view's tag to pick a section.
 * Configuration and status navigate to detail screens. Start and Stop set a busy flag and run a
 * task on a new thread, and the result arrives through the MQTT view model's observers. Delete
 * first asks for confirmation and hands the work to DeleteNodeServerAction. Busy flags set here
 * block all taps until observers clear them.
 */
package app.nodeserver.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.facility.list.FacilityParser;
import app.facility.model.Notice;
import app.mqtt.MqttViewModel;
import app.mqtt.NodeIdAddHandler;
import app.mqtt.TopicSubscriber;
import app.task.ServiceContext;
import app.task.StartNodeServerTask;
import app.task.StopNodeServerPublishTask;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;

public class NodeServerClickListener implements View.OnClickListener {
  public final String tag = NodeServerClickListener.class.getSimpleName();
  public NodeServerFragment fragment;

  public NodeServerClickListener(NodeServerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Any outstanding flag blocks the tap entirely. After Start, for example, the key
    // startNodeServer stays set until an observer clears it.
    if (fragment.progressController.hasFlags()) {
      Log.v(tag, "Waiting for another function. Click not executed");
    } else {
      Quad item = (Quad) v.getTag();
      NodeServerAdapter.Section section = NodeServerAdapter.Section.fromId(item.top);
      // These sections read persistedInfo, so they are refused until it is loaded. Header, notice
      // and Update taps pass through because they read none of it.
      if (fragment.persistedInfo == null && (section == NodeServerAdapter.Section.configuration || section == NodeServerAdapter.Section.status
          || section == NodeServerAdapter.Section.Start || section == NodeServerAdapter.Section.Stop
          || section == NodeServerAdapter.Section.Delete)) {
        Log.v(tag, "Node server data not loaded. Click not executed");
        return;
      }

      switch (section) {
        case configuration:
          Bundle configurationBundle = new Bundle();
          configurationBundle.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", fragment.portalUserId);
          configurationBundle.putString("UUID_STRING", fragment.uuid);
          // The slot extra carries facilityId, while Start, Stop and Delete send profileNumber as
          // the slot.
          configurationBundle.putString("BUNDLE_KEY_PORTAL_SLOT_STRING", fragment.persistedInfo.facilityId);
          ViewGroup configurationContainer = (ViewGroup) fragment.requireView().getParent();
          androidx.navigation.Navigation.findNavController(configurationContainer)
              .navigate(R.id.action_nodeServerFragment_to_configurationFragment, configurationBundle, null);
          break;
        case status:
          Bundle statusBundle = new Bundle();
          statusBundle.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", fragment.portalUserId);
          statusBundle.putString("UUID_STRING", fragment.uuid);
          statusBundle.putString("BUNDLE_KEY_PORTAL_SLOT_STRING", fragment.persistedInfo.facilityId);
          ViewGroup statusContainer = (ViewGroup) fragment.requireView().getParent();
          androidx.navigation.Navigation.findNavController(statusContainer)
              .navigate(R.id.action_nodeServerFragment_to_statusFragment, statusBundle, null);
          break;
        case Start: {
          // The flag is set first so a second tap cannot start the task again while it runs. The
          // same key goes to the task and to the subscriber.
          fragment.progressController.setFlagDeferred("startNodeServer", true);

          MqttViewModel mqtt = fragment.statusMonitor;
          String portalUserId = fragment.portalUserId;
          Notice isy = fragment.portalConnection;
          FacilityParser nodeServer = fragment.persistedInfo;
          String slot = nodeServer.profileNumber;
          ServiceContext context = mqtt.client;

          TopicSubscriber topicReceiver = new TopicSubscriber(mqtt, "startNodeServer");

          StartNodeServerTask task = new StartNodeServerTask(context, "startNodeServer", portalUserId, isy, nodeServer, slot, topicReceiver);
          // Runs off the main thread. The result comes back through the LiveData the presenter
          // observes, not through this call.
          new Thread(task).start();

          break;
        }
        case Stop: {
          fragment.progressController.setFlagDeferred("stopNodeServer", true);

          MqttViewModel mqtt = fragment.statusMonitor;
          String portalUserId = fragment.portalUserId;
          Notice isy = fragment.portalConnection;
          FacilityParser nodeServer = fragment.persistedInfo;
          String slot = nodeServer.profileNumber;
          ServiceContext logger = mqtt.client;

          NodeIdAddHandler topicHandler = new NodeIdAddHandler(mqtt, "stopNodeServer");

          StopNodeServerPublishTask task = new StopNodeServerPublishTask(logger, portalUserId, isy, nodeServer, slot, "stopNodeServer", topicHandler);
          new Thread(task).start();

          break;
        }
        case Update:
          // Update performs nothing itself; it only tells the user to stop and then start the node
          // server.
          MainThreadRunner.runOnMainWithListener("Update Node Server by stopping then starting", fragment.requireContext(), null);
          break;
        case Delete: {
          MainThreadRunner.Callback yesListener = new DeleteNodeServerAction(this);
          Context context = fragment.requireContext();
          // The yes button runs DeleteNodeServerAction; cancel passes no callback.
          MainThreadRunner.runOnMainWithName("Delete Node Server?", context, R.string.yes, R.string.cancel, yesListener, null);
          break;
        }
        default :
          MainThreadRunner.runOnMainWithListener("Could not match section", fragment.requireContext(), null);
      }
    }
  }
}
