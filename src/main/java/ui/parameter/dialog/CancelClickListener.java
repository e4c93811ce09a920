/*
 * Cancel-button handler that dismisses with a null result and no delete flag, so the caller
 * receives only SUCCESS_BOOLEAN false.
 */
package ui.parameter.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final ParameterDialogFragment fragment;

    public CancelClickListener(ParameterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        fragment.dismissWithResult(null, false);
    }
}
