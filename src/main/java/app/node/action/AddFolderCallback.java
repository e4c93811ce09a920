package app.node.action;

import app.isy.soap.client.SoapRequest;

/**
 * Always overwrites result.error with the request's error, null included. The address set by
 * AddFolderAction is left as it is.
 */
public final class AddFolderCallback
        implements SoapRequest.SoapCallback {
    public final AddFolderResult result;
    public final AddFolderResult.AddFolderResultCallback callback;

    public AddFolderCallback(AddFolderResult result, AddFolderResult.AddFolderResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        AddFolderResult result = this.result;
        AddFolderResult.AddFolderResultCallback callback = this.callback;
        result.error = soapRequest.error;
        callback.onResult(result);
    }
}
