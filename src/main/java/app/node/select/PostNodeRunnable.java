/*
 * Publishes one ErrorResponse on the view model's nodeLiveData and then resets that live data to
 * null.
 */
package app.node.select;

import app.util.ErrorResponse;

public final class PostNodeRunnable implements Runnable {
    public final NodeViewModel viewModel;
    public final ErrorResponse errorResponse;

    public PostNodeRunnable(NodeViewModel viewModel, ErrorResponse errorResponse) {
        this.viewModel = viewModel;
        this.errorResponse = errorResponse;
    }

    @Override
    public final void run() {
        // setValue only works on the main thread, which is why callers post this through a
        // main-looper Handler. Active observers get the error first and then the null.
        viewModel.nodeLiveData.setValue(errorResponse);

        // Clear the value.
        viewModel.nodeLiveData.setValue(null);
    }
}
