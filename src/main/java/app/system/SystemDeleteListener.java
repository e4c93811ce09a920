/*
 * Deletes the system record at the activity's systemUri through its content resolver when the
 * dialog is confirmed, and does nothing if no URI is set. A row count of zero shows a failure
 * toast and keeps the activity open. Otherwise a toast reports the count and the activity
 * finishes.
 */
package app.system;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

public class SystemDeleteListener implements DialogInterface.OnClickListener {
    public final SystemsActivity activity;
    public SystemDeleteListener(SystemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.systemUri != null) {
            int rowsDeleted = activity.getContentResolver().delete(activity.systemUri, null, null);

            if (rowsDeleted == 0) {
                Toast.makeText(activity, activity.getString(R.string.editor_delete_failed), Toast.LENGTH_SHORT).show();
            } else {
                String msg = String.valueOf(rowsDeleted);
                Toast.makeText(activity, activity.getString(R.string.editor_delete_successful) + "\n" + "Number of rows deleted :" + msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            }

        }
    }
}
