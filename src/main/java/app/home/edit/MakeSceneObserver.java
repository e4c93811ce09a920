/*
 * Observes GroupRenameResult values. For each non-null one it flags
 * "makeSingleNodeRequestAndInsertion" busy and requests the Scene node by the result's groupId on
 * the dialog's hub. It then lowers the flag keyed by the result's newName.
 */
package app.home.edit;

import java.util.Objects;

import app.model.NodeType;
import app.node.action.GroupRenameResult;
import androidx.lifecycle.Observer;

public final class MakeSceneObserver implements Observer {
    public final ObserverBinder holder;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        GroupRenameResult groupRenameResult = (GroupRenameResult) obj;
        Objects.requireNonNull(holder);
        // Null is skipped, so resetting the value after delivery starts no second request.
        if (groupRenameResult != null) {
            holder.dialog.progressHelper.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            HomeEditDialog homeEditDialog = holder.dialog;
            homeEditDialog.viewModel.requestScene("makeSingleNodeRequestAndInsertion", homeEditDialog.hubId, groupRenameResult.groupId, NodeType.Scene);
            holder.dialog.progressHelper.setFlagDeferred(groupRenameResult.newName, false);
        }
    }

    public MakeSceneObserver(ObserverBinder holder) {
        this.holder = holder;
    }
}
