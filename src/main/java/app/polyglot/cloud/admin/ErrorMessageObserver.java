package app.polyglot.cloud.admin;

import b.n.q;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

/**
 * Shared by the view model's errorLiveData and the subscriber's errorData.
 */
public final class ErrorMessageObserver implements q {
    public final PolyglotCloudController controller;

    @Override // b.n.q
    public final void a(Object object) {
        PolyglotCloudController controller = this.controller;
        ErrorResponse message = (ErrorResponse) object;
        // Hits when there is an error through subscription
        if (message != null) {
            StringBuilder stringBuilder = c.a.a.a.a_2.l(controller.fragment.progressLoader);
            c.a.a.a.a_2.w(message.error, stringBuilder, ". ");
            // The text is built from message.error, then ". ", then the status code.
            MainThreadRunner.runOnMainWithListener(stringBuilder.append(message.statusCode).toString(), controller.fragment.v0(), null);
        }
    }

    public ErrorMessageObserver(PolyglotCloudController controller) {
        this.controller = controller;
    }
}
