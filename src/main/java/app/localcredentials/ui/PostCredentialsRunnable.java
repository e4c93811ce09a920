package app.localcredentials.ui;

import app.node.action.ItemResult;

public final class PostCredentialsRunnable implements Runnable {
    public final CredentialsViewModel viewModel;
    public final ItemResult result;

    public PostCredentialsRunnable(CredentialsViewModel vm, ItemResult r) {
        viewModel = vm;
        result = r;
    }

    /**
     * Publishes the update result, then null once an active observer has received it; observers
     * skip the null, so it acts as a reset.
     */
    public void run() {
        viewModel.credentialsUpdateLiveData.setValue(result);
        if (viewModel.credentialsUpdateLiveData.hasActiveObservers()) {
            viewModel.credentialsUpdateLiveData.setValue(null);
        }
    }
}
