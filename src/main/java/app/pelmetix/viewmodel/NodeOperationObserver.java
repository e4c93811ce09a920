/*
 * Ends the loading state for a node fetch: each non-null fetch result clears the loading flag
 * keyed by its nodeId, and null values are ignored.
 */
package app.pelmetix.viewmodel;

import androidx.lifecycle.Observer;

import app.isy.node.request.NodeFetcher;

public final class NodeOperationObserver implements Observer<NodeFetcher> {
    public final DashboardObservers wrapper;

    public NodeOperationObserver(DashboardObservers wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged(NodeFetcher value) {
        if (value != null) {
            wrapper.dashboard.loadingIndicator.setFlagDeferred(value.nodeId, false);
        }
    }
}
