package app.favorites.editor;

import app.favorites.Favorite;

/**
 * Final step of loadFavoriteObject. It sets favoriteData on the main thread and never resets it
 * afterwards.
 */
public final class PostFavoriteValueTask implements Runnable {
    public final FavoriteEditorViewModel viewModel;
    public final Favorite favorite;
    public PostFavoriteValueTask(FavoriteEditorViewModel viewModel, Favorite favorite) {
        this.viewModel = viewModel;
        this.favorite = favorite;
    }

    /**
     * Need this to send it along the scheduler queue.
     */
    @Override
    public final void run() {
        // Inform UI
        this.viewModel.favoriteData.setValue(this.favorite);
    }
}
