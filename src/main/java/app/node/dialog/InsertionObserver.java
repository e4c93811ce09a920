/*
 * Reacts to a move result on the main thread by starting a single-node request for the dialog's
 * nodeId. That request answers through SingleNodeCallback and nodeLiveData. Null values, which the
 * poster sets after each result, are ignored.
 */
package app.node.dialog;

import app.model.NodeType;
import app.node.action.ActionResult;

/** This instance is triggered from insertionLiveData in {@link app.node.dialog.NodeViewModel} to the main thread */
public final class InsertionObserver implements androidx.lifecycle.Observer<ActionResult> {
    public final DialogObservers observers;

    public InsertionObserver(DialogObservers outer) {
        observers = outer;
    }

    @Override
    public final void onChanged(ActionResult node) {
        if (node != null) {
            observers.dialog.progressView.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            NodeViewModel viewModel = observers.dialog.viewModel;
            long nodeId = observers.dialog.nodeId;
            viewModel.repository.startDeviceTask("makeSingleNodeRequestAndInsertion",
                    nodeId,
                    null,
                    NodeType.Node_Folder,
                    new SingleNodeCallback(viewModel));
            // Clears the progress flag named by the result's key, while the flag set above for the
            // new request stays on.
            observers.dialog.progressView.setFlagDeferred(node.key, false);
        }
    }
}
