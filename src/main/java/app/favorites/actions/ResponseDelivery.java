/*
 * Runs on the main thread to publish a CommandSender on messages and reset it to null at once, so
 * the value reaches only the observers active at that moment and observers must skip null.
 */
package app.favorites.actions;

import app.command.CommandSender;

public final class ResponseDelivery
    implements Runnable {

    public final FavoritesViewModel target;

    public final CommandSender result;

    @Override
    public final void run() {
        FavoritesViewModel favoritesViewModel = this.target;
        CommandSender commandSender = this.result;

        favoritesViewModel.messages.setValue(commandSender);

        favoritesViewModel.messages.setValue(null);
    }

    public ResponseDelivery(FavoritesViewModel viewModel, CommandSender commandSender) {
        this.target = viewModel;
        this.result = commandSender;
    }
}
