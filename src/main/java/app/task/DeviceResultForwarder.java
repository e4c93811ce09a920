/*
 * Passes each PairResult it receives, unchanged, to a wrapped PairResultCallback and adds no
 * behaviour of its own.
 */
package app.task;

import app.node.action.PairResult;

public final class DeviceResultForwarder implements PairResult.PairResultCallback {
    public final PairResult.PairResultCallback delegate;

    public DeviceResultForwarder(PairResult.PairResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(PairResult response) {
        delegate.onResult(response);
    }
}
