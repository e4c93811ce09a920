/*
 * Runs when the done message from SingleNodeObserver is acknowledged, closing the dialog with
 * resultAddress; repeat calls are ignored by finishWithAddress.
 */
package app.node.dialog;

import app.util.MainThreadRunner;

/** Closes the dialog with the result address. */
public final class NodeSelectedCallback implements MainThreadRunner.Callback {
    public final DialogObservers observers;

    public NodeSelectedCallback(DialogObservers outer) {
        observers = outer;
    }

    @Override
    public final void invoke() {
        NodeSelectDialogFragment dialog = observers.dialog;
        dialog.finishWithAddress(dialog.resultAddress);
    }
}
