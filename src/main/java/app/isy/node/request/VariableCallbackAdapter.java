/*
 * Pairs the shared NodeResult with its completion so VariableHandler can hand on a
 * /rest/vars/get/2 response and finish the fetch.
 */
package app.isy.node.request;

public final class VariableCallbackAdapter implements VariableResult.VariableCallback {

    public final NodeResult result;
    public final NodeResult.NodeResultCallback callback;

    public VariableCallbackAdapter(NodeResult result, NodeResult.NodeResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

}
