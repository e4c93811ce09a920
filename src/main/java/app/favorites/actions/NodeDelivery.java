/*
 * Publishes an ErrorResponse on the view model's errors LiveData and clears it to null straight
 * after. setValue must run on the main thread, so this has to be posted to the main looper.
 */
package app.favorites.actions;

import app.util.ErrorResponse;

public final class NodeDelivery
    implements Runnable {

    public final FavoritesViewModel target;

    public final ErrorResponse node;

    @Override
    public final void run() {
        FavoritesViewModel favoritesViewModel = this.target;
        ErrorResponse errorResponse = this.node;

        favoritesViewModel.errors.setValue(errorResponse);

        favoritesViewModel.errors.setValue(null);
    }

    public NodeDelivery(FavoritesViewModel viewModel, ErrorResponse errorResponse) {
        this.target = viewModel;
        this.node = errorResponse;
    }
}
