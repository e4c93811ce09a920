/*
 * Dismisses the delete confirmation dialog and does nothing more, so no delete runs and the
 * network stays.
 */
package app.mobile.core.ui;

import android.content.DialogInterface;

import com.telrenix.udmobile.activities.NetworkSettings;

/**
 * Closes the delete dialog and keeps the network.
 */
public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final NetworkSettings activity;

    public CancelDeleteListener(NetworkSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is tolerated: the click then does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
