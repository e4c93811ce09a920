/*
 * Finishes a node rename by assigning the request's error to the shared NodeRenameResult,
 * replacing any earlier value even with null. It then passes the result to the caller's callback.
 */
package app.node.action;

import app.isy.soap.client.SoapRequest;

public final class RenameNodeCallback
        implements SoapRequest.SoapCallback {
    public final NodeRenameResult result;
    public final NodeRenameResult.NodeRenameCallback callback;

    public RenameNodeCallback(NodeRenameResult result, NodeRenameResult.NodeRenameCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onComplete(SoapRequest soapRequest) {
        NodeRenameResult nodeRenameResult = this.result;
        NodeRenameResult.NodeRenameCallback nodeRenameCallback = this.callback;
        nodeRenameResult.error = soapRequest.error;
        nodeRenameCallback.onResult(nodeRenameResult);
    }
}
