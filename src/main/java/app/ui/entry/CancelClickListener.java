/*
 * Handles a tap on the cancel button by calling the dialog's delayedReturn with no value, so a
 * failure result is sent.
 */
package app.ui.entry;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        fragment.delayedReturn(null);
    }


    public CancelClickListener(NodeParamDialog fragment) {
        this.fragment = fragment;
    }

    public final  NodeParamDialog fragment;
}
