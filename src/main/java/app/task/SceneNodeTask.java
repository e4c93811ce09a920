/*
 * Starts a scene membership change for one node. It passes SceneMembership a RemoveFromGroupAction
 * that holds the result and a CallbackDelegate around the caller's callback. Both addresses must
 * be non-null and non-empty before anything is sent. Otherwise the error is set on the result and
 * passed straight to the callback through the delegate, on this thread.
 */
package app.task;

import android.app.Application;

import app.util.ErrorResponse;
import app.node.address.check.SceneMembership;
import app.node.action.GroupMemberResult;
import app.node.action.RemoveFromGroupAction;

public final class SceneNodeTask implements Runnable {
   public final ServiceContext host;
   public final String userId;
   public final long timeout;
   public final String nodeAddress;
   public final String sceneAddress;
   public final GroupMemberResult.GroupMemberResultCallback callback;

   @Override
   public final void run() {
      ServiceContext host = this.host;
      String userId = this.userId;
      long timeout = this.timeout;
      String nodeAddress = this.nodeAddress;
      String sceneAddress = this.sceneAddress;
      GroupMemberResult.GroupMemberResultCallback callback = this.callback;
      Application application = host.application;
      CallbackDelegate delegate = new CallbackDelegate(callback);
      GroupMemberResult result = new GroupMemberResult(userId, sceneAddress, nodeAddress);
      if (nodeAddress != null && !nodeAddress.isEmpty() && sceneAddress != null && !sceneAddress.isEmpty()) {
         // The two boolean flags are passed as given; the action gets the same user id, timeout
         // and addresses as the membership call.
         SceneMembership.addNodeToScene(application, userId, timeout, nodeAddress, sceneAddress, true, false,
               new RemoveFromGroupAction(result, nodeAddress, sceneAddress, application, userId, timeout, delegate));
      } else {
         // A missing node address takes priority: the scene error is used only when the node
         // address is present.
         if (nodeAddress != null && !nodeAddress.isEmpty()) {
            result.error = ErrorResponse.internalError("Scene Address is null");
         } else {
            result.error = ErrorResponse.internalError("Node Address is null");
         }
         delegate.onResult(result);
      }
   }

   public SceneNodeTask(ServiceContext host, String userId, long timeout, String nodeAddress, String sceneAddress, GroupMemberResult.GroupMemberResultCallback callback) {
      this.host = host;
      this.userId = userId;
      this.timeout = timeout;
      this.nodeAddress = nodeAddress;
      this.sceneAddress = sceneAddress;
      this.callback = callback;
   }
}
