/*
 * Handles cancel button clicks exactly as back does: returnWithResult(null), so the caller gets
 * SUCCESS_BOOLEAN false and no portal id.
 */
package app.portal.picker;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final PortalSelectDialogFragment dialog;

    public CancelClickListener(PortalSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.returnWithResult(null);
    }
}
