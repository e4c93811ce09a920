/*
 * Closes the dialog that was clicked and skips a null dialog; the activity passed to the
 * constructor is never kept.
 */
package app.portal.account;

import android.content.DialogInterface;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;

public class PortalDismissListener implements DialogInterface.OnClickListener {
    public PortalDismissListener(PortalsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
