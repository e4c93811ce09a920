/*
 * Publishes a deleted slot to deleteNodeData on the main thread, where setValue is allowed.
 */
package app.scene.editor.links;

import c.c.app.isy.model.NodeSlot;

public final class PostDeleteNodeRunnable implements Runnable {

    public final SceneLinksViewModel viewModel;
    public final NodeSlot deletedNode;

    public PostDeleteNodeRunnable(SceneLinksViewModel _viewModel, NodeSlot _deletedNode) {
        viewModel = _viewModel;
        deletedNode = _deletedNode;
    }

    @Override
    public final void run() {
        // Update the data
        viewModel.deleteNodeData.setValue(deletedNode);
        // Resetting to null right after means observers that attach later see only null, which
        // they skip, so the result is handled once.
        viewModel.deleteNodeData.setValue(null);

    }
}
