package app.node.select;

import android.util.Log;

import b.n.q;
import b.n.y;

import app.enums.EnumMappings;
import app.isy.node.request.NodeFetcher;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

/**
 * Attaches the fragment's two observers to NodeViewModel and detaches them again.
 */
public class NodeObserverBinder {
    public final String TAG = NodeObserverBinder.class.getSimpleName();
    public final q<ErrorResponse> nodeObserver = new NodeNameObserver(this);
    public final q<NodeFetcher> listObserver = new NodeStatusObserver(this);
    public SelectNodeDialogFragment fragment;

    public NodeObserverBinder(SelectNodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On true, gets the view model, registers both observers with the owner from G(), and reissues
     * the request for the current layout: 0 uses id 1, 1 uses id 5. On false, removes both
     * observers.
     */
    public void setObserving(boolean observing) {
        if (observing) {
            b.n.k owner = fragment.G();
            fragment.presenter = new y(fragment).a(NodeViewModel.class);
            fragment.presenter.nodeLiveData.d(owner, nodeObserver);
            fragment.presenter.nodeListLiveData.d(owner, listObserver);
            Log.v(TAG, "setObjectsInViewModel 1");

            switch (EnumMappings.toOrdinal(fragment.layoutState)) {
                case 0:
                    b.o.a.a_2.c(fragment).d(1, null, fragment);
                    break;
                case 1:
                    b.o.a.a_2.c(fragment).d(5, null, fragment);
                    break;
                default:
                    MainThreadRunner.runOnMainWithListener("Could not match layout type",
                            fragment.v0(), null);
                    break;
            }
        } else {
            NodeViewModel presenter = fragment.presenter;
            // Covers turning observing off when no view model was ever obtained.
            if (presenter != null) {
                presenter.nodeLiveData.g(nodeObserver);
                presenter.nodeListLiveData.g(listObserver);
            }
        }
    }
}
