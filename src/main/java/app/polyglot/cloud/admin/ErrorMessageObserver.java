/*
 * Shows each non-null error delivered through LiveData as a message via MainThreadRunner, built
 * from a builder created from the fragment's progressLoader, then the error text, a ". " separator
 * and the status code.
 */
package app.polyglot.cloud.admin;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import common.text.StringUtils;

public final class ErrorMessageObserver implements Observer {
    public final PolyglotCloudController controller;

    @Override
    public final void onChanged(Object object) {
        // Null is skipped because NodeServerPostRunnable resets errorLiveData to null right after
        // each error, and that reset must not show a message.
        ErrorResponse message = (ErrorResponse) object;
        // Hits when there is an error through subscription
        if (message != null) {
            StringBuilder stringBuilder = StringUtils.newBuilder(controller.fragment.progressLoader);
            StringUtils.appendWithSeparator(message.error, stringBuilder, ". ");
            MainThreadRunner.runOnMainWithListener(stringBuilder.append(message.statusCode).toString(), controller.fragment.requireContext(), null);
        }
    }

    public ErrorMessageObserver(PolyglotCloudController controller) {
        this.controller = controller;
    }
}
