/*
 * Ends the add-folder request by copying the SOAP request's error into the shared NodeResult2,
 * which overwrites any earlier value, even with null. It then hands the result to the caller's
 * callback.
 */
package app.node.action;

import app.isy.soap.client.SoapRequest;

public final class AddFolderCallback
        implements SoapRequest.SoapCallback {
    public final NodeResult2 result;
    public final NodeResult2.NodeResultCallback callback;

    public AddFolderCallback(NodeResult2 result, NodeResult2.NodeResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        result.error = soapRequest.error;
        callback.onResult(result);
    }
}
