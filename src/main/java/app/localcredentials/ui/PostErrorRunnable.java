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
     * Publishes the error, then null at once; observers skip the null, so it acts as a reset.
     */
    public void run() {
        viewModel.errorLiveData.setValue(error);
        viewModel.errorLiveData.setValue(null);
    }
}
