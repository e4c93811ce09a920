/*
 * Runnable that hands the launcher's application, user, timestamp, address and item list to
 * SoapRequest.executeAsync, and passes the finished result to the stored SoapCallback through a
 * lambda.
 */
package app.task;

import java.util.ArrayList;

import app.isy.soap.client.SoapRequest;

public final class BatchAddTask implements Runnable {
    public final TaskLauncher owner;

    public final String userId;
    public final long timestamp;
    public final String address;
    /**
     * Raw ArrayList passed to the SOAP request as it is; no element type is checked here.
     */
    public final ArrayList items;
    public final SoapRequest.SoapCallback callback;

    public BatchAddTask(TaskLauncher owner, String userId, long timestamp, String address, ArrayList items, SoapRequest.SoapCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.timestamp = timestamp;
        this.address = address;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        SoapRequest.executeAsync(owner.app, userId, timestamp, address, items, result -> callback.onComplete(result));
    }
}
