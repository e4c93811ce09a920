package app.nodeserver.status.observers;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;
import app.util.StringUtils;

import b.n.q;

public final class ErrorMessageObserver implements q {
    public final StatusObservers manager;

    public ErrorMessageObserver(StatusObservers manager) {
        this.manager = manager;
    }

    @Override
    public void a(Object object) {
        StatusObservers observers = this.manager;
        ErrorResponse response = (ErrorResponse) object;
        if (response != null) {
            // The status code is appended after the error text and its ". " suffix.
            StringBuilder builder = StringUtils.startBuilder(observers.fragment.progressController);
            StringUtils.appendWithSuffix(response.error, builder, ". ");
            builder.append(response.statusCode);
            // A null listener means the message leaves no follow-up action.
            MainThreadRunner.runOnMainWithListener(builder.toString(), observers.fragment.v0(), null);
        }
    }
}
