/*
 * Delivers the picked address to the parent fragment manager as a fragment result, then closes the
 * dialog.
 */
package app.nodes.select;

import android.os.Bundle;

public final class NodeResultRunnable implements Runnable {

    public final NodeSelectDialog dialog;
    public final String nodeAddress;

    public NodeResultRunnable(NodeSelectDialog dialog, String nodeAddress) {
        this.dialog = dialog;
        this.nodeAddress = nodeAddress;
    }

    @Override
    public final void run() {
        // The address may be null, as after cancel, and is still sent under the same key.
        Bundle result = new Bundle();
        result.putString("BUNDLE_KEY_NODE_ADDRESS_STRING", nodeAddress);
        // The dialog's own node address serves as the result request key.
        dialog.getParentFragmentManager().setFragmentResult(dialog.nodeAddress, result);
        dialog.dismiss();
    }
}
