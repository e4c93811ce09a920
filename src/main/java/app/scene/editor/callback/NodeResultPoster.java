/*
 * Publishes the NodeFetcher result on singleNodeData and then resets it to null, so observers skip
 * the null and later subscribers see nothing stale; main thread only.
 */
package app.scene.editor.callback;

import app.isy.node.request.NodeFetcher;

public final class NodeResultPoster implements Runnable {
    public final SceneEditorViewModel host;
    public final NodeFetcher nodeResult;

    public NodeResultPoster(SceneEditorViewModel host, NodeFetcher nodeResult) {
        this.host = host;
        this.nodeResult = nodeResult;
    }

    @Override
    public final void run() {
        host.singleNodeData.setValue(nodeResult);
        host.singleNodeData.setValue(null);
    }
}
