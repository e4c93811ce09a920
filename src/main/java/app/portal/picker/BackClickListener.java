/*
 * Handles clicks on the dialog's back layout by returning a null portal id, which reports no
 * selection.
 */
package app.portal.picker;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final PortalSelectDialogFragment dialog;

    public BackClickListener(PortalSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.returnWithResult(null);
    }
}
