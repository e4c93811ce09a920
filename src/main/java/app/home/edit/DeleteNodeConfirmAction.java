/*
 * Confirm callback for deleting the dialog's node. It sets layout 7 and marks "deleteNode" as in
 * progress, then runs a ChangeAddressTask on a new thread. The task's NodeDeleteCallback posts the
 * outcome back through the view model.
 */
package app.home.edit;

import app.task.ChangeAddressTask;
import app.util.MainThreadRunner;

import java.util.Objects;

public final class DeleteNodeConfirmAction implements MainThreadRunner.Callback {
    public final SectionClickListener holder;

    @Override // app.util.MainThreadRunner.Callback
    public final void invoke() {
        HomeEditDialog homeEditDialog = holder.dialog;
        homeEditDialog.layoutType = 7;
        homeEditDialog.progressHelper.setFlagDeferred("deleteNode", true);
        HomeEditDialog dialog = holder.dialog;
        NodeViewModel nodeViewModel = dialog.viewModel;
        long hubId = dialog.hubId;
        String nodeAddress = holder.dialog.nodeAddress;
        NodeDeleteCallback nodeDeleteCallback = new NodeDeleteCallback(nodeViewModel);
        // Throws here, on the caller's thread, if the client is null, so no task thread starts
        // without one.
        Objects.requireNonNull(nodeViewModel.client);
        new Thread(new ChangeAddressTask(nodeViewModel.client, "deleteNode", hubId, nodeAddress, nodeDeleteCallback)).start();
        holder.dialog.refreshTitle();
    }

    public DeleteNodeConfirmAction(SectionClickListener holder) {
        this.holder = holder;
    }
}
