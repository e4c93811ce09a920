/*
 * On a dialog click, calls saveSystem on the activity whichever button was pressed, so the button
 * index is ignored.
 */
package app.system;

import android.content.DialogInterface;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

public class SystemRefreshListener implements DialogInterface.OnClickListener {
    public final SystemsActivity activity;

    public SystemRefreshListener(SystemsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        activity.saveSystem();
    }
}
