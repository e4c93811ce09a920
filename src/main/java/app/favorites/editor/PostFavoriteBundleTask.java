/*
 * BundleLoadCallback posts this Runnable to the main looper so the returned FavoriteAccepts
 * reaches favoriteBundleData through setValue. Unlike the clear and object tasks, it leaves the
 * value set.
 */
package app.favorites.editor;

import app.favorites.FavoriteAccepts;

public final class PostFavoriteBundleTask implements Runnable {
    public final FavoriteEditorViewModel viewModel;
    public final FavoriteAccepts favoriteBundle;
    public PostFavoriteBundleTask(FavoriteEditorViewModel viewModel, FavoriteAccepts favoriteBundle) {
        this.viewModel = viewModel;
        this.favoriteBundle = favoriteBundle;
    }

    /**
     * Need this to send it along the scheduler queue.
     */
    @Override
    public final void run() {
        // Inform UI
        this.viewModel.favoriteBundleData.setValue(this.favoriteBundle);
    }
}
