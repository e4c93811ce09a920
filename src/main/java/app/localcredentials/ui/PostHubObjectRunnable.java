/*
 * Publishes the hub record to active observers and then resets the stream to null, which
 * HubStatusObserver ignores.
 */
package app.localcredentials.ui;

import app.system.config.SystemConfig;

public final class PostHubObjectRunnable implements Runnable {
    public final CredentialsViewModel viewModel;
    public final SystemConfig hubObject;

    public PostHubObjectRunnable(CredentialsViewModel vm, SystemConfig o) {
        viewModel = vm;
        hubObject = o;
    }

    public void run() {
        viewModel.hubStatusLiveData.setValue(hubObject);
        viewModel.hubStatusLiveData.setValue(null);
    }
}
