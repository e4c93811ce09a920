/*
 * Routes a SceneResult from the client: errors go to postOnMain, and successes are posted to the
 * main looper as a GroupDeliveryRunnable that sets nodeItems.
 */
package app.home.edit;

import android.os.Handler;

import java.util.Objects;

import app.node.action.SceneResult;
import app.util.ErrorResponse;

public final class MakeNodeRequestCallback implements SceneResult.SceneResultCallback {
    public final NodeViewModel presenter;

    @Override // app.node.action.SceneResult.SceneResultCallback
    public final void onResult(SceneResult result) {
        Objects.requireNonNull(presenter);
        ErrorResponse error = result.error;
        if (error != null) {
            presenter.postOnMain(error);
        } else if (presenter.application != null) {
            new Handler(presenter.application.getMainLooper()).post(new GroupDeliveryRunnable(presenter, result));
        }
    }

    public MakeNodeRequestCallback(NodeViewModel presenter) {
        this.presenter = presenter;
    }
}
