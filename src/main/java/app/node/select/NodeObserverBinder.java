/*
 * Attaches and detaches the node picker's observers on its NodeViewModel. A true call also starts
 * or reconnects the current layout's loader, and a false call undoes the observer registrations.
 */
package app.node.select;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.enums.EnumMappings;
import app.isy.node.request.NodeFetcher;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public class NodeObserverBinder {
    public final String TAG = NodeObserverBinder.class.getSimpleName();
    /**
     * Kept as fields so that removeObserver receives the same instances that observe registered.
     */
    public final Observer<ErrorResponse> nodeObserver = new NodeNameObserver(this);
    public final Observer<NodeFetcher> listObserver = new NodeStatusObserver(this);
    public SelectNodeDialogFragment fragment;

    public NodeObserverBinder(SelectNodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On true, gets the view model, registers both observers with the owner from getViewLifecycleOwner(), and reissues
     * the request for the current layout: 0 uses id 1, 1 uses id 5. On false, removes both
     * observers.
     */
    public void setObserving(boolean observing) {
        if (observing) {
            androidx.lifecycle.LifecycleOwner owner = fragment.getViewLifecycleOwner();
            // A ViewModelProvider scoped to the fragment returns the same NodeViewModel on each
            // call while the fragment lives, so repeated true calls reuse the same LiveData.
            fragment.viewModel = new ViewModelProvider(fragment).get(NodeViewModel.class);
            fragment.viewModel.nodeLiveData.observe(owner, nodeObserver);
            fragment.viewModel.nodeListLiveData.observe(owner, listObserver);
            Log.v(TAG, "setObjectsInViewModel 1");

            // initLoader keeps an existing loader with that id and redelivers its data instead of
            // querying again. Any other layout state shows an error message.
            switch (EnumMappings.ordinal(fragment.layoutState)) {
                case 0:
                    androidx.loader.app.LoaderManager.getInstance(fragment).initLoader(1, null, fragment);
                    break;
                case 1:
                    androidx.loader.app.LoaderManager.getInstance(fragment).initLoader(5, null, fragment);
                    break;
                default:
                    MainThreadRunner.runOnMainWithListener("Could not match layout type",
                            fragment.requireContext(), null);
                    break;
            }
        } else {
            // viewModel is unset if no true call has run yet, and in that case nothing was
            // registered.
            NodeViewModel presenter = fragment.viewModel;
            if (presenter != null) {
                presenter.nodeLiveData.removeObserver(nodeObserver);
                presenter.nodeListLiveData.removeObserver(listObserver);
            }
        }
    }
}
