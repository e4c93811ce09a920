/*
 * Observes ItemRenameResult values and, for a non-null one, chooses how to refresh the dialog's
 * item. The dialog's layoutType must first map to 7 through EnumMappings. The requestScene call is
 * then picked by the ordinal of the dialog's nodeType, and a message is shown through
 * MainThreadRunner when either check fails.
 */
package app.home.edit;

import app.enums.EnumMappings;
import java.util.Objects;

import app.node.action.ItemRenameResult;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class MakeNodeRequestObserver implements Observer {
    public final ObserverBinder holder;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ItemRenameResult itemRenameResult = (ItemRenameResult) obj;
        Objects.requireNonNull(holder);
        if (itemRenameResult != null) {
            holder.dialog.progressHelper.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            // Any other mapped layout shows "Could not match type" and lowers the flag keyed by
            // the result's newName before returning.
            if (EnumMappings.ordinal(holder.dialog.layoutType) != 7) {
                MainThreadRunner.runOnMainWithListener("Could not match type", holder.dialog.requireContext(), null);
                holder.dialog.progressHelper.setFlagDeferred(itemRenameResult.newName, false);
                return;
            }
            int ordinal = holder.dialog.nodeType.ordinal();
            // Ordinals 1 and 6 fall through to a request with a null address, and ordinal 2 sends
            // the dialog's nodeAddress. Every other ordinal shows "Could not match node type" and
            // requests nothing.
            if (ordinal != 1) {
                if (ordinal == 2) {
                    HomeEditDialog homeEditDialog = holder.dialog;
                    NodeViewModel nodeViewModel = homeEditDialog.viewModel;
                    long hubId = homeEditDialog.hubId;
                    HomeEditDialog dialog = holder.dialog;
                    nodeViewModel.requestScene("makeSingleNodeRequestAndInsertion", hubId, dialog.nodeAddress, dialog.nodeType);
                    return;
                }
                if (ordinal != 6) {
                    MainThreadRunner.runOnMainWithListener("Could not match node type", holder.dialog.requireContext(), null);
                    return;
                }
            }
            HomeEditDialog homeEditDialog = holder.dialog;
            homeEditDialog.viewModel.requestScene("makeSingleNodeRequestAndInsertion", homeEditDialog.hubId, null, holder.dialog.nodeType);
        }
    }

    public MakeNodeRequestObserver(ObserverBinder holder) {
        this.holder = holder;
    }
}
