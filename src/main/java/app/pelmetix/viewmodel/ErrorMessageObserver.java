/*
 * Shows each non-null error as a message on the main thread and skips the null that is written
 * right after each error.
 */
package app.pelmetix.viewmodel;

import androidx.lifecycle.Observer;

import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class ErrorMessageObserver implements Observer<ErrorResponse> {
    public final DashboardObservers wrapper;

    public ErrorMessageObserver(DashboardObservers wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged(ErrorResponse value) {
        if (value != null) {
            // The text ends with the error, a period and the status code, so "Not found" with
            // status 404 ends in "Not found. 404".
            MainThreadRunner.runOnMainWithListener(StringUtils.newBuilder(wrapper.dashboard.loadingIndicator).append(value.error).append(". ").append(value.statusCode).toString(), wrapper.dashboard.requireContext(), null);
        }
    }
}
