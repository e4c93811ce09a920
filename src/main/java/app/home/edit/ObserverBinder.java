/*
 * Subscribes a fixed set of observers to the dialog's NodeViewModel LiveData streams and removes
 * them again. setObserving(true) fetches the view model scoped to the fragment, stores it in
 * dialog.viewModel and observes each stream with the dialog's view lifecycle owner.
 * setObserving(false) removes those same observer instances. The constructor subscribes at once,
 * and HomeEditDialog toggles the subscription in onPause and onResume.
 */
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public class ObserverBinder {
    public final String tag = ObserverBinder.class.getSimpleName();
    /**
     * Set to true on subscribe and back to false on unsubscribe.
     */
    public boolean bound = false;
    public HomeEditDialog dialog;

    /**
     * Each observer is created once per binder and kept in a field, so removeObserver gets exactly
     * the instance that was passed to observe.
     */
    public final Observer<ErrorResponse> errorObserver = new ErrorObserver(this);
    public final Observer<ItemRenameResult> pendingObserver = new MakeNodeRequestObserver(this);
    public final Observer<FolderRenameResult> folderObserver = new FolderObserver(this);
    public final Observer<GroupRenameResult> sceneObserver = new MakeSceneObserver(this);
    public final Observer<NodeRenameResult> deviceObserver = new DeviceObserver(this);

    public final Observer<FolderResult> editObserver = new RelativeDeleteNodeObserver(this);
    public final Observer<SceneResult> renameObserver = new DeleteGroupObserver(this);
    public final Observer<NodeResult> deleteObserver = new DeleteNodeObserver(this);
    public final Observer<PairResult> moveObserver = new MakeNodeObserver(this);
    /**
     * These two fields are not final, but they must not be reassigned between observe and
     * removeObserver, or the old instance stays subscribed.
     */
    public Observer<NodeFetcher> pickerObserver = new SingleNodeRequestObserver(this);

    public Observer<NodeSlot> progressObserver = new MakeFolderObserver(this);

    public ObserverBinder(HomeEditDialog dialog) {
        this.dialog = dialog;
        setObserving(true);
    }

    public void setObserving(boolean isObserving) {
        if (isObserving) {
            // getViewLifecycleOwner throws when the dialog has no view, so this branch works only
            // from onCreateView until the view is destroyed. ViewModelProvider returns the same
            // NodeViewModel for this fragment every time, so all subscriptions share one instance.
            LifecycleOwner lifecycleFreezeOwner = dialog.getViewLifecycleOwner();
            dialog.viewModel = new ViewModelProvider(dialog).get(NodeViewModel.class);

            // UI Feedback
            dialog.viewModel.errors.observe(lifecycleFreezeOwner, errorObserver);
            dialog.viewModel.scenes.observe(lifecycleFreezeOwner, folderObserver);
            dialog.viewModel.items.observe(lifecycleFreezeOwner, sceneObserver);
            dialog.viewModel.folderItems.observe(lifecycleFreezeOwner, deviceObserver);
            dialog.viewModel.folders.observe(lifecycleFreezeOwner, pendingObserver);
            dialog.viewModel.nodes.observe(lifecycleFreezeOwner, pickerObserver);
            dialog.viewModel.sceneItems.observe(lifecycleFreezeOwner, editObserver);
            dialog.viewModel.nodeItems.observe(lifecycleFreezeOwner, renameObserver);
            dialog.viewModel.results.observe(lifecycleFreezeOwner, deleteObserver);
            dialog.viewModel.statuses.observe(lifecycleFreezeOwner, moveObserver);
            dialog.viewModel.credentials.observe(lifecycleFreezeOwner, progressObserver);
            if (!bound) {
                bound = true;
            }
        } else {
            // If no view model exists yet there is nothing to remove, so unsubscribing before the
            // first subscribe changes nothing, not even bound.
            if (dialog.viewModel != null) {
                bound = false;
                dialog.viewModel.errors.removeObserver(errorObserver);
                dialog.viewModel.scenes.removeObserver(folderObserver);
                dialog.viewModel.items.removeObserver(sceneObserver);
                dialog.viewModel.folderItems.removeObserver(deviceObserver);
                dialog.viewModel.folders.removeObserver(pendingObserver);
                dialog.viewModel.nodes.removeObserver(pickerObserver);
                dialog.viewModel.sceneItems.removeObserver(editObserver);
                dialog.viewModel.nodeItems.removeObserver(renameObserver);
                dialog.viewModel.results.removeObserver(deleteObserver);
                dialog.viewModel.statuses.removeObserver(moveObserver);
                dialog.viewModel.credentials.removeObserver(progressObserver);
            }
        }
    }
}
