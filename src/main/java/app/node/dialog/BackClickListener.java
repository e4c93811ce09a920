/*
 * Handles a tap on the dialog's back row by closing the dialog with a null address, so no node
 * address is returned.
 */
package app.node.dialog;

import android.view.View;

/** Closes the dialog without a selected address. */
public final class BackClickListener implements View.OnClickListener {
    public final NodeSelectDialogFragment dialog;

    public BackClickListener(NodeSelectDialogFragment owner) {
        dialog = owner;
    }

    @Override
    public final void onClick(View view) {
        dialog.finishWithAddress(null);
    }
}
