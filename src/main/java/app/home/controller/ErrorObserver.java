/*
 * Shows an observed ErrorResponse to the user by building one message from the fragment's loading
 * indicator, the error text and the status code, then passing it to MainThreadRunner with the
 * fragment's context.
 */
package app.home.controller;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import common.text.StringUtils;

public final class ErrorObserver implements Observer {
    public ErrorObserver(HomeObserverBinder homeobserverbinder) {
        this.owner = homeobserverbinder;
    }

    @Override
    public final void onChanged(Object object) {
        ErrorResponse error = (ErrorResponse) object;
        if (error != null) {
            Log.v(owner.tag, "Error observed");
            // The builder starts from the loading indicator, the error text is added with ". " as
            // separator, and the status code comes last; no listener is attached.
            StringBuilder builder = StringUtils.newBuilder(owner.fragment.loadingIndicator);
            StringUtils.appendWithSeparator(error.error, builder, ". ");
            MainThreadRunner.runOnMainWithListener(builder.append(error.statusCode).toString(), owner.fragment.requireContext(), null);
        }
    }

    public final HomeObserverBinder owner;
}
