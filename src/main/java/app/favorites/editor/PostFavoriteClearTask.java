package app.favorites.editor;

import app.favorites.Favorite;

public final class PostFavoriteClearTask implements Runnable {
    public final FavoriteEditorViewModel viewModel;
    public final Favorite favorite;
    public PostFavoriteClearTask(FavoriteEditorViewModel viewModel, Favorite favorite) {
        this.viewModel = viewModel;
        this.favorite = favorite;
    }

    /**
     * Need this to send it along the scheduler queue.
     */
    @Override
    public final void run() {
        // Delivers the delete reply, then resets favoriteEventData to null so it does not keep
        // that reply as its value.
        this.viewModel.favoriteEventData.setValue(this.favorite);
        // clear the value after delivery
        this.viewModel.favoriteEventData.setValue(null);
    }
}
