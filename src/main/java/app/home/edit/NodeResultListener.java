/*
 * Routes a GroupRenameResult: an error goes to the view model's postOnMain, and a success is
 * posted to the main looper wrapped in a SceneDeliveryRunnable.
 */
package app.home.edit;

import android.os.Handler;

import app.node.action.GroupRenameResult;
import app.util.ErrorResponse;

public final class NodeResultListener implements GroupRenameResult.GroupRenameCallback {
    public NodeResultListener(NodeViewModel nodeviewmodel) {
        this.owner = nodeviewmodel;
    }

    @Override
    public final void onResult(GroupRenameResult groupRenameResult) {
        ErrorResponse error = groupRenameResult.error;
        if (error != null) {
            owner.postOnMain(error);
        } else if (owner.application != null) {
            new Handler(owner.application.getMainLooper()).post(new SceneDeliveryRunnable(owner, groupRenameResult));
        }
    }

    public final NodeViewModel owner;
}
