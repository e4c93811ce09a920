/*
 * Callback for a ValteRioResult. An error is handed to owner.postResult and the method returns.
 * Otherwise a PostSceneRunnable is posted on the main looper. Nothing is posted while
 * owner.application is null.
 */
package app.ui.addnode;

import android.os.Handler;

import app.node.action.ValteRioResult;

public final class SceneResultListener implements ValteRioResult.ValteRioResultCallback {
    public final AddNodeViewModel owner;
    @Override
    public final void onResult(ValteRioResult result) {
        if (result.error != null) {owner.postResult(result.error);return;}
        if (owner.application != null) {new Handler(
                /* main looper */ owner.application.getMainLooper()
        ).post(new PostSceneRunnable(owner, result));}
    }

    public SceneResultListener(AddNodeViewModel owner) {
        super();
        this.owner = owner;
    }
}
