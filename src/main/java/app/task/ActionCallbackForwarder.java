package app.task;

import app.node.action.ActionResult;

/**
 * ActionCallbackForwarder is a wrapper for forwarding callbacks to a delegate
 */
public final class ActionCallbackForwarder implements ActionResult.ActionResultCallback {
    private final ActionResult.ActionResultCallback delegate;

    public ActionCallbackForwarder(final ActionResult.ActionResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(final ActionResult actionResult) {
        delegate.onResult(actionResult);
    }
}
