package app.system;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.isy.database.DatabaseContract;
import app.isy.model.TimeRange;
import portal.store.Portal;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.activities.SqlListDialogActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

/**
 * Purpose: The purpose of this class is to handle clicks on the SystemsActivity
 */

public class SystemsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Every action runs against this activity. It starts child activities for results, supplies
     * the log tag and hosts the dialogs.
     */
    public final SystemsActivity activity;

    public SystemsItemClickListener(SystemsActivity activity) {
        this.activity = activity;
    }

    // the purpose of this method is to handle a click on the ListView (think menu)
    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        Log.v(activity.logTag, "List Item Clicked");

        // Get the section of the list item that was clicked
        SystemSettingsAdapter.SettingSection section = (SystemSettingsAdapter.SettingSection) view.getTag(R.string.section_enum);
        // Rows are told apart by the SettingSection stored under R.string.section_enum, not by
        // position. A row without that tag is ignored.
        Log.v(activity.logTag, "List Item Clicked test: " + section);

        if(section != null) {

            // handling various clicks in a switch structure
            switch (section) {
                case portalHeader:
                    // create an Intent to host the SqlListDialogActivity and start it
                    Intent selectPortalActivityIntent =
                            new Intent(activity, SqlListDialogActivity.class);
                    selectPortalActivityIntent.setData(DatabaseContract.PortalAccountColumns.contentUri);
                    // The chosen portal account comes back to the activity under request code
                    // 1007, so the activity's result handling must use the same number.
                    activity.startActivityForResult(selectPortalActivityIntent, 1007);
                    break;
                // the find hub section was clicked so handle it
                case localIPAddress:
                    // create an Intent to host the FindHubDialogueActivity and start it
                    Intent findHubIntent = new Intent(activity,
                            FindHubDialogueActivity.class);
                    // pass connection type 1 to the FindHubDialogue activity
                    findHubIntent.putExtra("Connection Type",
                            1);
                    // Request code 1005 marks the find hub result. The extra travels under the
                    // exact key "Connection Type" with the value 1.
                    activity.startActivityForResult(findHubIntent,
                            1005);
                    break;
                case localNetworks:
                    Log.v(activity.logTag, "local networks clicked");

                    // get the ID of the selected view
                    int viewId = view.getId();
                    // The same row reacts to which child was clicked. The colored circle opens the
                    // network's settings, the menu layout offers to remove the relation, and any
                    // other view only logs.
                    switch (viewId) {
                        // if the image view click
                        case R.id.colored_circle_layout:
                            Log.v(activity.logTag, "local networks clicked 1");
                            activity.openNetworkSettings(view, id);
                            break;
                        case R.id.linear_layout_menu:
                            Log.v(activity.logTag, "local networks clicked 2");
                            // set up all the button listeners and show AlertDialog
                            TimeRange network = (TimeRange) view.getTag(R.string.network_id);
                            DialogInterface.OnClickListener deleteListener =
                                    new RelationDeleteListener(activity, network.start);
                            AlertDialog.Builder alertBuilder =
                                    new AlertDialog.Builder(activity);
                            alertBuilder.setMessage("Remove System Network Relationship?");
                            alertBuilder.setPositiveButton(R.string.delete, deleteListener);
                            alertBuilder.setNegativeButton(R.string.cancel, new SystemAlertDismissListener(activity));
                            alertBuilder.create().show();
                            break;
                        default:
                            Log.v(activity.logTag, "could not match");
                    }
                    break;

                // the add network section was clicked
                case localNetworksHeader:
                    Log.v(activity.logTag, "Add network Relations Clicked");
                    activity.openHubSqlList();
                    break;
                case portals:
                    Log.v(activity.logTag, "local networks clicked");

                    // get the ID of the selected view
                    viewId = view.getId();
                    switch (viewId) {
                        // if the image view click
                        case R.id.colored_circle_layout:
                            activity.openPortalsActivity();
                            break;
                        case R.id.linear_layout_menu:
                            //remove system from portal account
                            // set up all the button listeners and show AlertDialog
                            DialogInterface.OnClickListener removePortalListener =
                                    new SystemClearSelectionListener(activity);
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(activity);
                            builder.setMessage("Remove Portal Account from this System?");
                            builder.setPositiveButton(R.string.delete, removePortalListener);
                            builder.setNegativeButton(R.string.cancel, new SystemInfoDismissListener(activity));
                            builder.create().show();
                            break;
                        default:
                            Log.v(activity.logTag, "could not match");
                    }
                    break;
                case testRemoteNetworkButton:
                    // Both test buttons open the same dialog and differ only by the number
                    // passed: 3 (remote) here and 2 (local) below.
                    activity.showSaveRequiredDialog(3);
                    break;
                case testLocalNetwork:
                    activity.showSaveRequiredDialog(2);
                    break;
                case remoteURL:
                    Portal portal = activity.system.portalSession;
                    // A system without a portal still starts the portal activity, with a null id.
                    if(portal != null){
                        SystemsActivity.startPortalActivity(activity,portal.id);
                    } else {
                        SystemsActivity.startPortalActivity(activity,null);
                    }
                    break;
                default:
                    Log.v(activity.logTag, "default TODO");
            }
        }
    }
}
