/*
 * Passes each GroupRenameResult it receives straight to the wrapped callback and does nothing
 * else, so it can stand in wherever a GroupRenameCallback is required.
 */
package app.task;

import app.node.action.GroupRenameResult;

/**
 * GroupRenameCallbackForwarder is a wrapper for forwarding callbacks to a delegate
 */
public final class GroupRenameCallbackForwarder implements GroupRenameResult.GroupRenameCallback {
    private final GroupRenameResult.GroupRenameCallback delegate;

    public GroupRenameCallbackForwarder(final GroupRenameResult.GroupRenameCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(final GroupRenameResult folderResult) {
        delegate.onResult(folderResult);
    }
}
