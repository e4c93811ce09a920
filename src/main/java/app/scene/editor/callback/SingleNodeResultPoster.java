/*
 * Main-thread step for SceneHubResultListener: sets the NodeInfo on sceneMemberData and then null,
 * so each result reaches current observers once and is not replayed.
 */
package app.scene.editor.callback;

import app.scene.NodeInfo;

public final class SingleNodeResultPoster implements Runnable {
    public final SceneEditorViewModel host;
    public final NodeInfo nodeResult;

    public SingleNodeResultPoster(SceneEditorViewModel host, NodeInfo nodeResult) {
        this.host = host;
        this.nodeResult = nodeResult;
    }

    @Override
    public final void run() {
        host.sceneMemberData.setValue(nodeResult);
        host.sceneMemberData.setValue(null);
    }
}
