/*
 * Runs on the main looper, setting the fetched node and then null, so active observers see each
 * result once and a later re-attach finds only null.
 */
package app.node.dialog;

import app.isy.node.request.NodeFetcher;

/** This instance is run from the Main looper */
public final class NodeResultPoster implements Runnable {
    public final NodeViewModel viewModel;
    public final NodeFetcher result;

    public NodeResultPoster(NodeViewModel vm, NodeFetcher nodeFetcher) {
        viewModel = vm;
        result = nodeFetcher;
    }

    @Override
    public final void run() {
        viewModel.nodeLiveData.setValue(result);
        viewModel.nodeLiveData.setValue(null);
    }
}
