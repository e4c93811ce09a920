/*
 * Runnable that delivers one error to errorData and then clears it to null, so an observer
 * attached later is not replayed a stale error; ErrorObserver skips that null.
 */
package app.networkresource.ui;

import app.util.ErrorResponse;

public final class ErrorPoster implements Runnable {
    public final NetworkResourceViewModel viewModel;
    public final ErrorResponse error;

    public ErrorPoster(NetworkResourceViewModel viewModel, ErrorResponse error) {
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public final void run() {
        viewModel.errorData.setValue(error);
        viewModel.errorData.setValue(null);
    }
}
