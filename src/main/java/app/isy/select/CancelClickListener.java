/*
 * Click handler for the cancel button: it dismisses the dialog with a null uuid, so the caller
 * receives SUCCESS_BOOLEAN false.
 */
package app.isy.select;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final IsyListDialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismissWithResult(null);
    }

    public CancelClickListener(IsyListDialog dialog) {
        this.dialog = dialog;
    }
}
