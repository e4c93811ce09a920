/*
 * Publishes a NodeSlot to the view model's credentials and resets it to null straight away;
 * DeleteSceneCallback posts it only when the slot index is at most 1.
 */
package app.home.edit;

import c.c.app.isy.model.NodeSlot;

public final class DeleteResultDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final NodeSlot result;

    @Override // java.lang.Runnable
    public final void run() {
        presenter.credentials.setValue(result);
        presenter.credentials.setValue(null);
    }

    public DeleteResultDeliveryRunnable(NodeViewModel presenter, NodeSlot result) {
        this.presenter = presenter;
        this.result = result;
    }
}
