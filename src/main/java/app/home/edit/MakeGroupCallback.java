/*
 * Routes an ItemRenameResult: an error is handed to postOnMain, and a success is posted to the
 * main looper as an ItemRenameDeliveryRunnable that sets folders.
 */
package app.home.edit;

import android.os.Handler;

import java.util.Objects;

import app.node.action.ItemRenameResult;
import app.util.ErrorResponse;

public final class MakeGroupCallback implements ItemRenameResult.ItemRenameCallback {
    public final NodeViewModel presenter;

    @Override // app.node.action.ItemRenameResult.ItemRenameCallback
    public final void onResult(ItemRenameResult itemRenameResult) {
        Objects.requireNonNull(presenter);
        ErrorResponse error = itemRenameResult.error;
        if (error != null) {
            presenter.postOnMain(error);
        } else if (presenter.application != null) {
            new Handler(presenter.application.getMainLooper()).post(new ItemRenameDeliveryRunnable(presenter, itemRenameResult));
        }
    }

    public MakeGroupCallback(NodeViewModel presenter) {
        this.presenter = presenter;
    }
}
