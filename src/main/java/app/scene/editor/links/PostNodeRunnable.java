/*
 * Publishes scene link info to sceneMemberData on the main thread.
 */
package app.scene.editor.links;

import app.scene.NodeInfo;

public final class PostNodeRunnable implements Runnable {

    public final SceneLinksViewModel viewModel;
    public final NodeInfo sceneLinks;

    public PostNodeRunnable(SceneLinksViewModel _viewModel, NodeInfo _sceneLinks) {
        viewModel = _viewModel;
        sceneLinks = _sceneLinks;
    }

    @Override
    public final void run() {
        // Update the data
        viewModel.sceneMemberData.setValue(sceneLinks);
        // Nulling at once leaves nothing stale behind for observers that attach later.
        viewModel.sceneMemberData.setValue(null);
    }
}
