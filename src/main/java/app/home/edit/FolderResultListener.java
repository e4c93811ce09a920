/*
 * Routes a FolderResult: an error goes to the view model's postOnMain, and a success is posted to
 * the main looper wrapped in an AddressDeliveryRunnable.
 */
package app.home.edit;

import android.os.Handler;

import app.node.action.FolderResult;
import app.util.ErrorResponse;

public final class FolderResultListener implements FolderResult.FolderResultCallback {
    public FolderResultListener(NodeViewModel nodeviewmodel) {
        this.owner = nodeviewmodel;
    }

    @Override
    public final void onResult(FolderResult folderresult) {
        ErrorResponse error = folderresult.error;
        if (error != null) {
            owner.postOnMain(error);
        } else if (owner.application != null) {
            new Handler(owner.application.getMainLooper()).post(new AddressDeliveryRunnable(owner, folderresult));
        }
    }

    public final NodeViewModel owner;
}
