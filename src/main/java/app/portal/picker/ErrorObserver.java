package app.portal.picker;

import b.n.q;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import c.a.a.a.StringUtils;

public final class ErrorObserver implements q<ErrorResponse> {

    public final ObserverHolder holder;

    public ErrorObserver(ObserverHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void a(ErrorResponse value) {
        // HubErrorPoster posts null right after each error, and this check keeps that reset from
        // producing an empty message.
        if (value != null) {
            // The message is built from the error text and the status code.
            StringBuilder sb = StringUtils.builderFor(holder.dialog.progressHelper);
            StringUtils.appendWith(value.error, sb, ". ");
            MainThreadRunner.runOnMainWithListener(sb.append(value.statusCode).toString(),
                                                   holder.dialog.v0(),
                                                   null);
        }
    }
}
