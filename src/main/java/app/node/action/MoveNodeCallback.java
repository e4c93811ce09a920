/*
 * Finishes a move-node request. It copies the request's error and raw response into the shared
 * ActionResult, replacing any earlier values, logs the response at verbose level, and then calls
 * back.
 */
package app.node.action;

import android.util.Log;

import app.isy.soap.client.SoapRequest;

public final class MoveNodeCallback
        implements SoapRequest.SoapCallback {
    public final ActionResult result;
    public final ActionResult.ActionResultCallback callback;

    public MoveNodeCallback(ActionResult result, ActionResult.ActionResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        result.error = soapRequest.error;
        result.value = soapRequest.response;
        StringBuilder stringBuilder = new StringBuilder("Response: ");
        // A null response is appended as the text "null", so the log line reads "Response: null".
        stringBuilder.append(result.value);
        Log.v(ActionResult.TAG, stringBuilder.toString());
        callback.onResult(result);
    }
}
