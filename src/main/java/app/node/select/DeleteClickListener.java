/*
 * Handles a delete click the same way as cancel: returnDelayed(0, 0) sends zero node and relation
 * ids back and closes the dialog.
 */
package app.node.select;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {

    public final SelectNodeDialogFragment fragment;

    public DeleteClickListener( SelectNodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.returnDelayed(
                0L, 0L
        );
    }
}
