/*
 * Receives a finished NodeFetcher and moves its outcome to the main thread. An error is posted
 * through PostNodeRunnable, and a success is posted through PostStatusRunnable to the view model's
 * node list live data. Nothing is posted when the view model has no application, because its main
 * looper is required.
 */
package app.node.select;

import android.os.Handler;

import app.isy.node.request.NodeFetcher;
import app.util.ErrorResponse;

public final class NodeLoadedListener implements NodeFetcher.NodeFetchCallback {

    public final NodeViewModel viewModel;

    public NodeLoadedListener(NodeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFetched(NodeFetcher fetcher) {

        ErrorResponse error = fetcher.error;

        // Post either the error or the fetched status on the main thread.
        if (error != null) {
            if (viewModel.application != null) {
                new Handler(viewModel.application.getMainLooper())
                        .post(new PostNodeRunnable(viewModel, error));
            }
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper())
                    .post(new PostStatusRunnable(viewModel, fetcher));
        }

    } // onFetched()
}
