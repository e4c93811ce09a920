/*
 * Deletes the portal record at the activity's portalUri through its content resolver when a dialog
 * button is clicked, and does nothing if no URI is set. A row count of zero is reported as a
 * failure message through MainThreadRunner. Otherwise a toast shows the count and the activity
 * finishes, so the editor stays open only when the delete fails.
 */
package app.portal.account;

import android.content.DialogInterface;
import android.widget.Toast;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;

public class PortalDeleteListener implements DialogInterface.OnClickListener{
    public final PortalsActivity activity;

    public PortalDeleteListener(PortalsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.portalUri != null) {
            int rowsDeleted = activity.getContentResolver().delete(activity.portalUri, null, null);

            if (rowsDeleted == 0) {
                MainThreadRunner.runOnMainWithListener("Failed to delete", activity, null);
            } else {
                String msg = String.valueOf(rowsDeleted);
                Toast.makeText(activity, activity.getString(R.string.editor_delete_successful) + "\n" + "Number of rows deleted :" + msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            }

        }
    }
}
