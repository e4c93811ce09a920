package app.favorites.editor;

import app.favorites.Favorite;

/**
 * Posted to the main thread by FavoriteObjectDispatcher. The observers here skip null, so the
 * trailing reset is not handled as a new favorite.
 */
public final class PostFavoriteObjectTask implements Runnable {
    public final FavoriteEditorViewModel viewModel;
    public final Favorite favorite;
    public PostFavoriteObjectTask(FavoriteEditorViewModel viewModel, Favorite favorite) {
        this.viewModel = viewModel;
        this.favorite = favorite;
    }

    /**
     * Need this to send it along the scheduler queue.
     */
    @Override
    public final void run() {
        // Inform UI
        this.viewModel.favoriteObjectData.setValue(this.favorite);
        // clear the value after delivery
        this.viewModel.favoriteObjectData.setValue(null);
    }
}
