/*
 * Routes a finished Favorite callback: an error goes to postError, and any other result is posted
 * to the main looper as a NetworkResultDelivery that emits it once on favoriteSelected. A null
 * view model throws, and without an application a successful result is dropped.
 */
package app.favorites.actions;

import android.os.Handler;

import app.favorites.Favorite;
import app.util.ErrorResponse;

import java.util.Objects;

public final class NetworkResultListener
    implements Favorite.Callback {

    public final FavoritesViewModel controller;

    @Override
    public final void invoke(Favorite result) {
        FavoritesViewModel favoritesViewModel = this.controller;
        Objects.requireNonNull(favoritesViewModel);
        ErrorResponse error = result.error;
        if (error != null) {
            favoritesViewModel.postError(error);
        } else if (favoritesViewModel.application != null) {
            new Handler(favoritesViewModel.application.getMainLooper()).post(new NetworkResultDelivery(favoritesViewModel, result));
        }
    }

    public NetworkResultListener(FavoritesViewModel viewModel) {
        this.controller = viewModel;
    }
}
