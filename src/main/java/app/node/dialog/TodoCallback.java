package app.node.dialog;

import android.util.Log;

import app.util.MainThreadRunner;

/** Confirmation callback of the delete dialog; it only logs. */
public final class TodoCallback implements MainThreadRunner.Callback {
    public final NodeSelectDialogFragment dialog;

    public TodoCallback(NodeSelectDialogFragment owner) {
        dialog = owner;
    }

    @Override
    public final void invoke() {
        // Only logs under the dialog's tag, so a confirmed delete changes no state.
        Log.v(dialog.logTag, "TODO");
    }
}
