/*
 * Pairs the shared NodeResult with its completion callback so NodeCollectionHandler can copy a
 * node-list response into it and finish the fetch.
 */
package app.isy.node.request;

public final class NodeCollectionCallbackAdapter implements NodeCollectionResult.NodeCollectionCallback {

    public final NodeResult result;
    public final NodeResult.NodeResultCallback callback;

    public NodeCollectionCallbackAdapter(NodeResult result, NodeResult.NodeResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

}
