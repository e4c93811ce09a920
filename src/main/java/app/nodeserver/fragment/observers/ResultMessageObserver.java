/*
 * Shows each non-null ErrorResponse in a MainThreadRunner dialog with no callback. The text starts
 * from a builder made from the fragment's progressHelper via StringUtils.builderOf, adds the error
 * with a ". " separator, and ends with the status code appended with no separator.
 */
package app.nodeserver.fragment.observers;

import androidx.lifecycle.Observer;

import common.text.StringUtils;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import java.util.Objects;

public final class ResultMessageObserver implements Observer {

    public final NodeServerObserverRegistry owner;

    public ResultMessageObserver(NodeServerObserverRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        ErrorResponse m = (ErrorResponse) object;
        Objects.requireNonNull(owner);
        if(m != null) {
            StringBuilder sb = StringUtils.builderOf(owner.fragment.progressHelper);
            StringUtils.appendWithSeparator(m.error, sb, ". "); // add error
            sb.append(m.statusCode);
            String message = sb.toString();
            MainThreadRunner.runOnMainWithListener(message, owner.fragment.requireContext(), null);
        }
    }
}
