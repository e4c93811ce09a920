/*
 * Shows each non-null ErrorResponse to the user by logging it and handing MainThreadRunner a
 * message of the form error, period, status code (for example "Timeout. 408") with the fragment's
 * context. The null that ErrorRunnable sets right after each error is skipped.
 */
package app.nodes.programs.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class ProgramErrorObserver implements Observer {
    public final ProgramPresenter owner;

    public ProgramErrorObserver(ProgramPresenter owner) { this.owner = owner; }

    @Override
    public final void onChanged(Object t) {
        ProgramPresenter presenter = this.owner;
        ErrorResponse error = (ErrorResponse)t;
        if (error != null) {
            Log.v(presenter.tag, "Error observed");
            StringBuilder builder = new StringBuilder();
            builder.append(error.error);
            builder.append(". ");
            MainThreadRunner.runOnMainWithListener(builder.append(error.statusCode).toString(), presenter.fragment.requireContext(), null);
        }
    }
}
