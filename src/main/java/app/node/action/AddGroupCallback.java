package app.node.action;

import app.isy.soap.client.SoapRequest;

/**
 * Always overwrites result.error with the request's error, null included. The address chosen
 * earlier stays on the result.
 */
public final class AddGroupCallback
        implements SoapRequest.SoapCallback {
    public final AddGroupResult result;
    public final AddGroupResult.AddGroupResultCallback callback;

    public AddGroupCallback(AddGroupResult result, AddGroupResult.AddGroupResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        AddGroupResult result = this.result;
        AddGroupResult.AddGroupResultCallback callback = this.callback;
        result.error = soapRequest.error;
        callback.onResult(result);
    }
}
