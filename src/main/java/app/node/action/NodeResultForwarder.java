/*
 * Connects a finished SOAP request to a pair-result callback by copying the request's error onto
 * the shared PairResult and then invoking the callback with it.
 */
package app.node.action;

import app.isy.soap.client.SoapRequest;

public final class NodeResultForwarder implements SoapRequest.SoapCallback {
    public final PairResult node;
    public final PairResult.PairResultCallback callback;

    @Override
    public final void onComplete(SoapRequest soap) {
        node.error = soap.error;
        callback.onResult(node);
    }

    public NodeResultForwarder(PairResult node, PairResult.PairResultCallback callback) {
        this.node = node;
        this.callback = callback;
    }
}
