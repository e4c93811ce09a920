/*
 * Publishes loaded credentials to active observers, then sets null so an observer that subscribes
 * later gets no stale record.
 */
package app.localcredentials.ui;

import app.util.ItemRecord;

public final class PostCurrentCredentialsRunnable implements Runnable {
    public final CredentialsViewModel viewModel;
    public final ItemRecord item;

    public PostCurrentCredentialsRunnable(CredentialsViewModel vm, ItemRecord i) {
        viewModel = vm;
        item = i;
    }

    public void run() {
        viewModel.currentCredentialsLiveData.setValue(item);
        viewModel.currentCredentialsLiveData.setValue(null);
    }
}
