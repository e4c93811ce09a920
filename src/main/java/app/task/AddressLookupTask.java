/*
 * Runnable that checks an address and, if it holds text, passes it to
 * ParentCheck.checkParentExists. The call carries a SetNodeEnabledCallback that holds the
 * PairResult, the verbose flag and a DeviceResultForwarder around the caller's callback. An empty
 * or missing address skips the check and sends an internal error through the same forwarder, so
 * both paths reach the caller through one wrapper.
 */
package app.task;

import android.app.Application;

import app.node.action.PairResult;
import app.node.action.SetNodeEnabledCallback;
import app.node.address.check.ParentCheck;
import app.util.ErrorResponse;

public final class AddressLookupTask implements Runnable {
    public final TaskLauncher owner;

    public final String userId;
    public final long timestamp;
    public final String address;
    public final boolean verbose;
    public final PairResult.PairResultCallback callback;

    public AddressLookupTask(TaskLauncher owner, String userId, long timestamp, String address, boolean verbose, PairResult.PairResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.timestamp = timestamp;
        this.address = address;
        this.verbose = verbose;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Application application = owner.app;
        final DeviceResultForwarder forwarder = new DeviceResultForwarder(callback);
        final PairResult result = new PairResult(userId, address);
        // A null address and an empty string both take the error branch, and ParentCheck is never
        // called for them.
        if (address != null && !address.isEmpty()) {
            ParentCheck.checkParentExists(application, userId, timestamp, address,
                    new SetNodeEnabledCallback(result, address, verbose, application, userId, timestamp, forwarder));
        } else {
            result.error = ErrorResponse.internalError("Address is null");
            forwarder.onResult(result);
        }
    }
}
