/*
 * Shows load errors from the view model's hubObjects LiveData to the user as a message built from
 * the error text and its status code.
 */
package app.portal.picker;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import common.text.StringUtils;

public final class ErrorObserver implements Observer<ErrorResponse> {

    public final ObserverHolder holder;

    public ErrorObserver(ObserverHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(ErrorResponse value) {
        // Skips null, which HubErrorPoster sets right after each error so a later observer does
        // not get the old error again.
        if (value != null) {
            StringBuilder sb = StringUtils.builderFor(holder.dialog.progressHelper);
            StringUtils.appendWith(value.error, sb, ". ");
            MainThreadRunner.runOnMainWithListener(sb.append(value.statusCode).toString(),
                                                   holder.dialog.requireContext(),
                                                   null);
        }
    }
}
