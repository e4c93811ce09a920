/*
 * Wraps a group-member callback and passes each result straight to it, so a task can hand an
 * action a callback object of its own.
 */
package app.task;

import app.node.action.GroupMemberResult;

public final class CallbackDelegate implements GroupMemberResult.GroupMemberResultCallback {
   public final GroupMemberResult.GroupMemberResultCallback delegate;

   @Override
   public final void onResult(GroupMemberResult result) {
      delegate.onResult(result);
   }

   public CallbackDelegate(GroupMemberResult.GroupMemberResultCallback delegate) {
      this.delegate = delegate;
   }
}
