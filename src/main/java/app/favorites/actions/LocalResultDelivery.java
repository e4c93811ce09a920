/*
 * Runs on the main thread to publish a Favorite on favoriteAdded and then reset it to null at
 * once, so active observers get the value while later observers see only null and must ignore it.
 */
package app.favorites.actions;

import app.favorites.Favorite;

public final class LocalResultDelivery
    implements Runnable {

    public final FavoritesViewModel target;

    public final Favorite result;

    @Override
    public final void run() {
        FavoritesViewModel favoritesViewModel = this.target;
        Favorite favorite = this.result;

        favoritesViewModel.favoriteAdded.setValue(favorite);

        favoritesViewModel.favoriteAdded.setValue(null);
    }

    public LocalResultDelivery(FavoritesViewModel viewModel, Favorite favorite) {
        this.target = viewModel;
        this.result = favorite;
    }
}
