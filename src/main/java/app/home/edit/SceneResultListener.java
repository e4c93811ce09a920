/*
 * Routes a PairResult: an error goes to the view model's postOnMain, and a success is posted to
 * the main looper wrapped in a NodeDeliveryRunnable.
 */
package app.home.edit;

import android.os.Handler;

import app.node.action.PairResult;
import app.util.ErrorResponse;

public final class SceneResultListener implements PairResult.PairResultCallback {
    public SceneResultListener(NodeViewModel nodeviewmodel) {
        this.owner = nodeviewmodel;
    }

    @Override
    public final void onResult(PairResult pairresult) {
        ErrorResponse error = pairresult.error;
        if (error != null) {
            owner.postOnMain(error);
        } else if (owner.application != null) {
            new Handler(owner.application.getMainLooper()).post(new NodeDeliveryRunnable(owner, pairresult));
        }
    }

    public final NodeViewModel owner;
}
