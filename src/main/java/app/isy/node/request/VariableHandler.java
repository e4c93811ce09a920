/*
 * Receives the /rest/vars/get/2 response, moves its error and body through VariableResult into the
 * shared NodeResult, and then finishes the fetch.
 */
package app.isy.node.request;

import app.node.address.NodeInfoRequest;

public final class VariableHandler implements NodeInfoRequest.NodeInfoCallback {

    public final VariableResult result;
    public final VariableResult.VariableCallback callback;

    public VariableHandler(VariableResult result, VariableResult.VariableCallback callback){
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onResult(NodeInfoRequest request){

        // The callback must be a VariableCallbackAdapter whose own callback is a
        // NodeRequestCompletion, as fetchNode builds them; any other implementation throws
        // ClassCastException.
        result.error = request.result;
        result.body = request.body;
        // Hand the response on to the shared node result and its completion
        VariableCallbackAdapter adapter = (VariableCallbackAdapter) callback;
        NodeResult nodeResult = adapter.result;
        NodeResult.NodeResultCallback resultCallback = adapter.callback;
        nodeResult.error = result.error;
        nodeResult.body = result.body;
        ((NodeRequestCompletion) resultCallback).onNodeResult(nodeResult);
    }
}
