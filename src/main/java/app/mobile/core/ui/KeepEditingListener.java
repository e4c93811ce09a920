package app.mobile.core.ui;

import android.content.DialogInterface;

import com.telrenix.udmobile.activities.NetworkSettings;

/**
 * Closes the unsaved-changes dialog so the user stays on the network settings screen.
 */
public final class KeepEditingListener implements DialogInterface.OnClickListener {
    public final NetworkSettings activity;

    public KeepEditingListener(NetworkSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
