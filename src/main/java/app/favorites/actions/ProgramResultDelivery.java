/*
 * Sets a NodeRecord on favoriteList from the main thread. Unlike the other deliveries it is not
 * reset to null, so the record stays as state that new observers also receive.
 */
package app.favorites.actions;

import c.c.app.isy.model.NodeRecord;

public final class ProgramResultDelivery
    implements Runnable {

    public final FavoritesViewModel target;

    public final NodeRecord result;

    @Override
    public final void run() {
        FavoritesViewModel favoritesViewModel = this.target;
        NodeRecord nodeRecord = this.result;

        favoritesViewModel.favoriteList.setValue(nodeRecord);
    }

    public ProgramResultDelivery(FavoritesViewModel viewModel, NodeRecord nodeRecord) {
        this.target = viewModel;
        this.result = nodeRecord;
    }
}
