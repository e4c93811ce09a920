/*
 * Carries a keyed string value or error back to a caller through its nested callback interface.
 */
package app.node.action;

import app.util.ErrorResponse;

public class NodeResult2 {
    public ErrorResponse error;
    public String value;
    public final String key;

    public NodeResult2(String key) {
        this.key = key;
    }

    public interface NodeResultCallback {
        void onResult(NodeResult2 nodeResult2);
    }
}
