/*
 * Runs on the main thread to publish a Favorite on favoriteSelected and then reset it to null at
 * once, so only observers active at that moment see the value and observers must ignore null.
 */
package app.favorites.actions;

import app.favorites.Favorite;

public final class NetworkResultDelivery
    implements Runnable {

    public final FavoritesViewModel target;

    public final Favorite result;

    @Override
    public final void run() {
        FavoritesViewModel favoritesViewModel = this.target;
        Favorite favorite = this.result;

        favoritesViewModel.favoriteSelected.setValue(favorite);

        favoritesViewModel.favoriteSelected.setValue(null);
    }

    public NetworkResultDelivery(FavoritesViewModel viewModel, Favorite favorite) {
        this.target = viewModel;
        this.result = favorite;
    }
}
