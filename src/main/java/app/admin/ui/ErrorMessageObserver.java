/*
 * Shows an error text whenever the view model publishes an ErrorResponse.
 */
package app.admin.ui;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import common.text.StringUtils;

public final class ErrorMessageObserver implements androidx.lifecycle.Observer {
    public final AdminObservers observers;

    public ErrorMessageObserver(AdminObservers observers) {
        this.observers = observers;
    }

    @Override
    public final void onChanged(Object object) {
        ErrorResponse data = (ErrorResponse)object;
        // Null values come from the reset each poster performs right after a real value, so they
        // are skipped.
        if (data != null) {
            StringBuilder sb = StringUtils.newBuilder(observers.fragment.progressHelper);
            // The error is added with ". " as the separator, and the status code is appended last.
            StringUtils.appendWithSeparator(data.error, sb, ". ");
            MainThreadRunner.runOnMainWithListener(sb.append(data.statusCode).toString(), observers.fragment.requireContext(), null);
        }
    }
}
