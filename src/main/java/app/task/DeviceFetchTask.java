/*
 * Runnable that loads one DeviceNode with DeviceNode.loadById, using the store's application, the
 * user, the timestamp and the flag set. It then passes that node to the callback on the thread
 * that runs this task, with no thread switch.
 */
package app.task;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;

public final class DeviceFetchTask implements Runnable {
    public final DeviceStore owner;

    public final String userId;
    public final long timestamp;
    public final NodeFlagSet request;
    public final DeviceNode.NodeCallback callback;

    public DeviceFetchTask(DeviceStore owner, String userId, long timestamp, NodeFlagSet request, DeviceNode.NodeCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.timestamp = timestamp;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onNode(DeviceNode.loadById(owner.application, userId, timestamp, request));
    }
}
