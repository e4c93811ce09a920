/*
 * When the view model's favoriteDeleted data delivers a non-null favorite, passes the "Item Moved"
 * message to MainThreadRunner with the fragment's context and no listener. It then clears the
 * loading flag named by the favorite's device key.
 */
package app.favorites.actions;

import androidx.lifecycle.Observer;

import app.favorites.Favorite;
import app.util.MainThreadRunner;

public final class MovedItemObserver implements Observer<Favorite> {
    public final FavoritesObserverHub presenter;

    public MovedItemObserver(FavoritesObserverHub hub) {
        this.presenter = hub;
    }

    @Override
    public final void onChanged(Favorite it) {
        FavoritesObserverHub hub = this.presenter;
        if (it != null) {
            MainThreadRunner.runOnMainWithListener("Item Moved", hub.fragment.requireContext(), null);
            hub.fragment.loadingIndicator.setFlagDeferred(it.deviceKey, false);
        }
    }
}
