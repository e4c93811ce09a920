/*
 * Callback handed to the delete confirmation by DeleteClickListener; invoking it writes one
 * verbose log line under NodeParamDialog's tag.
 */
package app.ui.entry;

import android.util.Log;

import app.util.MainThreadRunner;

public final class LoggingDialogCallback implements MainThreadRunner.Callback {

    @Override
    public final void invoke() {
        Log.v(NodeParamDialog.TAG, "TODO");
    }


    public LoggingDialogCallback(NodeParamDialog fragment) {
        this.fragment = fragment;
    }

    public final NodeParamDialog fragment;
}
