/*
 * Receives a Favorite from a background task. An error goes to the view model's postError;
 * otherwise it logs completion and posts a LocalResultDelivery to the main looper, which publishes
 * the result on favoriteAdded.
 */
package app.favorites.actions;

import android.os.Handler;
import android.util.Log;

import app.favorites.Favorite;
import app.util.ErrorResponse;

import java.util.Objects;

public final class LocalCredentialsListener
    implements Favorite.Callback {

    public final FavoritesViewModel controller;

    @Override
    public final void invoke(Favorite result) {
        FavoritesViewModel favoritesViewModel = this.controller;
        // Fails fast with NullPointerException when the listener was built without a view model.
        Objects.requireNonNull(favoritesViewModel);

        ErrorResponse error = result.error;
        if (error != null) {
            favoritesViewModel.postError(error);
        } else {
            Log.v(favoritesViewModel.tag, "getLocalCredentials finished");

            // With no application there is no looper to post to, so a successful result is
            // dropped.
            if (favoritesViewModel.application != null) {
                new Handler(favoritesViewModel.application.getMainLooper()).post(new LocalResultDelivery(favoritesViewModel, result));
            }
        }
    }

    public LocalCredentialsListener(FavoritesViewModel viewModel) {
        this.controller = viewModel;
    }
}
