/*
 * Reacts on the main thread to a finished credentials update. It shows a confirmation whose
 * callback backs out of the screen, clears the progress flag keyed by the result, and resets the
 * stream. Nulls are skipped because the stream is set to null after each delivery.
 */
package app.localcredentials.ui;

import app.node.action.ItemResult;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class CredentialsUpdateObserver implements Observer<ItemResult> {
    public final CredentialsController controller;

    public CredentialsUpdateObserver(CredentialsController c) {
        controller = c;
    }

    @Override
    public void onChanged(ItemResult itemResult) {
        // prevent null pointer crash
        if (itemResult != null) {
            MainThreadRunner.runOnMainWithListener("Credentials Updated",
                    controller.fragment.requireContext(), new BackPressListener(controller));

            controller.fragment.progressHelper.setFlagDeferred(itemResult.key, false);
            // A result kept for a paused screen is shown once, then cleared.
            controller.fragment.viewModel.credentialsUpdateLiveData.setValue(null);
        }
    }
}
