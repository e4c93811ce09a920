/*
 * Confirm callback for deleting the dialog's current folder. It switches the dialog to layout 5
 * and marks "deleteFolder" as in progress. It then starts an AddressCreateTask on a new background
 * thread, with a FolderResultListener bound to the view model to receive the reply.
 */
package app.home.edit;

import app.task.AddressCreateTask;
import app.util.MainThreadRunner;

import java.util.Objects;

public final class DeleteFolderConfirmAction implements MainThreadRunner.Callback {
    public final SectionClickListener holder;

    @Override // app.util.MainThreadRunner.Callback
    public final void invoke() {
        HomeEditDialog homeEditDialog = holder.dialog;
        homeEditDialog.layoutType = 5;
        homeEditDialog.progressHelper.setFlagDeferred("deleteFolder", true);
        HomeEditDialog dialog = holder.dialog;
        NodeViewModel nodeViewModel = dialog.viewModel;
        long hubId = dialog.hubId;
        String nodeAddress = holder.dialog.nodeAddress;
        FolderResultListener folderResultListener = new FolderResultListener(nodeViewModel);
        // Fails fast on the calling thread when the view model has no client, before any thread is
        // started.
        Objects.requireNonNull(nodeViewModel.client);
        new Thread(new AddressCreateTask(nodeViewModel.client, "deleteFolder", hubId, nodeAddress, folderResultListener)).start();
        holder.dialog.refreshTitle();
    }

    public DeleteFolderConfirmAction(SectionClickListener holder) {
        this.holder = holder;
    }
}
