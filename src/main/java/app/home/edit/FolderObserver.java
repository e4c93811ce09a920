/*
 * Does the same as DeviceObserver for folders. A non-null FolderRenameResult makes the view model
 * fetch the folder again by folderId as Node_Folder, raising the insertion progress flag and
 * clearing the flag under the result's request tag.
 */
package app.home.edit;

import app.model.NodeType;
import app.node.action.FolderRenameResult;
import androidx.lifecycle.Observer;

public final class FolderObserver implements Observer {
    public final ObserverBinder binder;

    @Override
    public final void onChanged(Object obj) {
        FolderRenameResult result = (FolderRenameResult) obj;
        // Null values are skipped, so nothing is requested and no flag changes.
        if (result != null) {
            binder.dialog.progressHelper.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            HomeEditDialog dialog = binder.dialog;
            dialog.viewModel.requestScene("makeSingleNodeRequestAndInsertion", dialog.hubId,
                    result.folderId, NodeType.Node_Folder);
            binder.dialog.progressHelper.setFlagDeferred(result.requestTag, false);
        }
    }

    public FolderObserver(ObserverBinder binder) {
        this.binder = binder;
    }
}
