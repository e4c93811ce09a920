/*
 * Turns a cancel click into returnDelayed(0, 0), so the caller gets zero node and relation ids and
 * the dialog then dismisses itself.
 */
package app.node.select;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final SelectNodeDialogFragment fragment;

    public CancelClickListener( SelectNodeDialogFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.returnDelayed(
                0L, 0L
        );
    }
}
