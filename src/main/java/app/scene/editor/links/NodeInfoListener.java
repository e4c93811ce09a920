/*
 * Receives scene link info. A non-null result field counts as an error and goes to postError;
 * otherwise PostNodeRunnable publishes the info on the main thread.
 */
package app.scene.editor.links;

import android.os.Handler;

import app.scene.NodeInfo;

public final class NodeInfoListener implements NodeInfo.Listener {

    public final SceneLinksViewModel viewModel;

    public NodeInfoListener(SceneLinksViewModel _viewModel){
        viewModel = _viewModel;
    }

    @Override
    public final void onNodeInfo(NodeInfo result) {

        if (result.result != null) {
            viewModel.postError(result.result);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new PostNodeRunnable(viewModel, result));
        }
    }
}
