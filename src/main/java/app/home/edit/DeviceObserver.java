/*
 * Reacts to each non-null NodeRenameResult by asking the view model, through requestScene, to
 * fetch the node again as a Device. It raises the makeSingleNodeRequestAndInsertion progress flag
 * and clears the flag stored under the result's own request tag.
 */
package app.home.edit;

import app.model.NodeType;
import app.node.action.NodeRenameResult;
import androidx.lifecycle.Observer;

public final class DeviceObserver implements Observer {
    public final ObserverBinder binder;

    @Override
    public final void onChanged(Object obj) {
        NodeRenameResult result = (NodeRenameResult) obj;
        if (result != null) {
            // The new flag is raised before result.requestTag is cleared, so there is no moment
            // between the two steps when both flags are off.
            binder.dialog.progressHelper.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            HomeEditDialog dialog = binder.dialog;
            dialog.viewModel.requestScene("makeSingleNodeRequestAndInsertion", dialog.hubId,
                    result.nodeId, NodeType.Device);
            binder.dialog.progressHelper.setFlagDeferred(result.requestTag, false);
        }
    }

    public DeviceObserver(ObserverBinder binder) {
        this.binder = binder;
    }
}
