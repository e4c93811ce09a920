/*
 * Receives the hub record from the hub client's fetch and posts it to the main looper, where
 * PostHubObjectRunnable publishes it; the record is dropped when the view model has no
 * application.
 */
package app.localcredentials.ui;

import android.os.Handler;

import app.system.config.SystemConfig;

public final class HubObjectCallback implements SystemConfig.SystemListener {
    public final CredentialsViewModel viewModel;

    public HubObjectCallback(CredentialsViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void onLoaded(SystemConfig hubObject) {
        if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper())
                    .post(new PostHubObjectRunnable(viewModel, hubObject));
        }
    }
}
