package app.node.dialog;

import app.util.ErrorResponse;

/** This instance is run from the Main looper */
public final class ErrorPoster implements Runnable {
    public final NodeViewModel viewModel;
    public final ErrorResponse result;

    public ErrorPoster(NodeViewModel vm, ErrorResponse result) {
        viewModel = vm;
        this.result = result;
    }

    @Override
    public final void run() {
        // The error goes first, then null if an observer is active; ErrorObserver ignores null,
        // so each error is shown once.
        viewModel.errorLiveData.setValue(result);
        if (viewModel.errorLiveData.hasActiveObservers()) {
            viewModel.errorLiveData.setValue(null);
        }
    }
}
