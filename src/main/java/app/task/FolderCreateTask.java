/*
 * Checks that a folder name was given and, if so, starts a unique address search whose
 * AddFolderAction reports a NodeResult2 to the caller. The result is keyed by key before either
 * path runs. The early validation error and the later asynchronous outcome both go through the
 * same DelegatingCallback3 wrapper around the caller's callback.
 */
package app.task;

import android.app.Application;

import app.node.action.AddFolderAction;
import app.node.action.NodeResult2;
import app.node.address.check.UniqueAddressFinder;
import app.util.ErrorResponse;

/**
 * FolderCreateTask is a task that runs to create a new folder in the background.
 */
public final class FolderCreateTask implements Runnable {
    private final TaskLauncher app;
    private final String key;
    private final long timeout;
    private final String folderName;
    private final NodeResult2.NodeResultCallback callback;

    public FolderCreateTask(final TaskLauncher app, final String key, final long timeout, final String folderName, final NodeResult2.NodeResultCallback callback) {
        this.app = app;
        this.key = key;
        this.timeout = timeout;
        this.folderName = folderName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final TaskLauncher app = this.app;
        final String key = this.key;
        final long timeout = this.timeout;
        final String folderName = this.folderName;
        final NodeResult2.NodeResultCallback callback = this.callback;
        final Application application = app.app;

        final DelegatingCallback3 forwarder = new DelegatingCallback3(callback);

        final NodeResult2 result = new NodeResult2(key);
        // A null or empty name is reported at once on the running thread, and no address search is
        // started.
        if (folderName == null || folderName.isEmpty()) {
            result.error = ErrorResponse.internalError("Folder name is empty");
            forwarder.onResult(result);
        } else {
            UniqueAddressFinder.findUniqueAddress(application, key, timeout,
                    new AddFolderAction(result, folderName, application, key, timeout, forwarder));
        }
    }
}
