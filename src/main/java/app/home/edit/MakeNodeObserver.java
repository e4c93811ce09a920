/*
 * Observes PairResult values. For a non-null one it flags "makeSingleNodeRequestAndInsertion" busy
 * and requests the Device node with the pair's id on the dialog's hub. It then lowers the flag
 * keyed by the pair's newName.
 */
package app.home.edit;

import java.util.Objects;

import app.node.action.PairResult;
import app.model.NodeType;
import androidx.lifecycle.Observer;

public final class MakeNodeObserver implements Observer {
    public final ObserverBinder holder;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PairResult pairResult = (PairResult) obj;
        Objects.requireNonNull(holder);
        // Null results are ignored, so the reset after each delivery starts no request.
        if (pairResult != null) {
            holder.dialog.progressHelper.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            HomeEditDialog homeEditDialog = holder.dialog;
            homeEditDialog.viewModel.requestScene("makeSingleNodeRequestAndInsertion", homeEditDialog.hubId, pairResult.id, NodeType.Device);
            holder.dialog.progressHelper.setFlagDeferred(pairResult.newName, false);
        }
    }

    public MakeNodeObserver(ObserverBinder holder) {
        this.holder = holder;
    }
}
