/*
 * Completes the credentials request started by FavoritesClickListener. A CommandSender whose
 * result holds an error goes to postError; otherwise it is posted to the main looper as a
 * ResponseDelivery that emits it once on messages, and without an application it is dropped.
 */
package app.favorites.actions;

import android.os.Handler;

import app.command.CommandSender;
import app.util.ErrorResponse;

import java.util.Objects;

public final class ResponseResultListener
    implements CommandSender.Callback {

    public final FavoritesViewModel controller;

    @Override
    public final void onComplete(CommandSender sender) {
        FavoritesViewModel favoritesViewModel = this.controller;
        Objects.requireNonNull(favoritesViewModel);
        ErrorResponse error = sender.result;
        if (error != null) {
            favoritesViewModel.postError(error);
        } else if (favoritesViewModel.application != null) {
            new Handler(favoritesViewModel.application.getMainLooper()).post(new ResponseDelivery(favoritesViewModel, sender));
        }
    }

    public ResponseResultListener(FavoritesViewModel viewModel) {
        this.controller = viewModel;
    }
}
