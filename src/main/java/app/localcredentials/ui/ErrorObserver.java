/*
 * Turns a published ErrorResponse into a message for the user and then resets the error stream.
 */
package app.localcredentials.ui;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import common.text.StringUtils;
import androidx.lifecycle.Observer;

public final class ErrorObserver implements Observer<ErrorResponse> {
    public final CredentialsController controller;

    public ErrorObserver(CredentialsController c) {
        controller = c;
    }

    @Override
    public void onChanged(ErrorResponse error) {
        if (error != null) {
            Log.v(controller.tag, "Error observed");
            // The message starts from the progress helper's builder, then gets the error text with
            // a ". " suffix, and ends with the status code.
            StringBuilder sb = StringUtils.startBuilder(controller.fragment.progressHelper);
            StringUtils.appendWithSuffix(error.error, sb, ". ");
            sb.append(error.statusCode);

            MainThreadRunner.runOnMainWithListener(sb.toString(), controller.fragment.requireContext(), null);
            // An error kept for a paused screen is shown once, then cleared.
            controller.fragment.viewModel.errorLiveData.setValue(null);
        }
    }
}
