/*
 * Publishes a loaded favorite row to favoriteLiveData on the main thread and, unlike the error and
 * status runnables, does not reset the value, so an observer that attaches later still receives
 * it.
 */
package app.pelmetix.viewmodel;

import app.db.command.CommandRow;

public final class FavoriteDeliveryRunnable implements Runnable {
    public final PelmeTixViewModel viewModel;
    public final CommandRow favorite;

    public FavoriteDeliveryRunnable(PelmeTixViewModel viewModel, CommandRow favorite) {
        this.viewModel = viewModel;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        viewModel.favoriteLiveData.setValue(favorite);
    }
}
