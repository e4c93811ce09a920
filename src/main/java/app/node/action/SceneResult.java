package app.node.action;

import app.util.ErrorResponse;

/**
 * Holds a scene id fixed at construction and an error. RemoveGroupAction or RemoveGroupCallback
 * sets that error before SceneResultCallback receives the result.
 */
public class SceneResult {
    public final String sceneId;
    public ErrorResponse error;

    public SceneResult(String n, String u) { sceneId = n; }

    public interface SceneResultCallback {
        void onResult(SceneResult result);
    }
}
