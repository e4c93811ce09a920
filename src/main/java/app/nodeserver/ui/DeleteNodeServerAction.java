/*
 * Runs the node server removal once the user confirms the Delete dialog. It marks the operation
 * busy under the same key it hands to the task, then starts the removal on a background thread
 * using data the listener's fragment already holds.
 */
package app.nodeserver.ui;

import app.facility.model.Notice;
import app.mqtt.MqttViewModel;
import app.mqtt.NodeIdRetryHandler;
import app.task.RemoveNodeServerTask;
import app.task.ServiceContext;
import app.util.MainThreadRunner;

public final class DeleteNodeServerAction implements MainThreadRunner.Callback {
  public final NodeServerClickListener fragment;

  public DeleteNodeServerAction(NodeServerClickListener fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void invoke() {
    // Set before the thread starts so further taps are ignored until an observer clears this key.
    fragment.fragment.progressController.setFlagDeferred("deleteNodeServer", true);

    MqttViewModel statusMonitor = fragment.fragment.statusMonitor;
    String portalUserId = fragment.fragment.portalUserId;
    Notice portalConnection = fragment.fragment.portalConnection;
    String slot = fragment.fragment.persistedInfo.profileNumber;
    ServiceContext context = statusMonitor.client;
    NodeIdRetryHandler handler = new NodeIdRetryHandler(statusMonitor, "deleteNodeServer");

    RemoveNodeServerTask task = new RemoveNodeServerTask(context, portalUserId, portalConnection, slot, "deleteNodeServer", handler);
    new Thread(task).start();
  }
}
