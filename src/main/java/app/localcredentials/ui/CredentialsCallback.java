/*
 * Receives the result of the credentials update task and moves it to the main thread: errors go
 * through postError, and successes are posted to the application's main looper as a
 * PostCredentialsRunnable.
 */
package app.localcredentials.ui;

import android.os.Handler;

import app.node.action.ItemResult;

public final class CredentialsCallback implements ItemResult.ItemResultCallback {
    public final CredentialsViewModel viewModel;

    public CredentialsCallback(CredentialsViewModel vm) {
        viewModel = vm;
    }

    @Override
    public void onResult(ItemResult result) {
        if (result.error != null) {
            viewModel.postError(result.error);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper())
                    .post(new PostCredentialsRunnable(viewModel, result));
        }
    }
}
