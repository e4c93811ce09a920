/*
 * Publishes a fetched node to singleNodeData on the main thread.
 */
package app.scene.editor.links;

import app.isy.node.request.NodeFetcher;

public final class PostSingleNodeRunnable implements Runnable {

    public final SceneLinksViewModel viewModel;
    public final NodeFetcher singleNode;

    public PostSingleNodeRunnable(SceneLinksViewModel _viewModel, NodeFetcher _singleNode) {
        viewModel = _viewModel;
        singleNode = _singleNode;
    }

    @Override
    public final void run() {
        // Update the data
        viewModel.singleNodeData.setValue(singleNode);
        // The reset to null keeps SingleNodeObserver from reloading or navigating again when it
        // re-attaches.
        viewModel.singleNodeData.setValue(null);
    }
}
