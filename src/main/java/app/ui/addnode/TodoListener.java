/*
 * Confirm callback handed to the delete prompt. Its invoke() only writes a verbose log line under
 * the dialog's tag.
 */
package app.ui.addnode;

import android.util.Log;

import app.util.MainThreadRunner;

public final class TodoListener implements MainThreadRunner.Callback {
    public final AddNodeDialog dialog;
    @Override
    public final void invoke() {
        Log.v(dialog.TAG, "TODO");
    }

    public TodoListener(AddNodeDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
