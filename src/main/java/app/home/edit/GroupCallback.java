/*
 * Routes a FolderRenameResult: an error goes to postOnMain, and a success is posted to the main
 * looper as a FolderDeliveryRunnable that sets the view model's scenes.
 */
package app.home.edit;

import android.os.Handler;

import app.node.action.FolderRenameResult;
import app.util.ErrorResponse;

import java.util.Objects;

public final class GroupCallback implements FolderRenameResult.FolderRenameCallback {
    public final NodeViewModel presenter;

    @Override // app.node.action.FolderRenameResult.FolderRenameCallback
    public final void onResult(FolderRenameResult result) {
        NodeViewModel presenter = this.presenter;
        Objects.requireNonNull(presenter);
        ErrorResponse error = result.error;
        if (error != null) {
            presenter.postOnMain(error);
        } else if (presenter.application != null) {
            new Handler(presenter.application.getMainLooper()).post(new FolderDeliveryRunnable(presenter, result));
        }
    }

    public GroupCallback(NodeViewModel presenter) {
        this.presenter = presenter;
    }
}
