/*
 * Validates an address and, when one is present, hands a node-removal action to a parent-existence
 * check for the given account and device. The caller's callback is wrapped in a
 * DelegatingCallback4. One NodeResult keyed by account and address is either filled with an error
 * here or passed on to RemoveNodeAction with the wrapper.
 */
package app.task;

import android.app.Application;

import app.node.action.NodeResult;
import app.node.action.RemoveNodeAction;
import app.node.address.check.ParentCheck;
import app.util.ErrorResponse;

public final class ChangeAddressTask implements Runnable {
    public final TaskLauncher context;
    public final String accountId;
    public final long deviceId;
    public final String address;
    public final NodeResult.NodeResultCallback callback;

    public ChangeAddressTask(TaskLauncher context, String accountId, long deviceId,
                             String address, NodeResult.NodeResultCallback callback) {
        this.context = context;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskLauncher runner = this.context;

        Application application = runner.app;

        DelegatingCallback4 task = new DelegatingCallback4(callback);

        NodeResult result = new NodeResult(accountId,address);

        // Null and empty addresses are rejected before any check runs, and the error result goes
        // to the wrapper on the thread running this task.
        if (address == null || address.isEmpty()) {
            result.error = ErrorResponse.internalError("Address is null");

            task.onResult(result);
        } else {
            ParentCheck.checkParentExists(application,accountId,deviceId,address,
                                new RemoveNodeAction(result,address,application,accountId,deviceId,task));
        }
    }
}
