package app.ui.addnode;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class ErrorObserver implements b.n.q {
    public final ObserverBinder binder;
    @Override
    public final void a(Object o) {
        ErrorResponse result = (ErrorResponse) o;
        if (result != null) {
            Log.v(binder.TAG, "Error observed");
            // append(Object) adds String.valueOf(loadingIndicator) first. With error "Not found"
            // and status 404, the text ends "Not found. 404".
            String message = new StringBuilder()
                    .append(binder.dialog.loadingIndicator)
                    .append(result.error)
                    .append(". ")
                    .append(result.statusCode)
                    .toString();
            MainThreadRunner.runOnMainWithListener(
                    /* message */ message,
                    /* context */ binder.dialog.v0(),
                    /* listener */ null
            );
        }
    }

    public ErrorObserver(ObserverBinder binder) {
        super();
        this.binder = binder;
    }
}
