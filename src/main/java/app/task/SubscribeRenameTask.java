/*
 * Checks that a rename request has both an address and a new name. If so, it asks ParentCheck to
 * confirm the node's parent exists and lets a RenameNodeAction finish the rename and report
 * through the wrapped callback. Otherwise it reports an error at once.
 */
package app.task;

import android.app.Application;

import app.node.action.NodeRenameResult;
import app.node.action.RenameNodeAction;
import app.node.address.check.ParentCheck;
import app.util.ErrorResponse;

public final class SubscribeRenameTask implements Runnable {
    public final ServiceContext holder;
    public final String clientId;
    public final long timeout;
    public final String address;
    public final String newName;
    public final NodeRenameResult.NodeRenameCallback callback;
    @Override
    public final void run() {
        ServiceContext holder = this.holder;
        String clientId = this.clientId;
        long timeout = this.timeout;
        String address = this.address;
        String newName = this.newName;
        NodeRenameResult.NodeRenameCallback callback = this.callback;


        Application application = holder.application;







        // Both paths report through this wrapper and share the one result object created next.
        NodeRenameResult.NodeRenameCallback delegate = new DelegatingCallback2(callback);
        NodeRenameResult result = new NodeRenameResult(clientId, address);
        if (address != null && !address.isEmpty() && newName != null && !newName.isEmpty()) {
            ParentCheck.checkParentExists(application, clientId, timeout, address,
                    new RenameNodeAction(result, address, newName, application, clientId,
                            timeout, delegate));
        } else {
            // An empty or null address gives "Address is null" even when the name is also empty;
            // only a valid address with a missing name gives "New name is empty".
            if (address != null && !address.isEmpty()) {
                result.error = ErrorResponse.internalError("New name is empty");
            } else {
                result.error = ErrorResponse.internalError("Address is null");
            }
            // On this path the callback runs synchronously inside run().
            delegate.onResult(result);
        }
    }

    public SubscribeRenameTask(ServiceContext holder, String clientId, long timeout, String address, String newName, NodeRenameResult.NodeRenameCallback callback)
    {
        this.holder = holder;
        this.clientId = clientId;
        this.timeout = timeout;
        this.address = address;
        this.newName = newName;
        this.callback = callback;
    }
}
