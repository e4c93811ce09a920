package app.ui.addnode;

import android.os.Bundle;

public final class SaveAndDismissRunnable implements Runnable {
    public final AddNodeDialog dialog;
    @Override
    public final void run() {
        // The result Bundle carries no keys, so only requestKey identifies it.
        Bundle result = new Bundle();
        dialog.w().e0(dialog.requestKey, result);
        dialog.I0(false, false);
    }

    public SaveAndDismissRunnable(AddNodeDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
