/*
 * Turns each non-null ErrorResponse posted to the status view model into text built from the error
 * and its status code. It then hands that text to MainThreadRunner in the fragment's context, with
 * no follow-up callback.
 */
package app.nodeserver.status.observers;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import common.text.StringUtils;

import androidx.lifecycle.Observer;

public final class ErrorMessageObserver implements Observer {
    public final StatusObservers manager;

    public ErrorMessageObserver(StatusObservers manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object object) {
        StatusObservers observers = this.manager;
        ErrorResponse response = (ErrorResponse) object;
        // Null values are skipped, so observing an empty LiveData shows nothing.
        if (response != null) {
            StringBuilder builder = StringUtils.startBuilder(observers.fragment.progressController);
            StringUtils.appendWithSuffix(response.error, builder, ". ");
            builder.append(response.statusCode);
            MainThreadRunner.runOnMainWithListener(builder.toString(), observers.fragment.requireContext(), null);
        }
    }
}
