/*
 * Turns each non-null error into one message and shows it through MainThreadRunner on the host's
 * context. The message is a builder seeded from the host's loader, then the error text appended
 * with a ". " separator, then the status code. Null values, such as the reset after each error,
 * are ignored.
 */
package app.ui.entry;

import android.util.Log;

import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;

public final class ErrorObserver implements Observer<ErrorResponse> {


    @Override
    public final void onChanged(ErrorResponse result) {
        EntryPresenter b = binder;

        if (result != null) {
            Log.v(b.tag, "Error observed");
            StringBuilder message = StringUtils.builderOf(b.host.loader);
            StringUtils.appendWithSeparator(result.error, message, ". ");

            MainThreadRunner.runOnMainWithListener(message.append(result.statusCode).toString(), b.host.requireContext(), null);
        }
    }


    public ErrorObserver(EntryPresenter binder) {
        this.binder = binder;
    }

    public final EntryPresenter binder;
}
