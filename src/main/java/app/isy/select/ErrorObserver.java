/*
 * Shows hub-fetch errors published on nodeLiveData as a message: a builder seeded from the loader
 * through StringUtils.newBuilderFor, then the error text after a ". " separator, then the status
 * code.
 */
package app.isy.select;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import common.text.StringUtils;

public final class ErrorObserver implements Observer {
    public final ObjectsBinder controller;

    @Override
    public final void onChanged(Object o) {
        ErrorResponse errorResponse = (ErrorResponse) o;
        // Null is skipped because NodeUpdateTask resets the LiveData to null right after each
        // error, and an observer attached later receives that null.
        if (errorResponse != null) {
            StringBuilder builder = StringUtils.newBuilderFor(controller.dialog.loader);
            StringUtils.appendWithSeparator(errorResponse.error, builder, ". ");
            MainThreadRunner.runOnMainWithListener(builder.append(errorResponse.statusCode).toString(),
                    controller.dialog.requireContext(), null);
        }

    }

    public ErrorObserver(ObjectsBinder controller) {
        this.controller = controller;
    }
}
