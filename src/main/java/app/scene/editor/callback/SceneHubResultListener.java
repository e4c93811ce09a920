/*
 * Routes a NodeInfo reply: an error goes to postError, and otherwise SingleNodeResultPoster
 * publishes it on sceneMemberData from the main looper. Successes are dropped when application is
 * null.
 */
package app.scene.editor.callback;

import android.os.Handler;

import app.scene.NodeInfo;
import app.util.ErrorResponse;

public final class SceneHubResultListener implements NodeInfo.Listener {
    public final SceneEditorViewModel host;

    public SceneHubResultListener(SceneEditorViewModel host) {
        this.host = host;
    }

    @Override
    public final void onNodeInfo(NodeInfo nodeInfo) {
        ErrorResponse error = nodeInfo.result;
        if (error != null) {
            host.postError(error);
        } else if (host.application != null) {
            new Handler(host.application.getMainLooper()).post(new SingleNodeResultPoster(host, nodeInfo));
        }
    }
}
