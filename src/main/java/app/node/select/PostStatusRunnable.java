/*
 * Publishes a finished NodeFetcher on the view model's nodeListLiveData and then resets that live
 * data to null.
 */
package app.node.select;

import app.isy.node.request.NodeFetcher;

public final class PostStatusRunnable implements Runnable {

    public final NodeViewModel viewModel;
    public final NodeFetcher fetcher;

    public PostStatusRunnable(
            NodeViewModel viewModel, NodeFetcher fetcher
    ) {
        this.viewModel = viewModel;
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        // Must run on the main thread like any setValue. Observers receive the fetcher and then a
        // null, which they have to skip.
        viewModel.nodeListLiveData.setValue(fetcher);

        // Clear the value.
        viewModel.nodeListLiveData.setValue(null);
    }
}
