/*
 * Publishes a hub-fetch error on the main thread, then resets the LiveData to null, so an observer
 * attached later receives null rather than the old error.
 */
package app.isy.select;

import app.util.ErrorResponse;

public final class NodeUpdateTask implements Runnable {
    public final PortalViewModel viewModel;
    public final ErrorResponse node;

    @Override
    public final void run() {
        viewModel.nodeLiveData.setValue(node);
        viewModel.nodeLiveData.setValue(null);
    }

    public NodeUpdateTask(PortalViewModel viewModel, ErrorResponse node) {
        this.viewModel = viewModel;
        this.node = node;
    }
}
