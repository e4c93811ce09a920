/*
 * returnWithResult builds this task and it runs about 100 ms later on the handler's thread,
 * turning the chosen portal id into a result bundle.
 */
package app.portal.picker;

import android.os.Bundle;

/**
 * Sends the picker result under the dialog's requestKey, then dismisses the
 * dialog.
 */
public final class DelayedReturnTask implements Runnable {

    public final Long portalId;
    public final PortalSelectDialogFragment dialog;

    public DelayedReturnTask(PortalSelectDialogFragment dialog, Long portalId) {
        this.dialog = dialog;
        this.portalId = portalId;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // A null id means no selection, coming from back, cancel or the system back press, so only
        // SUCCESS_BOOLEAN false is sent and there is no id key.
        if (portalId != null) {
            bundle.putBoolean("SUCCESS_BOOLEAN", true);
            bundle.putLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", portalId);
        } else {
            bundle.putBoolean("SUCCESS_BOOLEAN", false);
        }
        // The result is posted before dismiss so getParentFragmentManager is called while the
        // fragment is still added.
        dialog.getParentFragmentManager().setFragmentResult(dialog.requestKey, bundle);
        dialog.dismiss();
    }
}
