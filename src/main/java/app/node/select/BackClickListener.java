/*
 * Forwards a click on the back view to the dialog's handleBack, the same method the dialog's
 * system back key calls.
 */
package app.node.select;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final SelectNodeDialogFragment fragment;

    public BackClickListener(SelectNodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.handleBack();
    }
}
