/*
 * Receives a finished NodeFetcher: an error goes to postOnMain, otherwise the fetcher is posted to
 * the main looper as a NodeInsertionRunnable that sets the view model's nodes.
 */
package app.home.edit;

import android.os.Handler;
import android.util.Log;

import app.isy.node.request.NodeFetcher;
import app.util.ErrorResponse;

public final class NodeRequestCallback implements NodeFetcher.NodeFetchCallback {
    public final NodeViewModel presenter;

    @Override // app.isy.node.request.NodeFetcher.NodeFetchCallback
    public final void onFetched(NodeFetcher nodeFetcher) {
        Log.v(this.presenter.tag, "makeSingleNodeRequestAndInsertion Returned");
        ErrorResponse error = nodeFetcher.error;
        if (error != null) {
            this.presenter.postOnMain(error);
        } else if (this.presenter.application != null) {
            new Handler(this.presenter.application.getMainLooper()).post(new NodeInsertionRunnable(this.presenter, nodeFetcher));
        }
    }

    public NodeRequestCallback(NodeViewModel presenter) {
        this.presenter = presenter;
    }
}
