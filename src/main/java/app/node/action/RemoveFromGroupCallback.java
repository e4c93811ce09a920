/*
 * Finishes a remove-from-group request by setting the shared GroupMemberResult's error to the
 * request's error. This overwrites any earlier error, even with null, and the result is then
 * passed to the caller's callback.
 */
package app.node.action;

import app.isy.soap.client.SoapRequest;

public final class RemoveFromGroupCallback
        implements SoapRequest.SoapCallback {
    public final GroupMemberResult result;
    public final GroupMemberResult.GroupMemberResultCallback callback;

    public RemoveFromGroupCallback(GroupMemberResult result, GroupMemberResult.GroupMemberResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        GroupMemberResult groupMemberResult = this.result;
        GroupMemberResult.GroupMemberResultCallback groupMemberResultCallback = this.callback;
        groupMemberResult.error = soapRequest.error;
        groupMemberResultCallback.onResult(groupMemberResult);
    }
}
