package app.favorites.editor;

import android.os.Handler;

import app.favorites.Favorite;
import app.util.ErrorResponse;

public final class FavoriteValueDispatcher implements Favorite.Callback {
    public final FavoriteEditorViewModel viewModel;
    public FavoriteValueDispatcher(final FavoriteEditorViewModel viewModel) {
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
        // Error replies go to nodeData. Successful ones are handed to FavoriteUpdateTask on the
        // main thread.
        if (error != null) {
            this.viewModel.postNodeObject(error);
            return;
        }
        // A null application drops a successful reply silently.
        if (this.viewModel.application == null) {
            return;
        }
        // if it's OK, post it to UI
        new Handler(this.viewModel.application.getMainLooper()).post(new FavoriteUpdateTask(this.viewModel, favoriteObject));
    }
}
