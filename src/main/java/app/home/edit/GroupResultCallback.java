/*
 * Routes a NodeRenameResult: an error is passed to postOnMain, while a success is wrapped in a
 * FolderResultDeliveryRunnable and posted to the main looper, where it sets folderItems.
 */
package app.home.edit;

import android.os.Handler;

import app.node.action.NodeRenameResult;
import app.util.ErrorResponse;

import java.util.Objects;

public final class GroupResultCallback implements NodeRenameResult.NodeRenameCallback {
    public final NodeViewModel presenter;

    @Override // app.node.action.NodeRenameResult.NodeRenameCallback
    public final void onResult(NodeRenameResult result) {
        NodeViewModel presenter = this.presenter;
        Objects.requireNonNull(presenter);
        ErrorResponse error = result.error;
        if (error != null) {
            presenter.postOnMain(error);
        } else if (presenter.application != null) {
            new Handler(presenter.application.getMainLooper()).post(new FolderResultDeliveryRunnable(presenter, result));
        }
    }

    public GroupResultCallback(NodeViewModel presenter) {
        this.presenter = presenter;
    }
}
