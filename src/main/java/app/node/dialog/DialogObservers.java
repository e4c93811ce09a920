/*
 * Wires three observers to the dialog's NodeViewModel so that errors, fetched nodes and move
 * results set on the main thread reach the dialog. The constructor starts observing at once, so it
 * needs the fragment's view lifecycle owner, as in onCreateView. onPause and onResume then unbind
 * and rebind the same observer instances.
 */
package app.node.dialog;

import app.isy.node.request.NodeFetcher;
import app.node.action.ActionResult;
import app.util.ErrorResponse;

import androidx.lifecycle.ViewModelProvider;

/** Registers the dialog's observers on the live data of its {@link app.node.dialog.NodeViewModel}. */
public class DialogObservers {
    public final String logTag = DialogObservers.class.getSimpleName();
    /**
     * Set true on each start and false on each stop; nothing in these files reads it.
     */
    public boolean registered = false;

    public final androidx.lifecycle.Observer<ErrorResponse> singleNodeObserver = new ErrorObserver(this);
    public final androidx.lifecycle.Observer<ActionResult> insertionObserver = new InsertionObserver(this);
    public androidx.lifecycle.Observer<NodeFetcher> nodeObserver = new SingleNodeObserver(this);
    public NodeSelectDialogFragment dialog;

    public DialogObservers(NodeSelectDialogFragment ndf) {
        dialog = ndf;

        setObserving(true);
    }

    // binds the observers to the fragment's view lifecycle, or removes them
    public void setObserving(boolean start) {
        if (start) {
            androidx.lifecycle.LifecycleOwner lifecycleOwner = dialog.getViewLifecycleOwner();
            // ViewModelProvider returns the same NodeViewModel for this dialog on each call, so a
            // resume rebinds to the existing live data rather than to a new instance.
            dialog.viewModel = new ViewModelProvider(dialog).get(NodeViewModel.class);
            dialog.viewModel.errorLiveData.observe(lifecycleOwner, singleNodeObserver);
            dialog.viewModel.nodeLiveData.observe(lifecycleOwner, nodeObserver);
            dialog.viewModel.insertionLiveData.observe(lifecycleOwner, insertionObserver);
            if (!registered) {
                registered = true;
            }
        }
        else if (dialog.viewModel != null) {
            registered = false;
            dialog.viewModel.errorLiveData.removeObserver(singleNodeObserver);
            dialog.viewModel.nodeLiveData.removeObserver(nodeObserver);
            dialog.viewModel.insertionLiveData.removeObserver(insertionObserver);
        }
    }

}
