package app.task;

import app.node.action.SceneResult;

/**
 * SceneCallbackForwarder is a wrapper for forwarding callbacks to a delegate
 */
public final class SceneCallbackForwarder implements SceneResult.SceneResultCallback {
    private final SceneResult.SceneResultCallback delegate;

    public SceneCallbackForwarder(final SceneResult.SceneResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(final SceneResult sceneResult) {
        delegate.onResult(sceneResult);
    }
}
