package app.favorites.editor;

import android.os.Handler;

import app.favorites.Favorite;
import app.util.ErrorResponse;

/**
 * Routes successful replies to favoriteObjectData through PostFavoriteObjectTask, which clears the
 * holder after delivery. Errors go to nodeData.
 */
public final class FavoriteObjectDispatcher implements Favorite.Callback {
    public final FavoriteEditorViewModel viewModel;
    public FavoriteObjectDispatcher(final FavoriteEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Posts the returned favorite, or its error, to the UI.
     *
     * @param favoriteObject Response data object.
     */
    @Override
    public final void invoke(final Favorite favoriteObject) {
        // check for errors
        ErrorResponse error = favoriteObject.error;
        if (error != null) {
            this.viewModel.postNodeObject(error);
            return;
        }
        // No application means no main looper, so the reply is dropped.
        if (this.viewModel.application == null) {
            return;
        }
        // if it's OK, post it to UI
        new Handler(this.viewModel.application.getMainLooper()).post(new PostFavoriteObjectTask(this.viewModel, favoriteObject));
    }
}
