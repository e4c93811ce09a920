/*
 * Shows each non-null ErrorResponse to the user as a message with no listener, and logs a verbose
 * line saying an error was seen.
 */
package app.nodes.select;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class ErrorObserver implements androidx.lifecycle.Observer {

    public final NodeDialogBinder viewModel;

    public ErrorObserver(NodeDialogBinder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        ErrorResponse errorResponse = (ErrorResponse) value;
        if (errorResponse != null) {
            Log.v(viewModel.TAG, "Error observed");
            // The message is the error, then a period and a space, then the status code. For
            // example, error Timeout with code 500 gives "Timeout. 500".
            StringBuilder builder = new StringBuilder();
            builder.append(errorResponse.error);
            builder.append(". ");
            builder.append(errorResponse.statusCode);
            MainThreadRunner.runOnMainWithListener(builder.toString(),
                                                       viewModel.fragment.requireContext(), null);
        }
    }
}
