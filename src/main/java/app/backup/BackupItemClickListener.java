/*
 * Reacts to taps on backup list rows by reading the row's ItemType from a view tag and opening the
 * system document picker: an open-document picker for import, a create-document picker for export.
 * The activity gets the chosen uri back later through its result callback, told apart by request
 * code.
 */
package app.backup;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.backupActivity.BackupActivity;

/**
 * Handles clicks on the backup import export button
 */

public class BackupItemClickListener implements AdapterView.OnItemClickListener {

    public final BackupActivity activity;

    public BackupItemClickListener(BackupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v(activity.logTag,"List Item Clicked");
        // The tag is stored under the section_enum resource key; a row without one gives null and
        // the tap is ignored.
        final BackupListAdapter.ItemType tag = (BackupListAdapter.ItemType) view.getTag(R.string.section_enum);
        Log.v(activity.logTag, "List Item Clicked test: " + tag);
        if (tag != null) {
            switch (tag) {
                case importButton: {
                    Log.v(activity.logTag, "import button clicked");
                    // let the user pick the backup file to import
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // Request code 1005 comes back with the picked uri so the activity can tell an
                    // import result from an export one, which uses 1004.
                    activity.startActivityForResult(intent, 1005);
                    break;
                }
                case exportButton: {
                    Log.v(activity.logTag, "export button clicked");
                    // let the user choose where to create the backup file
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // Suggests a file name that the user can still change before the document is
                    // created.
                    intent.putExtra(Intent.EXTRA_TITLE, "UDMobileBackupAndroid.udab");
                    activity.startActivityForResult(intent, 1004);
                    break;
                }
                // Header and text rows have no action and only log.
                default:
                    Log.v(activity.logTag, "default TODO");
            }
        }
    }

}
