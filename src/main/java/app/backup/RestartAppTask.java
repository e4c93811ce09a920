/*
 * Shows a dialog with the given message whose single OK button restarts the app: it schedules
 * MainActivity to start shortly, then ends the process. It builds and shows a dialog, so it has to
 * run on the main thread, which is why the import task posts it through a main-looper Handler.
 */
package app.backup;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.backupActivity.BackupActivity;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;

/**
 * Dialog Box with Restart alert
 */
public class RestartAppTask implements Runnable {

    public final BackupActivity activity;
    public final Context context;
    public final String message;

    public RestartAppTask(BackupActivity activity, Context context, String message) {
        this.activity = activity;
        this.context = context;
        this.message = message;
    }

    public void run() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // The OK label sits in the negative button slot and is the dialog's only button.
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog != null) {
                    dialog.dismiss();
                    // schedule the main activity and exit so the app restarts
                    Intent mStartActivity = new Intent(activity, MainActivity.class);
                    int mPendingIntentId = 123456;
                    // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request
                    // code, so only this one is left to fire.
                    PendingIntent mPendingIntent = PendingIntent.getActivity(activity, mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                    AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    // RTC fires 100 ms after the current wall-clock time; the alarm is held by the
                    // system, so it still fires after the process ends.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                    // Ends the process right after scheduling, so the alarm starts MainActivity in
                    // a new process.
                    System.exit(0);
                }

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
