package app.isy.node.request;

import app.node.address.NodeInfoRequest;

/**
 * Handles the response of a Scene, Device or Node_Folder request made by NodeFetcher.fetchNode.
 */
public final class NodeCollectionHandler implements NodeInfoRequest.NodeInfoCallback {

    public final NodeCollectionResult result;
    public final NodeCollectionResult.NodeCollectionCallback callback;

    public NodeCollectionHandler(NodeCollectionResult result, NodeCollectionResult.NodeCollectionCallback callback){
        this.result = result;
        this.callback = callback;
    }

    /**
     * callback must be a NodeCollectionCallbackAdapter whose callback is a NodeRequestCompletion;
     * any other type throws ClassCastException here.
     */
    @Override
    public final void onResult(NodeInfoRequest request){

        result.error = request.result;
        result.body = request.body;
        // Hand the response on to the shared node result and its completion
        NodeCollectionCallbackAdapter adapter = (NodeCollectionCallbackAdapter) callback;
        NodeResult nodeResult = adapter.result;
        NodeResult.NodeResultCallback resultCallback = adapter.callback;
        nodeResult.error = result.error;
        nodeResult.body = result.body;
        ((NodeRequestCompletion) resultCallback).onNodeResult(nodeResult);
    }
}
