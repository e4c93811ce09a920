/*
 * Receives the NodeResult of the delete started by DeleteNodeConfirmAction. Errors go to
 * postOnMain, and successes are posted to the main looper as a NodeResultDeliveryRunnable that
 * sets results.
 */
package app.home.edit;

import android.os.Handler;

import app.node.action.NodeResult;
import app.util.ErrorResponse;

import java.util.Objects;

public final class NodeDeleteCallback implements NodeResult.NodeResultCallback {
    public final NodeViewModel presenter;

    @Override // app.node.action.NodeResult.NodeResultCallback
    public final void onResult(NodeResult result) {
        Objects.requireNonNull(presenter);
        ErrorResponse error = result.error;
        if (error != null) {
            presenter.postOnMain(error);
        } else if (presenter.application != null) {
            new Handler(presenter.application.getMainLooper()).post(new NodeResultDeliveryRunnable(presenter, result));
        }
    }

    public NodeDeleteCallback(NodeViewModel presenter) {
        this.presenter = presenter;
    }
}
