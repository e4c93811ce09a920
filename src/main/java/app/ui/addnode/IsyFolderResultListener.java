/*
 * Callback for a NodeResult2. An error goes to owner.postResult and stops there. Otherwise the
 * result is posted to the main looper through PostIsyFolderRunnable. Nothing is posted while
 * owner.application is null.
 */
package app.ui.addnode;

import android.os.Handler;

import app.node.action.NodeResult2;

public final class IsyFolderResultListener implements NodeResult2.NodeResultCallback {
    public final AddNodeViewModel owner;
    @Override
    public final void onResult(NodeResult2 result) {
        if (result.error != null) {owner.postResult(result.error);return;}
        if (owner.application != null) {new Handler(
                /* main looper */ owner.application.getMainLooper()
        ).post(new PostIsyFolderRunnable(owner, result));}
    }

    public IsyFolderResultListener(AddNodeViewModel owner) {
        super();
        this.owner = owner;
    }
}
