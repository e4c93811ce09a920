/*
 * Shared carrier for one fetch's error and body, filled by a handler and read by
 * NodeRequestCompletion.
 */
package app.isy.node.request;

import app.model.NodeType;
import app.util.ErrorResponse;

public class NodeResult {

    public interface NodeResultCallback {
    }

    public ErrorResponse error;
    public String body;

    public NodeResult(String nodeId, NodeType type){
    }

}
