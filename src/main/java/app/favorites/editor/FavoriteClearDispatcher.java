package app.favorites.editor;

import android.os.Handler;

import app.favorites.Favorite;
import app.util.ErrorResponse;

/**
 * Used by FavoriteDeleteAction. The reply is checked only for its error field, and on success it
 * is passed on as is to favoriteEventData.
 */
public final class FavoriteClearDispatcher implements Favorite.Callback {
    public final FavoriteEditorViewModel viewModel;
    public FavoriteClearDispatcher(final FavoriteEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Response to deleting a favorite.
     *
     * @param emptyObject Response data object.
     */
    @Override
    public final void invoke(final Favorite emptyObject) {
        // check for errors
        ErrorResponse error = emptyObject.error;
        if (error != null) {
            this.viewModel.postNodeObject(error);
            return;
        }
        if (this.viewModel.application == null) {
            return;
        }
        // if it's OK, post it to UI
        new Handler(this.viewModel.application.getMainLooper()).post(new PostFavoriteClearTask(this.viewModel, emptyObject));
    }
}
