/*
 * Passes every ValteRioResult straight to the wrapped callback, unchanged and on the same thread,
 * adding no behaviour of its own.
 */
package app.task;

import app.node.action.ValteRioResult;

public final class ForwardingListener implements ValteRioResult.ValteRioResultCallback {
    public final ValteRioResult.ValteRioResultCallback delegate;

    public ForwardingListener(ValteRioResult.ValteRioResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(ValteRioResult result) {
        this.delegate.onResult(result);
    }
}
