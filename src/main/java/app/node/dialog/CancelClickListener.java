/*
 * Handles a tap on the cancel button by closing the dialog with a null address; finishWithAddress
 * ignores repeat taps once a close is pending.
 */
package app.node.dialog;

import android.view.View;

/** Closes the dialog without a selected address. */
public final class CancelClickListener implements View.OnClickListener {
    public final NodeSelectDialogFragment dialog;

    public CancelClickListener(NodeSelectDialogFragment owner) {
        dialog = owner;
    }

    @Override
    public final void onClick(View view) {
        dialog.finishWithAddress(null);
    }
}
