/*
 * Click handler that ignores the clicked view and calls the dialog's handleBackPress on every
 * click.
 */
package app.ui.addnode;

import android.view.View;

public final class SecondActionClickListener implements View.OnClickListener {
    public final AddNodeDialog dialog;
    @Override
    public final void onClick(View It) {

        dialog.handleBackPress();
    }

    public SecondActionClickListener(AddNodeDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
