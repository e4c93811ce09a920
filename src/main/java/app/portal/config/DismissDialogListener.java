/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the fragment passed in
 * is not kept.
 */
package app.portal.config;

import android.content.DialogInterface;

import com.telrenix.udmobile.activities.mainActivity.adminTab.portalConfiguration.PortalConfigurationFragment;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(PortalConfigurationFragment fragment) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check lets the listener be called without a dialog instance.
        if (dialog != null)
            dialog.dismiss();
    }

}
