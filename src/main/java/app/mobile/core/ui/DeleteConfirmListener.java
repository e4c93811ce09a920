package app.mobile.core.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.NetworkSettings;

/**
 * Deletes the network shown by the settings screen and closes the screen.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final NetworkSettings activity;

    public DeleteConfirmListener(NetworkSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The delete action is only shown when currentUri is set.
        if (activity.currentUri != null) {
            int rowsDeleted = activity.getContentResolver().delete(activity.currentUri, null, null);
            if (rowsDeleted == 0) {
                Toast.makeText(activity, activity.getString(R.string.editor_delete_failed), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.editor_delete_successful), Toast.LENGTH_SHORT).show();
            }
        }
        activity.finish();
    }
}
