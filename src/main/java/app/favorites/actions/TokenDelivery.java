/*
 * Publishes a String on folderOpened from the main thread and resets it to null, so the value acts
 * as a one-time event for the observers active at that moment.
 */
package app.favorites.actions;

public final class TokenDelivery
    implements Runnable {

    public final FavoritesViewModel target;

    public final String token;

    @Override
    public final void run() {
        FavoritesViewModel favoritesViewModel = this.target;
        String str = this.token;

        favoritesViewModel.folderOpened.setValue(str);

        favoritesViewModel.folderOpened.setValue(null);
    }

    public TokenDelivery(FavoritesViewModel viewModel, String token) {
        this.target = viewModel;
        this.token = token;
    }
}
