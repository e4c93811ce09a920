/*
 * Shows a message AlertDialog with a single OK button when run, and skips it with a log line if
 * the Activity is finishing. context must be an Activity because the finishing check casts it.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.telrenix.udmobile.R;

public final class MessageDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final MainThreadRunner.Callback callback;

    public MessageDialogRunnable(Context context, String message, MainThreadRunner.Callback callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        // OK goes through CancelClickListener, so it dismisses the dialog and then runs callback
        // if it is non-null; closing with the back key runs no callback.
        dialog.setNegativeButton(R.string.ok, new CancelClickListener(callback));

        //Make sure we have not been finished
        if (!((Activity) context).isFinishing()) {
            final AlertDialog alert = dialog.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();

        } else {
            Log.v(MainThreadRunner.tag, "Activity is finishing");
        }
    }
}
