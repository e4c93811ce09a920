/*
 * Validates an address and, when one is present, hands a group-removal action to a
 * parent-existence check for the account and device. The caller's callback is wrapped in a
 * SceneCallbackForwarder. One SceneResult keyed by account and address is either given an error
 * here or passed on to RemoveGroupAction with the wrapper.
 */
package app.task;

import android.app.Application;

import app.node.action.RemoveGroupAction;
import app.node.action.SceneResult;
import app.node.address.check.ParentCheck;
import app.util.ErrorResponse;

public final class SetAddressTask implements Runnable {
    public final TaskLauncher context;
    public final String accountId;
    public final long deviceId;
    public final String address;
    public final SceneResult.SceneResultCallback callback;

    public SetAddressTask(TaskLauncher context, String accountId, long deviceId,
                          String address, SceneResult.SceneResultCallback callback) {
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

        SceneCallbackForwarder task = new SceneCallbackForwarder(callback);

        SceneResult result = new SceneResult(accountId,address);

        // Null or empty addresses are reported at once through the wrapper, on this thread and
        // without the parent check.
        if (address == null || address.isEmpty()) {
            result.error = ErrorResponse.internalError("Address is null");

            task.onResult(result);
        } else {
            ParentCheck.checkParentExists(application,accountId,deviceId,address,
                                new RemoveGroupAction(result,address,application,accountId,deviceId,task));
        }
    }
}
