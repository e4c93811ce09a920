/*
 * shows each non-null ErrorResponse from the observed error stream as a message built from the
 * error text and the status code, through MainThreadRunner with no dismiss callback.
 */
package app.nodeserver.nodelist;

import androidx.lifecycle.Observer;

import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public final class CommandResultObserver implements Observer {
    public final NodeListObservers host;

    public CommandResultObserver(NodeListObservers host) {
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ErrorResponse errorResponse = (ErrorResponse) obj;
        // a null value shows nothing, so posting null to the stream is a silent no-op.
        if (errorResponse != null) {
            StringBuilder builder = StringUtils.newBuilder(host.fragment.progressController);
            StringUtils.appendWithSeparator(errorResponse.error, builder, ". ");
            MainThreadRunner.runOnMainWithListener(builder.append(errorResponse.statusCode).toString(), host.fragment.requireContext(), null);
        }
    }
}
