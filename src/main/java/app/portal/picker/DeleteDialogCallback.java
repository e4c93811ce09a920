/*
 * This callback is handed to the delete prompt. Its invoke only writes a verbose log entry under
 * the dialog's tag and changes no state.
 */
package app.portal.picker;

import android.util.Log;

import app.util.MainThreadRunner;

public final class DeleteDialogCallback implements MainThreadRunner.Callback {

    public final PortalSelectDialogFragment dialog;

    public DeleteDialogCallback(PortalSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void invoke() {
        Log.v(dialog.tag, "TODO");
    }
}
