/*
 * Click handler for the back row: it asks the dialog to dismiss with a null uuid, which the caller
 * receives as no selection.
 */
package app.isy.select;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final IsyListDialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismissWithResult(null);
    }

    public BackClickListener(IsyListDialog dialog) {
        this.dialog = dialog;
    }
}
