package app.node.action;

import app.isy.soap.client.SoapRequest;

/**
 * Finishes a node removal by assigning the request's error to the shared NodeResult, which
 * replaces any earlier value, including with null. It then hands the result to the caller's
 * callback.
 */
public final class RemoveNodeCallback
        implements SoapRequest.SoapCallback {
    public final NodeResult result;
    public final NodeResult.NodeResultCallback callback;

    public RemoveNodeCallback(NodeResult result, NodeResult.NodeResultCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        NodeResult nodeResult = this.result;
        NodeResult.NodeResultCallback nodeResultCallback = this.callback;
        nodeResult.error = soapRequest.error;
        nodeResultCallback.onResult(nodeResult);
    }
}
