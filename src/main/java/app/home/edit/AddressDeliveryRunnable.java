/*
 * Publishes a FolderResult to the view model's sceneItems, then sets it back to null so the held
 * value is cleared right after observers see it.
 */
package app.home.edit;

import app.node.action.FolderResult;

public final class AddressDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final FolderResult address;

    @Override // java.lang.Runnable
    public final void run() {
        presenter.sceneItems.setValue(address);
        presenter.sceneItems.setValue(null);
    }

    public AddressDeliveryRunnable(NodeViewModel presenter, FolderResult address) {
        this.presenter = presenter;
        this.address = address;
    }
}
