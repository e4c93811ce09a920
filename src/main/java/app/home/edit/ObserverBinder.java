package app.home.edit;

import c.c.app.isy.model.NodeSlot;
import app.isy.node.request.NodeFetcher;
import app.node.action.FolderRenameResult;
import app.node.action.FolderResult;
import app.node.action.GroupRenameResult;
import app.node.action.ItemRenameResult;
import app.node.action.NodeRenameResult;
import app.node.action.NodeResult;
import app.node.action.PairResult;
import app.node.action.SceneResult;
import app.util.ErrorResponse;

/**
 * Attaches and detaches the dialog's observers on the view model's streams.
 */
public class ObserverBinder {
    public final String tag = ObserverBinder.class.getSimpleName();
    public boolean bound = false;
    public HomeEditDialog dialog;

    public final b.n.q<ErrorResponse> errorObserver = new ErrorObserver(this);
    /**
     * These fields are final, so the instances removed on detach are the ones that were attached.
     */
    public final b.n.q<ItemRenameResult> pendingObserver = new MakeNodeRequestObserver(this);
    public final b.n.q<FolderRenameResult> folderObserver = new FolderObserver(this);
    public final b.n.q<GroupRenameResult> sceneObserver = new MakeSceneObserver(this);
    public final b.n.q<NodeRenameResult> deviceObserver = new DeviceObserver(this);

    public final b.n.q<FolderResult> editObserver = new RelativeDeleteNodeObserver(this);
    public final b.n.q<SceneResult> renameObserver = new DeleteGroupObserver(this);
    public final b.n.q<NodeResult> deleteObserver = new DeleteNodeObserver(this);
    public final b.n.q<PairResult> moveObserver = new MakeNodeObserver(this);
    /**
     * This field and progressObserver are not final. Reassigning either while attached leaves the
     * old observer registered.
     */
    public b.n.q<NodeFetcher> pickerObserver = new SingleNodeRequestObserver(this);

    public b.n.q<NodeSlot> progressObserver = new MakeFolderObserver(this);

    public ObserverBinder(HomeEditDialog dialog) {
        this.dialog = dialog;
        // Observing starts at construction, which also creates dialog.viewModel.
        setObserving(true);
    }

    public void setObserving(boolean isObserving) {
        if (isObserving) {
            b.n.k lifecycleFreezeOwner = dialog.G();
            // A fresh view model reference is taken on every attach.
            dialog.viewModel = new b.n.y(dialog).a(NodeViewModel.class);

            // UI Feedback
            dialog.viewModel.errors.d(lifecycleFreezeOwner, errorObserver);
            dialog.viewModel.scenes.d(lifecycleFreezeOwner, folderObserver);
            dialog.viewModel.items.d(lifecycleFreezeOwner, sceneObserver);
            dialog.viewModel.folderItems.d(lifecycleFreezeOwner, deviceObserver);
            dialog.viewModel.folders.d(lifecycleFreezeOwner, pendingObserver);
            dialog.viewModel.nodes.d(lifecycleFreezeOwner, pickerObserver);
            dialog.viewModel.sceneItems.d(lifecycleFreezeOwner, editObserver);
            dialog.viewModel.nodeItems.d(lifecycleFreezeOwner, renameObserver);
            dialog.viewModel.results.d(lifecycleFreezeOwner, deleteObserver);
            dialog.viewModel.statuses.d(lifecycleFreezeOwner, moveObserver);
            dialog.viewModel.credentials.d(lifecycleFreezeOwner, progressObserver);
            if (!bound) {
                bound = true;
            }
        } else {
            // Skipped when nothing was ever attached.
            if (dialog.viewModel != null) {
                bound = false;
                dialog.viewModel.errors.g(errorObserver);
                dialog.viewModel.scenes.g(folderObserver);
                dialog.viewModel.items.g(sceneObserver);
                dialog.viewModel.folderItems.g(deviceObserver);
                dialog.viewModel.folders.g(pendingObserver);
                dialog.viewModel.nodes.g(pickerObserver);
                dialog.viewModel.sceneItems.g(editObserver);
                dialog.viewModel.nodeItems.g(renameObserver);
                dialog.viewModel.results.g(deleteObserver);
                dialog.viewModel.statuses.g(moveObserver);
                dialog.viewModel.credentials.g(progressObserver);
            }
        }
    }
}
