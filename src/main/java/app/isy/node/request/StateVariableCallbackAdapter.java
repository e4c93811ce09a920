/*
 * Pairs the shared NodeResult with its completion so StateVariableHandler can hand on a
 * /rest/vars/get/1 response and finish the fetch.
 */
package app.isy.node.request;

public final class StateVariableCallbackAdapter implements StateVariableResult.StateVariableCallback {

    public final NodeResult result;
    public final NodeResult.NodeResultCallback callback;

    public StateVariableCallbackAdapter(NodeResult result, NodeResult.NodeResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

}
