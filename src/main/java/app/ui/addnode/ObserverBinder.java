/*
 * Binds the add dialog to AddNodeViewModel by giving each of the view model's five LiveData
 * streams its own observer, all tied to the dialog's view lifecycle. setObserving(false) removes
 * those same five observers again. Turning observing on also fetches the view model scoped to the
 * dialog and stores it in dialog.viewModel, so that field is set before any observer can fire.
 */
package app.ui.addnode;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

/**
 * Attaches and detaches the add dialog's observers on the view model's streams.
 */
public class ObserverBinder {
    public final String TAG = ObserverBinder.class.getSimpleName();
    public final AddNodeDialog dialog;

    /**
     * Each observer gets this binder so it can reach the dialog; the same instances are used to
     * attach and to remove.
     */
    public final Observer errorObserver = new ErrorObserver(this);
    public final Observer isyFolderObserver = new IsyFolderObjectObserver(this);
    public final Observer sceneObserver = new SceneObjectObserver(this);
    public final Observer parentObserver = new ParentObjectObserver(this);
    public final Observer singleNodeObserver = new SingleNodeFinishedObserver(this);

    public ObserverBinder(AddNodeDialog dialog) {
        this.dialog = dialog;
        // Observing starts at construction, which also creates dialog.viewModel.
        setObserving(true);
    }

    @SuppressWarnings("unchecked")
    public void setObserving(boolean isObserving) {
        if (isObserving) {
            // getViewLifecycleOwner throws while the dialog has no view, so this branch needs a
            // created view; the observers then stop on their own when that view is destroyed.
            LifecycleOwner owner = dialog.getViewLifecycleOwner();
            dialog.viewModel = new ViewModelProvider(dialog).get(AddNodeViewModel.class);
            // nodeLiveData carries the errors, so it is paired with errorObserver; each stream is
            // matched to the observer of the type it carries.
            dialog.viewModel.nodeLiveData.observe(owner, errorObserver);
            dialog.viewModel.resultLiveData.observe(owner, isyFolderObserver);
            dialog.viewModel.stateLiveData.observe(owner, sceneObserver);
            dialog.viewModel.itemLiveData.observe(owner, parentObserver);
            dialog.viewModel.errorLiveData.observe(owner, singleNodeObserver);
        } else if (dialog.viewModel != null) {
            dialog.viewModel.nodeLiveData.removeObserver(errorObserver);
            dialog.viewModel.resultLiveData.removeObserver(isyFolderObserver);
            dialog.viewModel.stateLiveData.removeObserver(sceneObserver);
            dialog.viewModel.itemLiveData.removeObserver(parentObserver);
            dialog.viewModel.errorLiveData.removeObserver(singleNodeObserver);
        }
    }
}
