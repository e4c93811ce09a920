/*
 * Validates a folder address and a new name, then hands a rename action to a parent-existence
 * check for the account and device. The caller's callback is wrapped in a CallbackForwarder. One
 * FolderRenameResult keyed by account and address is either filled with an error here or passed to
 * RenameFolderAction together with the wrapper.
 */
package app.task;

import android.app.Application;

import app.node.action.FolderRenameResult;
import app.node.action.RenameFolderAction;
import app.node.address.check.ParentCheck;
import app.util.ErrorResponse;

public final class RenameDeviceTask implements Runnable {
    public final TaskLauncher context;
    public final String accountId;
    public final long deviceId;
    public final String address;
    public final String newName;
    public final FolderRenameResult.FolderRenameCallback callback;

    public RenameDeviceTask(TaskLauncher context, String accountId, long deviceId,
                            String address, String newName,
                            FolderRenameResult.FolderRenameCallback callback) {
        this.context = context;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.address = address;
        this.newName = newName;
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskLauncher runner = this.context;
        String accountId = this.accountId;
        long deviceId = this.deviceId;
        String address = this.address;
        String newName = this.newName;
        FolderRenameResult.FolderRenameCallback callback = this.callback;

        Application application = runner.app;

        CallbackForwarder task = new CallbackForwarder(callback);

        FolderRenameResult result = new FolderRenameResult(accountId,address);

        // The address is checked before the name, so a call missing both reports only the address
        // error. Either failure calls the wrapper on the thread running this task and skips the
        // parent check.
        if (address == null || address.isEmpty()) {
            result.error = ErrorResponse.internalError("Address is null");

            task.onResult(result);
        } else if (newName == null || newName.isEmpty()) {
            result.error = ErrorResponse.internalError("New name is empty");

            task.onResult(result);
        } else {
            ParentCheck.checkParentExists(application,accountId,deviceId,address,
                                new RenameFolderAction(result,address,newName,application,accountId,deviceId,task));
        }
    }
}
