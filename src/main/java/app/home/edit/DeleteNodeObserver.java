/*
 * Observes NodeResult values; each non-null one flags "deleteNode" busy and requests a folder
 * reload for the dialog's nodeId.
 */
package app.home.edit;

import java.util.Objects;

import app.node.action.NodeResult;
import androidx.lifecycle.Observer;

public final class DeleteNodeObserver implements Observer {
    public final ObserverBinder holder;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NodeResult nodeResult = (NodeResult) obj;
        Objects.requireNonNull(holder);
        // Null is skipped, which matches the reset to null that follows each delivery in this
        // package.
        if (nodeResult != null) {
            holder.dialog.progressHelper.setFlagDeferred("deleteNode", true);
            HomeEditDialog homeEditDialog = holder.dialog;
            homeEditDialog.viewModel.requestFolder("deleteNode", homeEditDialog.nodeId);
            holder.dialog.progressHelper.setFlagDeferred(nodeResult.nodeId, false);
        }
    }

    public DeleteNodeObserver(ObserverBinder holder) {
        this.holder = holder;
    }
}
