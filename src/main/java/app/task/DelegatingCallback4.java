/*
 * Relays each NodeResult to the stored callback on the same thread and adds no logic; calls
 * succeed only once a non-null callback was passed in.
 */
package app.task;

import app.node.action.NodeResult;

public final class DelegatingCallback4 implements NodeResult.NodeResultCallback {
    public final NodeResult.NodeResultCallback delegate;
    @Override
    public final void onResult(NodeResult result) {
        NodeResult.NodeResultCallback target = this.delegate;
        target.onResult(result);
    }

    public DelegatingCallback4(NodeResult.NodeResultCallback callback) {
        this.delegate = callback;
    }
}
