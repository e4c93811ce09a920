/*
 * The callback that DeleteClickListener hands to MainThreadRunner. invoke only writes a verbose
 * log entry under the dialog's logTag.
 */
package app.nodes.select;

import android.util.Log;

import app.util.MainThreadRunner;

public final class TodoCallback implements MainThreadRunner.Callback {

    public final NodeSelectDialog dialog;

    public TodoCallback(NodeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void invoke() {
        Log.v(dialog.logTag, "TODO");
    }
}
