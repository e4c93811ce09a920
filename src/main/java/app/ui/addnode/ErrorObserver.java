/*
 * Observer that turns each non-null ErrorResponse into one message, built from the error text and
 * the status code, and shows it through MainThreadRunner against the dialog's context.
 */
package app.ui.addnode;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class ErrorObserver implements Observer {
    public final ObserverBinder binder;
    @Override
    public final void onChanged(Object o) {
        ErrorResponse result = (ErrorResponse) o;
        // Null is skipped, so a reset to null after a real value shows no second message.
        if (result != null) {
            Log.v(binder.TAG, "Error observed");
            // With error "Not found" and status 404, the text ends "Not found. 404".
            String message = new StringBuilder()
                    .append(result.error)
                    .append(". ")
                    .append(result.statusCode)
                    .toString();
            MainThreadRunner.runOnMainWithListener(
                    /* message */ message,
                    /* context */ binder.dialog.requireContext(),
                    /* listener */ null
            );
        }
    }

    public ErrorObserver(ObserverBinder binder) {
        super();
        this.binder = binder;
    }
}
