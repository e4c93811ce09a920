/*
 * Publishes a PairResult to the view model's statuses and resets it to null at once, so the held
 * value does not outlive this delivery.
 */
package app.home.edit;

import app.node.action.PairResult;

public final class NodeDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final PairResult node;

    @Override // java.lang.Runnable
    public final void run() {
        presenter.statuses.setValue(node);
        presenter.statuses.setValue(null);
    }

    public NodeDeliveryRunnable(NodeViewModel presenter, PairResult node) {
        this.presenter = presenter;
        this.node = node;
    }
}
