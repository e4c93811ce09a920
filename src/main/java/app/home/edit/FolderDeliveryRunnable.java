/*
 * Publishes a FolderRenameResult to the view model's scenes and then sets null, so the stored
 * value is cleared as soon as observers have run. GroupCallback posts it only for results without
 * an error.
 */
package app.home.edit;

import app.node.action.FolderRenameResult;

public final class FolderDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final FolderRenameResult folder;

    @Override // java.lang.Runnable
    public final void run() {
        NodeViewModel presenter = this.presenter;
        FolderRenameResult folder = this.folder;
        presenter.scenes.setValue(folder);
        presenter.scenes.setValue(null);
    }

    public FolderDeliveryRunnable(NodeViewModel presenter, FolderRenameResult folder) {
        this.presenter = presenter;
        this.folder = folder;
    }
}
