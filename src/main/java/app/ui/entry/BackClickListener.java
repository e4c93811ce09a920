/*
 * Handles a tap on the back area by calling the dialog's delayedReturn with no value, so a failure
 * result is sent.
 */
package app.ui.entry;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        fragment.delayedReturn(null);
    }


    public BackClickListener(NodeParamDialog fragment) {
        this.fragment = fragment;
    }

    public final  NodeParamDialog fragment;
}
