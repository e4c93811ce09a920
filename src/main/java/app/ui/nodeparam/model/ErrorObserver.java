package app.ui.nodeparam.model;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

/**
 * Shows an error of the parameter dialog's requests. The null that follows each error is ignored.
 */
public final class ErrorObserver implements Observer<ErrorResponse> {
    public final ParamObservers observers;

    public ErrorObserver(ParamObservers observers) {
        this.observers = observers;
    }

    @Override
    public void onChanged(ErrorResponse errorResponse) {
        if (errorResponse != null) {
            Log.v(observers.tag, "Error observed");
            ParamDialogFragment fragment = observers.fragment;
            // the failed request leaves no flag to clear by key
            fragment.progressHelper.reset();
            MainThreadRunner.runOnMainWithListener(errorResponse.error.getMessage() + ". " + errorResponse.statusCode, fragment.requireContext(), null);
        }
    }
}
