/*
 * Builds and shows a two-button confirmation AlertDialog when run. Each button is wired to a
 * listener that dismisses the dialog and then invokes that button's callback. The dialog is
 * created and shown only if the Activity is not finishing; otherwise the attempt is logged and
 * nothing is shown.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public final class ConfirmDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final int messageResId;
    public final int negativeLabelResId;
    public final MainThreadRunner.Callback negativeCallback;
    public final int positiveLabelResId;
    public final MainThreadRunner.Callback positiveCallback;

    public ConfirmDialogRunnable(Context context,
                                 String message, int messageResId,
                                 int negativeLabelResId, MainThreadRunner.Callback negativeCallback,
                                 int positiveLabelResId, MainThreadRunner.Callback positiveCallback) {
        this.context = context;
        this.message = message;
        this.messageResId = messageResId;

        this.negativeLabelResId = negativeLabelResId;
        this.negativeCallback = negativeCallback;
        this.positiveLabelResId = positiveLabelResId;
        this.positiveCallback = positiveCallback;
    }

    @Override
    public final void run() {

        // run casts context to Activity for the finishing check below, so context must be an
        // Activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        // A non-null message string takes precedence over messageResId; a null string with a resId
        // of 0 leaves the dialog without a message.
        if (message != null) {
            dialog.setMessage(message);
        } else if (messageResId != 0) {
            dialog.setMessage(messageResId);
        }
        dialog.setNegativeButton(negativeLabelResId, new NegativeClickListener(negativeCallback));
        dialog.setPositiveButton(positiveLabelResId, new PositiveClickListener(positiveCallback));

        //Make sure we have not been finished
        if (!((Activity) context).isFinishing()) {
            final AlertDialog alert = dialog.create();
            // Outside touches do not cancel the dialog, so the user must pick a button or press
            // back, and back dismisses it without running either callback.
            alert.setCanceledOnTouchOutside(false);
            alert.show();

        } else {
            Log.v(MainThreadRunner.tag, "Activity is finishing");
        }
    }
}
