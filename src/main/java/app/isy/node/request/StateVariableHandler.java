/*
 * Receives the /rest/vars/get/1 response, moves its error and body through StateVariableResult
 * into the shared NodeResult, and then finishes the fetch.
 */
package app.isy.node.request;

import app.node.address.NodeInfoRequest;

public final class StateVariableHandler implements NodeInfoRequest.NodeInfoCallback {

    public final StateVariableResult result;
    public final StateVariableResult.StateVariableCallback callback;

    public StateVariableHandler(StateVariableResult result, StateVariableResult.StateVariableCallback callback){
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onResult(NodeInfoRequest request){

        // The callback must be a StateVariableCallbackAdapter whose own callback is a
        // NodeRequestCompletion, as fetchNode builds them; any other implementation throws
        // ClassCastException below.
        result.error = request.result;
        result.body = request.body;
        // Hand the response on to the shared node result and its completion
        StateVariableCallbackAdapter adapter = (StateVariableCallbackAdapter) callback;
        NodeResult nodeResult = adapter.result;
        NodeResult.NodeResultCallback resultCallback = adapter.callback;
        nodeResult.error = result.error;
        nodeResult.body = result.body;
        ((NodeRequestCompletion) resultCallback).onNodeResult(nodeResult);
    }
}
