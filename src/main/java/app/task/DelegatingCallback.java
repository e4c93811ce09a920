/*
 * Forwards each folder result unchanged to the callback given at construction, giving a separate
 * object that can be passed wherever a FolderResultCallback is expected.
 */
package app.task;

import app.node.action.FolderResult;

public final class DelegatingCallback implements FolderResult.FolderResultCallback {
    public final FolderResult.FolderResultCallback delegate;
    @Override
    public final void onResult(FolderResult folderResult) {
        FolderResult.FolderResultCallback d = this.delegate;


        d.onResult(folderResult);
    }

    public DelegatingCallback(FolderResult.FolderResultCallback folderResultCallback) {
        this.delegate = folderResultCallback;
    }
}
