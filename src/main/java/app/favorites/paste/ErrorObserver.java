/*
 * Shows each error posted to the observed live data as a message in the dialog's context. The text
 * is built from the fragment's loadingHelper, error.error with a ". " separator, and the status
 * code. Null values, such as the reset ErrorPostRunnable posts right after each error, are
 * skipped.
 */
package app.favorites.paste;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import androidx.lifecycle.Observer;
import common.text.StringUtils;

// Shows errors posted by the view model
public final class ErrorObserver implements Observer {
    
    public ErrorObserver(final PasteController host) {
        this.host = host;
    }
    
    @Override
    public final void onChanged(final Object value) {
        ErrorResponse error = (ErrorResponse) value;
        if (error != null) {
            StringBuilder builder = StringUtils.newBuilder(this.host.fragment.loadingHelper);
            StringUtils.appendWithSeparator(error.error, builder, ". ");
            MainThreadRunner.runOnMainWithListener(builder.append(error.statusCode).toString(), this.host.fragment.requireContext(), null);
        }
    }
    
    // instance data
    public final PasteController host;
}
