/*
 * Dialog button listener that dismisses the dialog and then runs an optional callback. The
 * callback is skipped when it is null, and also when the dialog passed in is null.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final MainThreadRunner.Callback callback;

    public CancelClickListener(MainThreadRunner.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
            if (callback != null) {
                callback.invoke();
            }
        }
    }
}
