/*
 * Hands the picked node id and node status relation id to the fragment result listener registered
 * under the dialog's requestKey, then dismisses the dialog. returnDelayed posts it with a delay.
 */
package app.node.select;

import android.os.Bundle;

public final class ReturnResultRunnable implements Runnable {
    public final SelectNodeDialogFragment dialog;
    public final long nodeId;
    public final long relationId;

    public ReturnResultRunnable(SelectNodeDialogFragment dialog, long nodeId, long relationId) {
        this.dialog = dialog;
        this.nodeId = nodeId;
        this.relationId = relationId;
    }

    @Override
    public final void run() {

        // Pass the selection back to the caller.
        Bundle bundle = new Bundle();
        // These keys are what the caller's result listener reads; renaming them loses the result.
        bundle.putLong("BUNDLE_KEY_NODE_ID_LONG", nodeId);
        bundle.putLong("BUNDLE_KEY_NODE_STATUS_RELATIONS_ID_LONG", relationId);
        dialog.getParentFragmentManager().setFragmentResult(dialog.requestKey, bundle);

        // Dismiss the dialog.
        dialog.dismiss();
    }
}
