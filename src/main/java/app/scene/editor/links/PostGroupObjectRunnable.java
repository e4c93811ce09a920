/*
 * Publishes a scene result to nodeData on the main thread.
 */
package app.scene.editor.links;

import app.node.action.SceneResult;

public final class PostGroupObjectRunnable implements Runnable {

    public final SceneLinksViewModel viewModel;
    public final SceneResult groupObject;

    public PostGroupObjectRunnable(SceneLinksViewModel _viewModel, SceneResult _groupObject) {
        viewModel = _viewModel;
        groupObject = _groupObject;
    }

    @Override
    public final void run() {
        // Update the data
        viewModel.nodeData.setValue(groupObject);
        // Clearing at once keeps a later observer from replaying the same result, because null
        // values are ignored.
        viewModel.nodeData.setValue(null);

    }
}
