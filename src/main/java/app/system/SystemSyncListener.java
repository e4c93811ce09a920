/*
 * Opens SyncDialogueActivity for the hub whose id is the last path segment of the given URI, with
 * the action ACTION_START, and then cancels the dialog. The result comes back to the activity
 * under request code 1004.
 */
package app.system;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

public class SystemSyncListener implements DialogInterface.OnClickListener {
    public final SystemsActivity activity;
    public final Uri uri;

    public SystemSyncListener(SystemsActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // For a URI ending in /7 the hub id is "7"; a URI with no path gives null.
        String hubId = uri.getLastPathSegment();
        Intent intent = new Intent(activity, SyncDialogueActivity.class);
        intent.putExtra("HUB", hubId);
        intent.setAction("ACTION_START");
        activity.startActivityForResult(intent, 1004);
        dialog.cancel();
    }
}
