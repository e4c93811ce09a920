package app.node.action;

import app.util.ErrorResponse;

/**
 * New name and node id are fixed at construction; only error changes.
 */
public class NodeRenameResult {
    public final String newName;
    public final String nodeId;
    public ErrorResponse error;

    public NodeRenameResult(String n, String id) {
        newName = n;
        nodeId = id;
    }

    public interface NodeRenameCallback {
        void onResult(NodeRenameResult result);
    }
}
