/*
 * Runnable that calls NodeFetcher.fetchNode with the launcher's application, the device id,
 * timestamp, address and node type. Whatever result the fetcher reports to the lambda goes on
 * unchanged to the stored NodeFetchCallback, on the thread the fetcher calls it from.
 */
package app.task;

import app.isy.node.request.NodeFetcher;
import app.model.NodeType;

public final class DeviceOperationTask implements Runnable {
    public final TaskLauncher owner;

    public final String deviceId;
    public final long timestamp;
    public final String address;
    public final NodeType token;
    public final NodeFetcher.NodeFetchCallback callback;

    public DeviceOperationTask(TaskLauncher owner, String deviceId, long timestamp, String address, NodeType token, NodeFetcher.NodeFetchCallback callback) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.address = address;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        NodeFetcher.fetchNode(owner.app, deviceId, timestamp, address, token, result -> callback.onFetched(result));
    }
}
