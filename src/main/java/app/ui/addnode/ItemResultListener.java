/*
 * Callback for an ItemRenameResult. An error goes to owner.postResult and returns early. Otherwise
 * a PostItemRunnable is posted on the main looper. Nothing is posted when owner.application is
 * null.
 */
package app.ui.addnode;

import android.os.Handler;

import app.node.action.ItemRenameResult;

public final class ItemResultListener implements ItemRenameResult.ItemRenameCallback {
    public final AddNodeViewModel owner;
    @Override
    public final void onResult(ItemRenameResult result) {
        if (result.error != null) {owner.postResult(result.error);return;}
        if (owner.application != null) {new Handler(
                /* main looper */ owner.application.getMainLooper()
        ).post(new PostItemRunnable(owner, result));}
    }

    public ItemResultListener(AddNodeViewModel owner) {
        super();
        this.owner = owner;
    }
}
