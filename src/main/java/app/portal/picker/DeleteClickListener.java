/*
 * Handles clicks on the delete layout by passing MainThreadRunner.runOnMain the delete message,
 * the delete and cancel labels, a DeleteDialogCallback and a null second handler.
 */
package app.portal.picker;

import android.view.View;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;

public final class DeleteClickListener implements View.OnClickListener {

    public final PortalSelectDialogFragment dialog;

    public DeleteClickListener(PortalSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MainThreadRunner.runOnMain(R.string.delete_dialog_msg,
                                   dialog.requireContext(),
                                   R.string.delete,
                                   R.string.cancel,
                                   new DeleteDialogCallback(dialog),
                                   null);
    }
}
