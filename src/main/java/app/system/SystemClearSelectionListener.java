/*
 * On a dialog click, drops the portal session from the activity's system and refreshes the
 * activity's adapter so the list shows the cleared value.
 */
package app.system;

import android.content.DialogInterface;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

public class SystemClearSelectionListener implements DialogInterface.OnClickListener {
    public final SystemsActivity activity;

    public SystemClearSelectionListener(SystemsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        activity.system.portalSession = null;
        activity.adapter.notifyDataSetChanged();
    }
}
