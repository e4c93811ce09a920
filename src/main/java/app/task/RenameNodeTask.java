/*
 * Renames a node or group after checking that it still exists, and reports the outcome through a
 * forwarder around the caller's callback. With a non-empty address and new name, the check
 * receives a RenameGroupAction that holds the result, the new name and the forwarder. Otherwise
 * the error is set on the result and delivered at once, on this thread.
 */
package app.task;

import android.app.Application;

import app.util.ErrorResponse;
import app.node.address.check.ParentCheck;
import app.node.action.GroupRenameResult;
import app.node.action.RenameGroupAction;

public final class RenameNodeTask implements Runnable {
   public final ServiceContext host;
   public final String userId;
   public final long timeout;
   public final String address;
   public final String newName;
   public final GroupRenameResult.GroupRenameCallback callback;

   @Override
   public final void run() {
      ServiceContext host = this.host;
      String userId = this.userId;
      long timeout = this.timeout;
      String address = this.address;
      String newName = this.newName;
      GroupRenameResult.GroupRenameCallback callback = this.callback;
      Application application = host.application;
      GroupRenameCallbackForwarder delegate = new GroupRenameCallbackForwarder(callback);
      GroupRenameResult result = new GroupRenameResult(userId, address);
      if (address != null && !address.isEmpty() && newName != null && !newName.isEmpty()) {
         ParentCheck.checkParentExists(application, userId, timeout, address, new RenameGroupAction(result, address, newName, application, userId, timeout, delegate));
      } else {
         // An empty address counts as missing, so the address error wins even when the name is
         // also empty; the name error is reported only when the address is present.
         if (address != null && !address.isEmpty()) {
            result.error = ErrorResponse.internalError("New name is empty");
         } else {
            result.error = ErrorResponse.internalError("Address is null");
         }
         delegate.onResult(result);
      }
   }

   public RenameNodeTask(ServiceContext host, String userId, long timeout, String address, String newName, GroupRenameResult.GroupRenameCallback callback) {
      this.host = host;
      this.userId = userId;
      this.timeout = timeout;
      this.address = address;
      this.newName = newName;
      this.callback = callback;
   }
}
