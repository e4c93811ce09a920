/*
 * Shared dialog button listener whose only action is to dismiss the dialog it was clicked in, so
 * the single INSTANCE can serve several dialogs.
 */
package app.home.controller;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    public DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A null dialog is ignored rather than dereferenced.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
