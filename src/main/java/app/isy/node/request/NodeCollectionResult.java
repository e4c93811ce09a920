/*
 * Holds the error and raw body of one node-list response before NodeCollectionHandler copies them
 * onward.
 */
package app.isy.node.request;

import app.util.ErrorResponse;

public class NodeCollectionResult {

    public NodeCollectionResult(String rootNodeId){
    }

    public ErrorResponse error;
    public String body;

    public interface NodeCollectionCallback {
    }
}
