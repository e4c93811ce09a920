/*
 * Runs on the main thread to publish a Favorite on favoriteUpdated and reset it to null at once,
 * so the value reaches only the observers active at that moment and observers must skip null.
 */
package app.favorites.actions;

import app.favorites.Favorite;

public final class NodeResultDelivery
    implements Runnable {

    public final FavoritesViewModel target;

    public final Favorite result;

    @Override
    public final void run() {
        FavoritesViewModel favoritesViewModel = this.target;
        Favorite favorite = this.result;

        favoritesViewModel.favoriteUpdated.setValue(favorite);

        favoritesViewModel.favoriteUpdated.setValue(null);
    }

    public NodeResultDelivery(FavoritesViewModel viewModel, Favorite favorite) {
        this.target = viewModel;
        this.result = favorite;
    }
}
