/*
 * Receives the single-node request result. An error goes to postError; otherwise NodeResultPoster
 * sets the fetcher on nodeLiveData on the main looper.
 */
package app.node.dialog;

import android.os.Handler;
import android.util.Log;

import app.isy.node.request.NodeFetcher;

/** Receives the node request result and hands it to the main thread. */
public final class SingleNodeCallback implements NodeFetcher.NodeFetchCallback {
    public final NodeViewModel viewModel;

    public SingleNodeCallback(NodeViewModel outer) {
        viewModel = outer;
    }

    @Override
    public final void onFetched(NodeFetcher nodeFetcher) {
        Log.v(viewModel.logTag, "makeSingleNodeRequestAndInsertion Returned");
        if (nodeFetcher.error != null) {
            viewModel.postError(nodeFetcher.error);
        }
        else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(
                    new NodeResultPoster(viewModel, nodeFetcher));
        }
    }
}
