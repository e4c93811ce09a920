package app.favorites.editor;

import android.os.Handler;

import app.favorites.Favorite;
import app.util.ErrorResponse;

/**
 * Created by loadFavoriteObject for every reload. Success ends in favoriteData, and errors end in
 * nodeData.
 */
public final class FavoriteLoadDispatcher implements Favorite.Callback {
    public final FavoriteEditorViewModel viewModel;
    public FavoriteLoadDispatcher(final FavoriteEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Response to loading a favorite.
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
        // With no application, a successful reply is dropped without notice.
        if (this.viewModel.application == null) {
            return;
        }
        // if it's OK, post it to UI
        new Handler(this.viewModel.application.getMainLooper()).post(new PostFavoriteValueTask(this.viewModel, favoriteObject));
    }
}
