/*
 * For each non-null ErrorResponse it observes, builds a message and shows it through
 * MainThreadRunner. The message is the fragment's status logger text, then the error after a ". "
 * separator, then the status code. Null values are ignored.
 */
package app.node.select;

import androidx.lifecycle.Observer;

import app.util.ErrorResponse;
import app.util.MainThreadRunner;

import common.text.StringUtils;

public final class NodeNameObserver implements Observer {

    public final NodeObserverBinder binder;

    public NodeNameObserver(NodeObserverBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onChanged(Object statusObject) {

        // Any non-null value of another type throws ClassCastException here.
        final ErrorResponse response = (ErrorResponse)statusObject;

        if(response != null) {
            StringBuilder builder = StringUtils.builderFrom(binder.fragment.statusLogger);

            StringUtils.appendWithSeparator(response.error, builder, ". ");

            MainThreadRunner.runOnMainWithListener(
                    builder.append(response.statusCode).toString(), binder.fragment.requireContext(), null
            );
        }

    } // onChanged()
}
