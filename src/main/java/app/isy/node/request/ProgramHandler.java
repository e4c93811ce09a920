package app.isy.node.request;

import app.node.address.NodeInfoRequest;

/**
 * Handles the /rest/programs response for the Program and Program_Folder types.
 */
public final class ProgramHandler implements NodeInfoRequest.NodeInfoCallback {

    public final ProgramResult result;
    public final ProgramResult.ProgramCallback callback;

    public ProgramHandler(ProgramResult result, ProgramResult.ProgramCallback callback){
        this.result = result;
        this.callback = callback;
    }

    /**
     * callback must be a ProgramCallbackAdapter wrapping a NodeRequestCompletion; otherwise the
     * casts throw ClassCastException and the completion never runs.
     */
    @Override
    public final void onResult(NodeInfoRequest request){

        result.error = request.result;
        result.body = request.body;
        // Hand the response on to the shared node result and its completion
        ProgramCallbackAdapter adapter = (ProgramCallbackAdapter) callback;
        NodeResult nodeResult = adapter.result;
        NodeResult.NodeResultCallback resultCallback = adapter.callback;
        nodeResult.error = result.error;
        nodeResult.body = result.body;
        ((NodeRequestCompletion) resultCallback).onNodeResult(nodeResult);
    }
}
