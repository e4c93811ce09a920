package app.home.edit;

import android.util.Log;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import app.util.Outlines;

/**
 * Null errors are ignored. Otherwise the text is the progress builder's content, then the title,
 * ". " and the message, for example "Timeout. No reply".
 */
public final class ErrorObserver implements b.n.q {
    public final ObserverBinder binder;

    @Override
    public final void a(Object obj) {
        ErrorResponse err = (ErrorResponse) obj;
        if (err != null) {
            Log.v(binder.tag, "Error observed");
            StringBuilder builder = Outlines.progressMessageBuilder(binder.dialog.progressHelper);
            builder.append(err.title).append(". ");
            MainThreadRunner.runOnMainWithListener(builder.append(err.message).toString(), binder.dialog.v0(), null);
        }
    }

    public ErrorObserver(ObserverBinder binder) {
        this.binder = binder;
    }
}
