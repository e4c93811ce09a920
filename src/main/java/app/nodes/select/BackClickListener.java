/*
 * Sends taps on the back row to the dialog's goBack, which is also the path the dialog's system
 * back key takes.
 */
package app.nodes.select;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final NodeSelectDialog dialog;

    public BackClickListener(NodeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.goBack();
    }
}
