package app.localcredentials.ui;

import app.util.ErrorResponse;

public final class PostErrorRunnable implements Runnable {
    public final CredentialsViewModel viewModel;
    public final ErrorResponse error;

    public PostErrorRunnable(CredentialsViewModel vm, ErrorResponse e) {
        viewModel = vm;
        error = e;
    }

    /**
     * Publishes the error, then null if an observer is active; observers skip that null.
     */
    public void run() {
        viewModel.errorLiveData.setValue(error);
        if (viewModel.errorLiveData.hasActiveObservers()) {
            viewModel.errorLiveData.setValue(null);
        }
    }
}
