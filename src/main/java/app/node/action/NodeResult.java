package app.node.action;

import app.util.ErrorResponse;

/**
 * Holds a node id fixed at construction and an error. RemoveNodeAction or RemoveNodeCallback sets
 * that error before NodeResultCallback receives the result.
 */
public class NodeResult {
    public final String nodeId;
    public ErrorResponse error;

    public NodeResult(String n, String u) { nodeId = n; }

    public interface NodeResultCallback {
        void onResult(NodeResult result);
    }
}
