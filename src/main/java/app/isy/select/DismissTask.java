/*
 * Delivers the dialog's outcome and then closes it; dismissWithResult runs it after a short delay.
 * A non-null uuid yields SUCCESS_BOOLEAN true plus UUID_STRING, and null yields only
 * SUCCESS_BOOLEAN false.
 */
package app.isy.select;

import android.os.Bundle;

public final class DismissTask implements Runnable {
    public final IsyListDialog dialog;
    public final String uuid;

    @Override
    public final void run() {
        Bundle result = new Bundle();
        if (uuid != null) {
            result.putBoolean("SUCCESS_BOOLEAN", true);
            result.putString("UUID_STRING", uuid);
        } else {
            result.putBoolean("SUCCESS_BOOLEAN", false);
        }
        // The result goes to the parent fragment manager under the request key read from the
        // arguments, so it reaches a listener registered there under that same key; it is sent
        // before dismiss().
        dialog.getParentFragmentManager().setFragmentResult(dialog.requestKey, result);
        dialog.dismiss();

    }

    public DismissTask(IsyListDialog dialog, String uuid) {
        this.dialog = dialog;
        this.uuid = uuid;
    }
}
