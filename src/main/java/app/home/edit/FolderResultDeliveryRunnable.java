/*
 * Publishes a NodeRenameResult to folderItems, then resets it to null. GroupResultCallback posts
 * this only when the result carries no error, so what arrives here is always a success.
 */
package app.home.edit;

import app.node.action.NodeRenameResult;

public final class FolderResultDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final NodeRenameResult folder;

    @Override // java.lang.Runnable
    public final void run() {
        NodeViewModel presenter = this.presenter;
        NodeRenameResult folder = this.folder;
        presenter.folderItems.setValue(folder);
        presenter.folderItems.setValue(null);
    }

    public FolderResultDeliveryRunnable(NodeViewModel presenter, NodeRenameResult folder) {
        this.presenter = presenter;
        this.folder = folder;
    }
}
