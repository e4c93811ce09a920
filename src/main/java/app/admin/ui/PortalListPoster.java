/*
 * Publishes an error to messages on the main thread, where ErrorMessageObserver shows it.
 */
package app.admin.ui;

import app.util.ErrorResponse;

public final class PortalListPoster implements Runnable {
    public final AdminViewModel viewModel;
    public final ErrorResponse result;

    public PortalListPoster(AdminViewModel viewModel, ErrorResponse errorResponse) {
        this.viewModel = viewModel;
        this.result = errorResponse;
    }

    @Override
    public final void run() {
        viewModel.messages.setValue(result);
        // Reset right after delivery so the error is not shown again to a later subscriber.
        // ErrorMessageObserver skips null.
        viewModel.messages.setValue(null);
    }
}
