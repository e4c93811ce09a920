package app.node.dialog;

import app.isy.node.request.NodeFetcher;
import app.node.action.ActionResult;
import app.util.ErrorResponse;

import b.n.y;

/** Registers the dialog's observers on the live data of its {@link app.node.dialog.NodeViewModel}. */
public class DialogObservers {
    public final String logTag = DialogObservers.class.getSimpleName();
    public boolean registered = false;

    public final b.n.q<ErrorResponse> singleNodeObserver = new ErrorObserver(this);
    public final b.n.q<ActionResult> insertionObserver = new InsertionObserver(this);
    public b.n.q<NodeFetcher> nodeObserver = new SingleNodeObserver(this);
    public NodeSelectDialogFragment dialog;

    public DialogObservers(NodeSelectDialogFragment ndf) {
        dialog = ndf;

        // Observing starts here, during view creation, before the first resume also calls
        // setObserving(true).
        setObserving(true);
    }

    // binds the observers to the fragment's view lifecycle, or removes them
    public void setObserving(boolean start) {
        if (start) {
            b.n.k lifecycleOwner = dialog.G();
            // viewModel is set only here, so anything that reads dialog.viewModel needs observing
            // to have started.
            dialog.viewModel = new y(dialog).a(NodeViewModel.class);
            dialog.viewModel.errorLiveData.d(lifecycleOwner, singleNodeObserver);
            dialog.viewModel.nodeLiveData.d(lifecycleOwner, nodeObserver);
            dialog.viewModel.insertionLiveData.d(lifecycleOwner, insertionObserver);
            if (!registered) {
                registered = true;
            }
        }
        else if (dialog.viewModel != null) {
            registered = false;
            dialog.viewModel.errorLiveData.g(singleNodeObserver);
            dialog.viewModel.nodeLiveData.g(nodeObserver);
            dialog.viewModel.insertionLiveData.g(insertionObserver);
        }
    }

}
