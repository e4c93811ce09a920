/*
 * Passes each ItemRenameResult it receives, unchanged, to a wrapped ItemRenameCallback and adds no
 * behaviour of its own.
 */
package app.task;

import app.node.action.ItemRenameResult;

public final class SceneResultForwarder implements ItemRenameResult.ItemRenameCallback {
    public final ItemRenameResult.ItemRenameCallback delegate;

    public SceneResultForwarder(ItemRenameResult.ItemRenameCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(ItemRenameResult response) {
        delegate.onResult(response);
    }
}
