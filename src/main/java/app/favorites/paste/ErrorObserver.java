package app.favorites.paste;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

// Shows errors posted by the view model
public final class ErrorObserver implements b.n.q {
    
    public ErrorObserver(final PasteController host) {
        this.host = host;
    }
    
    @Override
    public final void a(final Object value) {
        ErrorResponse error = (ErrorResponse) value;
        // ErrorPostRunnable posts null right after every error, so null is skipped here rather
        // than shown.
        if (error != null) {
            StringBuilder builder = c.a.a.a.a_2.l(this.host.dialog.loadingHelper);
            c.a.a.a.a_2.w(error.title, builder, ". ");
            MainThreadRunner.runOnMainWithListener(builder.append(error.message).toString(), this.host.dialog.v0(), null);
        }
    }
    
    // instance data
    public final PasteController host;
}
