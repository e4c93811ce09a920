/*
 * Relays each folder rename result unchanged to the callback given at construction, so it can
 * stand wherever a FolderRenameCallback is expected.
 */
package app.task;

import app.node.action.FolderRenameResult;

public final class CallbackForwarder implements FolderRenameResult.FolderRenameCallback {

    public final FolderRenameResult.FolderRenameCallback delegate;

    public CallbackForwarder(FolderRenameResult.FolderRenameCallback f) {
        delegate = f;
    }

    @Override
    public void onResult(FolderRenameResult result) {
        delegate.onResult(result);
    }
}
