/*
 * Observes FolderResult values. For a non-null one it flags ".deleteNode" busy and requests the
 * folder for the dialog's nodeId, then lowers the flag keyed by the result's folderId.
 */
package app.home.edit;

import java.util.Objects;

import app.node.action.FolderResult;
import androidx.lifecycle.Observer;

public final class RelativeDeleteNodeObserver implements Observer {
    public final ObserverBinder holder;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        FolderResult folderResult = (FolderResult) obj;
        Objects.requireNonNull(holder);
        if (folderResult != null) {
            // The key has a leading dot, so it is distinct from the "deleteNode" key that
            // DeleteNodeObserver uses.
            holder.dialog.progressHelper.setFlagDeferred(".deleteNode", true);
            HomeEditDialog homeEditDialog = holder.dialog;
            homeEditDialog.viewModel.requestFolder(".deleteNode", homeEditDialog.nodeId);
            holder.dialog.progressHelper.setFlagDeferred(folderResult.folderId, false);
        }
    }

    public RelativeDeleteNodeObserver(ObserverBinder holder) {
        this.holder = holder;
    }
}
