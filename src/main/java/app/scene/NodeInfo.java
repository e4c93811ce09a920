/*
 * Holds a name and an error result, plus a Listener that receives a finished NodeInfo.
 */
package app.scene;

import app.util.ErrorResponse;

public class NodeInfo
{
    public final String name;
    public ErrorResponse result;

    public NodeInfo(String name) {
        this.name = name;
    }

    public static final String TAG = "a";
    public interface Listener {
        void onNodeInfo(NodeInfo nodeInfo);
    }
}
