/*
 * Runnable that pairs a view model with a favorite. Each run sets favoriteData to the favorite and
 * then to null, so observers see the favorite once and the data holds null afterwards; observers
 * must skip null.
 */
package app.favorites.editor;

import app.favorites.Favorite;

/**
 * Publishes the favorite to the observable data, then clears the value again
 */
public final class FavoriteUpdateTask implements Runnable {
    public final FavoriteEditorViewModel owner;
    public final Favorite favorite;

    @Override
    public final void run() {
        FavoriteEditorViewModel viewModel = this.owner;
        viewModel.favoriteData.setValue(favorite);
        viewModel.favoriteData.setValue(null);
    }

    public FavoriteUpdateTask(FavoriteEditorViewModel favoriteEditorViewModel, Favorite favorite) {
        this.owner = favoriteEditorViewModel;
        this.favorite = favorite;
    }
}
