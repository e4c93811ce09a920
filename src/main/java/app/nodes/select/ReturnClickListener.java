/*
 * Handles the cancel button by returning a null address through returnWithAddress, which still
 * sends a result and dismisses the dialog.
 */
package app.nodes.select;

import android.view.View;

public final class ReturnClickListener implements View.OnClickListener {

    public final NodeSelectDialog dialog;

    public ReturnClickListener(NodeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.returnWithAddress(null);
    }
}
