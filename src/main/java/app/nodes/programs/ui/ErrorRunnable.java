/*
 * Delivers an error to the active observers of errorLiveData, then resets it to null so the old
 * error is not replayed to observers that attach later.
 */
package app.nodes.programs.ui;

import app.util.ErrorResponse;

public final class ErrorRunnable implements Runnable {
    public final ProgramViewModel viewModel;
    public final ErrorResponse error;

    public ErrorRunnable(ProgramViewModel viewModel, ErrorResponse error) {
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public final void run() {
        viewModel.errorLiveData.setValue(error);
        viewModel.errorLiveData.setValue(null);
    }
}
