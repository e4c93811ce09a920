/*
 * Publishes an error on the main thread for the error observers, then clears the LiveData to null
 * so an observer that attaches later is not shown the same error again.
 */
package app.pelmetix.viewmodel;

import app.util.ErrorResponse;

public final class ErrorDeliveryRunnable implements Runnable {
    public final PelmeTixViewModel viewModel;
    public final ErrorResponse error;

    public ErrorDeliveryRunnable(PelmeTixViewModel viewModel, ErrorResponse error) {
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public final void run() {
        viewModel.errorLiveData.setValue(error);
        viewModel.errorLiveData.setValue(null);
    }
}
