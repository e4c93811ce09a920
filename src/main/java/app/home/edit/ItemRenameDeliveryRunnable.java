/*
 * Publishes an ItemRenameResult to the view model's folders and then resets it to null.
 * MakeGroupCallback posts it only for results that carry no error.
 */
package app.home.edit;

import app.node.action.ItemRenameResult;

public final class ItemRenameDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final ItemRenameResult group;

    @Override // java.lang.Runnable
    public final void run() {
        ItemRenameResult itemRenameResult = this.group;
        presenter.folders.setValue(itemRenameResult);
        presenter.folders.setValue(null);
    }

    public ItemRenameDeliveryRunnable(NodeViewModel presenter, ItemRenameResult itemRenameResult) {
        this.presenter = presenter;
        this.group = itemRenameResult;
    }
}
