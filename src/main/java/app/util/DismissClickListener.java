/*
 * Dialog button listener that only dismisses the dialog, and does nothing when given a null
 * dialog.
 */
package app.util;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
