package app.node.action;

import app.isy.soap.client.SoapRequest;

/**
 * Copies the SOAP request's error onto the node result, overwriting any earlier one, then hands
 * that same object to the callback.
 */
public final class NodeResultForwarder implements SoapRequest.SoapCallback {
    public final PairResult node;
    public final PairResult.PairResultCallback callback;

    @Override
    public final void onComplete(SoapRequest soap) {
        PairResult node2 = this.node;
        PairResult.PairResultCallback callback2 = this.callback;
        node2.error = soap.error;
        callback2.onResult(node2);
    }

    public NodeResultForwarder(PairResult node, PairResult.PairResultCallback callback) {
        this.node = node;
        this.callback = callback;
    }
}
