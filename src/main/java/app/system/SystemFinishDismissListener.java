/*
 * Dismisses the clicked dialog and then finishes the activity, closing the screen. Both steps are
 * skipped when the dialog is null, so in that case the activity stays open.
 */
package app.system;

import android.content.DialogInterface;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

public class SystemFinishDismissListener implements DialogInterface.OnClickListener {
    public final SystemsActivity activity;

    public SystemFinishDismissListener(SystemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            activity.finish();
        }

    }
}
