package app.node.action;

import app.isy.soap.client.SoapRequest;

/**
 * Finishes a group rename by assigning the request's error to the shared GroupRenameResult,
 * overwriting any earlier value even with null. It then calls back.
 */
public final class RenameGroupCallback
        implements SoapRequest.SoapCallback {
    public final GroupRenameResult result;
    public final GroupRenameResult.GroupRenameCallback callback;

    public RenameGroupCallback(GroupRenameResult result, GroupRenameResult.GroupRenameCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        GroupRenameResult groupRenameResult = this.result;
        GroupRenameResult.GroupRenameCallback groupRenameCallback = this.callback;
        groupRenameResult.error = soapRequest.error;
        groupRenameCallback.onResult(groupRenameResult);
    }
}
