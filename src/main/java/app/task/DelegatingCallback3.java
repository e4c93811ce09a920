/*
 * Hands each NodeResult2 to the callback stored at construction, unchanged and on the calling
 * thread; a null delegate makes onResult throw a NullPointerException.
 */
package app.task;

import app.node.action.NodeResult2;

public final class DelegatingCallback3 implements NodeResult2.NodeResultCallback {
    public final NodeResult2.NodeResultCallback delegate;
    @Override
    public final void onResult(NodeResult2 nodeResult) {
        NodeResult2.NodeResultCallback d = this.delegate;
        d.onResult(nodeResult);
    }

    public DelegatingCallback3(NodeResult2.NodeResultCallback nodeResultCallback) {
        this.delegate = nodeResultCallback;

    }
}
