/*
 * Receives a single-node fetch result. An error is sent to postError. A success is posted to the
 * main looper, where PostSingleNodeRunnable sets singleNodeData for SingleNodeObserver to handle.
 */
package app.scene.editor.links;

import android.os.Handler;
import android.util.Log;

import app.isy.node.request.NodeFetcher;

public final class NodeFetchHandler implements NodeFetcher.NodeFetchCallback {

    public final SceneLinksViewModel viewModel;

    public NodeFetchHandler(SceneLinksViewModel _viewModel) {
        viewModel = _viewModel;
    }

    @Override
    public final void onFetched(NodeFetcher singleNode) {
        Log.v(viewModel.tag, "makeSingleNodeRequestAndInsertion Returned");

        if (singleNode.error != null) {
            viewModel.postError(singleNode.error);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new PostSingleNodeRunnable(viewModel, singleNode));
        }
    }
}
