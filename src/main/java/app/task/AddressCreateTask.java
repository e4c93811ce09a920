/*
 * Validates an address and, when one is given, starts a parent check whose follow-up action
 * carries a FolderResult back to the caller. The result is created up front, keyed by key and
 * address. The early error path and the asynchronous path both report through the same
 * DelegatingCallback wrapper around the caller's callback.
 */
package app.task;

import android.app.Application;

import app.node.action.FolderResult;
import app.node.action.RemoveFolderAction;
import app.node.address.check.ParentCheck;
import app.util.ErrorResponse;

/**
 * AddressCreateTask is a Runnable task which runs the address check for a folder in the background
 * and reports a FolderResult
 */
public final class AddressCreateTask implements Runnable {
    private final TaskLauncher app;
    private final String key;
    private final long timeout;
    private final String address;
    private final FolderResult.FolderResultCallback callback;

    public AddressCreateTask(final TaskLauncher app, final String key, final long timeout, final String address, final FolderResult.FolderResultCallback callback) {
        this.app = app;
        this.key = key;
        this.timeout = timeout;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final TaskLauncher app = this.app;
        final String key = this.key;
        final long timeout = this.timeout;
        final String address = this.address;
        final FolderResult.FolderResultCallback callback = this.callback;

        // The check and the follow-up action receive the Application held by the launcher, not the
        // launcher itself.
        final Application application = app.app;

        final DelegatingCallback forwarder = new DelegatingCallback(callback);

        final FolderResult result = new FolderResult(key, address);
        // A null or empty address fails at once: the error is set on the result and the callback
        // fires on this thread, and no check is started.
        if (address == null || address.isEmpty()) {
            result.error = ErrorResponse.internalError("Address is null");
            forwarder.onResult(result);
        } else {
            ParentCheck.checkParentExists(application, key, timeout, address,
                    new RemoveFolderAction(result, address, application, key, timeout, forwarder));
        }
    }
}
