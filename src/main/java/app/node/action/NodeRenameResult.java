package app.node.action;

import app.util.ErrorResponse;

/**
 * The rename request's progress tag and the node id are fixed at construction; only error changes.
 */
public class NodeRenameResult {
    public final String requestTag;
    public final String nodeId;
    public ErrorResponse error;

    public NodeRenameResult(String n, String id) {
        requestTag = n;
        nodeId = id;
    }

    public interface NodeRenameCallback {
        void onResult(NodeRenameResult result);
    }
}
