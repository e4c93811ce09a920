/*
 * Appends one error message to the sync dialogue's running error log and shows the whole log, so
 * it must run on the UI thread.
 */
package app.sync.progress;

import android.util.Log;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity.SyncDialogueCallback;

public final class SyncAppendErrorRunnable extends Object implements java.lang.Runnable {
    public final SyncDialogueCallback holder;
    public final String message;

    @Override
    public final void run() {

        SyncDialogueCallback listener = this.holder;
        String text = this.message;

        // Each message is followed by two newlines. Starting from an empty log, appending A and
        // then B gives A, two newlines, B, two newlines. A non-empty log later makes
        // SyncFinishRunnable report finished with errors.
        listener.activity.errorLog = listener.activity.errorLog+text+"\n\n" ;
        Log.e(SyncDialogueActivity.TAG, "mError from string is: "+ listener.activity.errorLog);

        listener.activity.errorText.setText(listener.activity.errorLog);
    }

    public SyncAppendErrorRunnable(SyncDialogueCallback listener, String message) {
        super();
        this.holder = listener;
        this.message = message;
    }
}
