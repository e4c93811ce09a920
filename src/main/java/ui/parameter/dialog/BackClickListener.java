/*
 * Click handler for the back layout that closes the dialog with no result, which ResultRunnable
 * reports as SUCCESS_BOOLEAN false.
 */
package ui.parameter.dialog;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final ParameterDialogFragment fragment;

    public BackClickListener(ParameterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        fragment.dismissWithResult(null, false);
    }
}
