package app.node.dialog;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

/** Shows observed errors in a message dialog. */
public final class ErrorObserver implements androidx.lifecycle.Observer<ErrorResponse> {
    public final DialogObservers observers;

    public ErrorObserver(DialogObservers outer) {
        observers = outer;
    }

    @Override
    public final void onChanged(ErrorResponse e) {
        // Skips the null that ErrorPoster sends after each error.
        if (e != null) {
            Log.v(observers.logTag, "Error observed");
            String message = e.error + ". "
                    + e.statusCode;
            // With a null listener no close follows this message, unlike the success path.
            MainThreadRunner.runOnMainWithListener(message, observers.dialog.requireContext(), null);
            // An error kept for a paused dialog is shown once, then cleared.
            observers.dialog.viewModel.errorLiveData.setValue(null);
        }
    }
}
