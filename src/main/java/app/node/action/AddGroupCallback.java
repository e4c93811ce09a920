/*
 * Ends the add-group request by copying the request's error into the shared ValteRioResult, which
 * replaces any earlier value, even with null. It then calls back with that result.
 */
package app.node.action;

import app.isy.soap.client.SoapRequest;

public final class AddGroupCallback
        implements SoapRequest.SoapCallback {
    public final ValteRioResult result;
    public final ValteRioResult.ValteRioResultCallback callback;

    public AddGroupCallback(ValteRioResult result, ValteRioResult.ValteRioResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        result.error = soapRequest.error;
        callback.onResult(result);
    }
}
