package app.admin.ui;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import c.a.a.a.a_2;

/**
 * Shows an error as its text, then ". ", then the status code.
 */
public final class ErrorMessageObserver implements b.n.q {
    public final AdminObservers observers;

    public ErrorMessageObserver(AdminObservers observers) {
        this.observers = observers;
    }

    @Override
    public final void a(Object object) {
        AdminObservers observers = this.observers;
        ErrorResponse data = (ErrorResponse)object;
        // A null value is skipped, because it follows every posted error.
        if (data != null) {
            StringBuilder sb = a_2.l(observers.fragment.progressHelper);
            a_2.w(data.error, sb, ". ");
            MainThreadRunner.runOnMainWithListener(sb.append(data.statusCode).toString(), observers.fragment.v0(), null);
        }
    }
}
