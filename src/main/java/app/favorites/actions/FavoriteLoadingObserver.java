/*
 * Clears the loading flag named by a favorite's device key whenever the view model's
 * favoriteUpdated data delivers a non-null favorite.
 */
package app.favorites.actions;

import androidx.lifecycle.Observer;

import app.favorites.Favorite;

public final class FavoriteLoadingObserver implements Observer<Favorite> {
    public final FavoritesObserverHub presenter;

    public FavoriteLoadingObserver(FavoritesObserverHub hub) {
        this.presenter = hub;
    }

    @Override
    public final void onChanged(Favorite it) {
        FavoritesObserverHub hub = this.presenter;
        if (it != null) {
            hub.fragment.loadingIndicator.setFlagDeferred(it.deviceKey, false);
        }
    }
}
