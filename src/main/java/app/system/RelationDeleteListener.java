package app.system;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import app.isy.database.DatabaseContract;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

/**
 * Purpose: Class to delete the selected Relation.
 */

public class RelationDeleteListener implements DialogInterface.OnClickListener {
    /**
     * This is the _id of the row in the hub-network relation table. The caller supplies
     * TimeRange.start.
     */
    public final long relationId;

    public final SystemsActivity activity;
    public RelationDeleteListener(SystemsActivity activity, long relationId) {
        this.activity = activity;
        this.relationId = relationId;
    }
    // dismiss the dialog and delete the element
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Created a new Uri based on the _ID of the selected relation
        Uri relationUri = Uri.withAppendedPath(DatabaseContract.HubNetworkRelationColumns.contentUri,
                String.valueOf(relationId));

        // perform the deletion on current thread
        int rowsDeleted =
                activity.getContentResolver().delete(relationUri, null, null);
        // The dialog is closed before the result toast, whatever the outcome.
        dialog.cancel();
        // Zero rows, as for an id that no longer exists, counts as a failed delete. Otherwise the
        // count is shown, for example 1.
        if (rowsDeleted == 0) {
            // if no rows were deleted
            // delete failed so show a Toast with that message
            Toast.makeText(activity, activity.getString(R.string.editor_delete_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            // delete successful so show a Toast with that message
            Toast.makeText(activity,
                    activity.getString(R.string.editor_delete_successful) + "\n" +
                            "Number of rows deleted :" + String.valueOf(rowsDeleted),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
