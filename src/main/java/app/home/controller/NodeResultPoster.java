/*
 * Main-thread step that sets nodeLiveData to an ErrorResponse and then back to null.
 */
package app.home.controller;

import app.util.ErrorResponse;

public final class NodeResultPoster implements Runnable {
    public NodeResultPoster(HomeViewModel homeviewmodel, ErrorResponse errorResponse) {
        this.viewModel = homeviewmodel;
        this.node = errorResponse;
    }

    @Override
    public final void run() {
        viewModel.nodeLiveData.setValue(node);
        // The reset keeps observers that attach later from receiving the same error again.
        viewModel.nodeLiveData.setValue(null);
    }

    public final ErrorResponse node;
    public final HomeViewModel viewModel;
}
