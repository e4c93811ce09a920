/*
 * Turns each non-null ErrorResponse from the view model into a message and shows it on the main
 * thread. The message starts with the progress helper's text and ends with the error and its
 * status code.
 */
package app.home.edit;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import common.text.StringUtils;
import androidx.lifecycle.Observer;

public final class ErrorObserver implements Observer {
    public final ObserverBinder binder;

    @Override
    public final void onChanged(Object obj) {
        ErrorResponse err = (ErrorResponse) obj;
        if (err != null) {
            Log.v(binder.tag, "Error observed");
            StringBuilder builder = StringUtils.progressMessageBuilder(binder.dialog.progressHelper);
            // Example: error "Timeout" with status 408 appends "Timeout. 408" to the progress
            // text.
            builder.append(err.error).append(". ");
            MainThreadRunner.runOnMainWithListener(builder.append(err.statusCode).toString(), binder.dialog.requireContext(), null);
        }
    }

    public ErrorObserver(ObserverBinder binder) {
        this.binder = binder;
    }
}
