/*
 * Relays a node-info lookup for one address to NodeInfoRequest.fetchNodeInfoAsync, using the
 * application held by the TaskLauncher. The result reaches the caller's NodeInfoCallback through a
 * lambda that passes it on unchanged. This task adds no validation or error handling of its own.
 */
package app.task;

import app.node.address.NodeInfoRequest;

public final class ForwardTask implements Runnable {
    public final TaskLauncher context;
    public final String accountId;
    public final long deviceId;
    public final String address;
    public final NodeInfoRequest.NodeInfoCallback callback;

    public ForwardTask(TaskLauncher context, String accountId, long deviceId,
                       String address, NodeInfoRequest.NodeInfoCallback callback) {
        this.context = context;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public void run() {

        TaskLauncher runner = this.context;
        String accountId = this.accountId;
        long deviceId = this.deviceId;
        String address = this.address;
        NodeInfoRequest.NodeInfoCallback callback = this.callback;

        NodeInfoRequest.fetchNodeInfoAsync(runner.app, accountId, deviceId, address, result -> callback.onResult(result));
    }

}
