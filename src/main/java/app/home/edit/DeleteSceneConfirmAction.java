/*
 * Confirm callback for deleting the current scene. It sets layout 6, marks "deleteScene" busy, and
 * starts the client's load task. A MakeNodeRequestCallback routes the resulting SceneResult or
 * error back through the view model.
 */
package app.home.edit;

import app.util.MainThreadRunner;

public final class DeleteSceneConfirmAction implements MainThreadRunner.Callback {
    public final SectionClickListener holder;

    @Override // app.util.MainThreadRunner.Callback
    public final void invoke() {
        HomeEditDialog homeEditDialog = holder.dialog;
        homeEditDialog.layoutType = 6;
        homeEditDialog.progressHelper.setFlagDeferred("deleteScene", true);
        HomeEditDialog dialog = holder.dialog;
        NodeViewModel nodeViewModel = dialog.viewModel;
        long hubId = dialog.hubId;
        String nodeAddress = holder.dialog.nodeAddress;
        // The client starts the work itself here, rather than on a thread created in this class.
        nodeViewModel.client.startLoadTask("deleteScene", hubId, nodeAddress, new MakeNodeRequestCallback(nodeViewModel));
        holder.dialog.refreshTitle();
    }

    public DeleteSceneConfirmAction(SectionClickListener holder) {
        this.holder = holder;
    }
}
