/*
 * Click handler that ignores the clicked view and calls the dialog's scheduleDelayedReveal on
 * every click.
 */
package app.ui.addnode;

import android.view.View;

public final class FirstActionClickListener implements View.OnClickListener {
    public final AddNodeDialog dialog;
    @Override
    public final void onClick(View It) {

        dialog.scheduleDelayedReveal();
    }

    public FirstActionClickListener(AddNodeDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
