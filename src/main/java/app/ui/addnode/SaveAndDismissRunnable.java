/*
 * Sends an empty Bundle as the fragment result under the dialog's requestKey, then dismisses. The
 * result is set before dismiss() runs, and it carries only the signal, with no data.
 */
package app.ui.addnode;

import android.os.Bundle;

public final class SaveAndDismissRunnable implements Runnable {
    public final AddNodeDialog dialog;
    @Override
    public final void run() {
        Bundle result = new Bundle();
        dialog.getParentFragmentManager().setFragmentResult(dialog.requestKey, result);
        dialog.dismiss();
    }

    public SaveAndDismissRunnable(AddNodeDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
