package app.ui.nodeparam.model;

import app.util.ErrorResponse;

/**
 * Posted to the main looper by postError; hands the error to errors and resets it, so the stored
 * value does not keep the old error.
 */
public final class PostNodeErrorRunnable implements Runnable {
    public final NodeParamViewModel viewModel;
    public final ErrorResponse error;

    public PostNodeErrorRunnable(NodeParamViewModel viewModel, ErrorResponse error) {
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public void run() {
        viewModel.errors.setValue(error);
        viewModel.errors.setValue(null);
    }
}
