/*
 * Publishes a NodeResult to the view model's results, then sets null; NodeDeleteCallback posts it
 * only for deletes that returned no error.
 */
package app.home.edit;

import app.node.action.NodeResult;

public final class NodeResultDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final NodeResult node;

    @Override // java.lang.Runnable
    public final void run() {
        presenter.results.setValue(node);
        presenter.results.setValue(null);
    }

    public NodeResultDeliveryRunnable(NodeViewModel presenter, NodeResult node) {
        this.presenter = presenter;
        this.node = node;
    }
}
