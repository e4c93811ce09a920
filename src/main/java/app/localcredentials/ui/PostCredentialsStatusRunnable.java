/*
 * Publishes a credentials status on the main thread and resets the stream to null right away, so
 * only observers active at that moment receive it.
 */
package app.localcredentials.ui;

import c.c.app.isy.model.ResponseHolder;

public final class PostCredentialsStatusRunnable implements Runnable {
    public final CredentialsViewModel viewModel;
    public final ResponseHolder holder;

    public PostCredentialsStatusRunnable(CredentialsViewModel vm, ResponseHolder h) {
        viewModel = vm;
        holder = h;
    }

    public void run() {
        viewModel.credentialsStatusLiveData.setValue(holder);
        viewModel.credentialsStatusLiveData.setValue(null);
    }
}
