/*
 * Publishes a fetched NodeFetcher to the view model's nodes, then resets it to null;
 * NodeRequestCallback posts it only for fetches with no error.
 */
package app.home.edit;

import app.isy.node.request.NodeFetcher;

public final class NodeInsertionRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final NodeFetcher result;

    @Override // java.lang.Runnable
    public final void run() {
        presenter.nodes.setValue(result);
        presenter.nodes.setValue(null);
    }

    public NodeInsertionRunnable(NodeViewModel presenter, NodeFetcher result) {
        this.presenter = presenter;
        this.result = result;
    }
}
