/*
 * Passes every rename result straight to the wrapped callback, unchanged; SubscribeRenameTask
 * wraps its caller's callback in one before reporting any result.
 */
package app.task;

import app.node.action.NodeRenameResult;

public final class DelegatingCallback2 implements NodeRenameResult.NodeRenameCallback {
    public final NodeRenameResult.NodeRenameCallback delegate;
    @Override
    public final void onResult(NodeRenameResult renameResult) {
        NodeRenameResult.NodeRenameCallback d = this.delegate;


        d.onResult(renameResult);
    }

    public DelegatingCallback2(NodeRenameResult.NodeRenameCallback callback) {
        this.delegate = callback;
    }
}
