/*
 * Shows each non-null error posted to errorData: it logs, builds a message through StringUtils
 * from the loading indicator, adds the error text and status code, and hands it to
 * MainThreadRunner with the fragment's context and no listener.
 */
package app.networkresource.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class ErrorObserver implements Observer<ErrorResponse> {
    public final NetworkResourceController controller;

    public ErrorObserver(NetworkResourceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged(ErrorResponse err) {
        // Null is skipped because ErrorPoster resets errorData to null right after every error.
        if (err != null) {
            Log.v(controller.tag, "Error observed");

            StringBuilder message = StringUtils.builderOf(controller.fragment.loadingIndicator);
            StringUtils.appendPair(err.error, message, ". ");

            MainThreadRunner.runOnMainWithListener(
                    message.append(err.statusCode).toString(), controller.fragment.requireContext(), null);
        }
    }
}
