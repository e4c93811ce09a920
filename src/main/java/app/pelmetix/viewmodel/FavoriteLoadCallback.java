/*
 * Handles a loaded favorite row: a row that carries an error is posted as an error, otherwise the
 * row is handed to the main thread through a FavoriteDeliveryRunnable.
 */
package app.pelmetix.viewmodel;

import android.os.Handler;

import app.db.command.CommandRow;

public final class FavoriteLoadCallback implements CommandRow.Listener {
    public final PelmeTixViewModel viewModel;

    public FavoriteLoadCallback(PelmeTixViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onLoaded(CommandRow favorite) {
        if (favorite.error != null) {
            viewModel.postError(favorite.error);
            return;
        }

        // Without an application there is no main looper to post to, so the row is dropped.
        if (viewModel.application == null) return;

        new Handler(viewModel.application.getMainLooper()).post(
                new FavoriteDeliveryRunnable(viewModel, favorite));
    }
}
