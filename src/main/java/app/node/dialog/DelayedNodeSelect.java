package app.node.dialog;

import android.os.Bundle;

/** Sends the node address back as a fragment result and dismisses the dialog. */
public final class DelayedNodeSelect implements Runnable {
    public final NodeSelectDialogFragment dialog;
    public final String nodeAddress;

    public DelayedNodeSelect(NodeSelectDialogFragment ndf, String address) {
        dialog = ndf;
        nodeAddress = address;
    }

    @Override
    public final void run() {
        Bundle result = new Bundle();
        // The address is null when the dialog closes through back, cancel or the system back key.
        result.putString("BUNDLE_KEY_NODE_ADDRESS_STRING", nodeAddress);
        dialog.getParentFragmentManager().setFragmentResult(dialog.requestKey, result);
        dialog.dismiss();
    }
}
