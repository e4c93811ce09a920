/*
 * Observer that clears the loading-indicator flag keyed by each non-null Favorite's deviceKey,
 * doing nothing for null values.
 */
package app.favorites.actions;

import app.favorites.Favorite;
import androidx.lifecycle.Observer;

public final class FavoriteNameObserver implements Observer {
    public final FavoritesObserverHub target;

    @Override
    public final void onChanged(Object it) {
        final Favorite favorite = (Favorite) (it);
        if (favorite != null) {
            target.fragment.loadingIndicator.setFlagDeferred(favorite.deviceKey, false);
        }
    }

    public FavoriteNameObserver(FavoritesObserverHub target) {
        this.target = target;
    }
}
