/*
 * Observes NodeSlot values. For each non-null one it flags "makeSingleNodeRequestAndInsertion"
 * busy and asks the view model for a Node_Folder request on the dialog's hub with no address. It
 * then lowers the flag keyed by the slot's label.
 */
package app.home.edit;

import java.util.Objects;

import c.c.app.isy.model.NodeSlot;
import app.model.NodeType;
import androidx.lifecycle.Observer;

public final class MakeFolderObserver implements Observer {
    public final ObserverBinder holder;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NodeSlot nodeSlot = (NodeSlot) obj;
        Objects.requireNonNull(holder);
        // Null, the reset value, does nothing.
        if (nodeSlot != null) {
            holder.dialog.progressHelper.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            HomeEditDialog homeEditDialog = holder.dialog;
            homeEditDialog.viewModel.requestScene("makeSingleNodeRequestAndInsertion", homeEditDialog.hubId, null, NodeType.Node_Folder);
            holder.dialog.progressHelper.setFlagDeferred(nodeSlot.label, false);
        }
    }

    public MakeFolderObserver(ObserverBinder holder) {
        this.holder = holder;
    }
}
