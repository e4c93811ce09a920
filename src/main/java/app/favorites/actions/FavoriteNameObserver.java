package app.favorites.actions;

import app.favorites.Favorite;
import b.n.q;

/**
 * Clears the loading entry named by the favorite's request key when a favorite is delivered. Null
 * values are ignored.
 */
public final class FavoriteNameObserver implements q {
    public final FavoritesObserverHub target;

    @Override
    public final void a(Object it) {
        final FavoritesObserverHub target = this.target;
        final Favorite favorite = (Favorite) (it);
        if (favorite != null) {
            target.fragment.loadingIndicator.setLoading(favorite.requestKey, false);
        }
    }

    public FavoriteNameObserver(FavoritesObserverHub target) {
        this.target = target;
    }
}
