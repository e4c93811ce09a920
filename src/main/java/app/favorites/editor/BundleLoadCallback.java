package app.favorites.editor;

import android.os.Handler;

import app.favorites.FavoriteAccepts;
import app.util.ErrorResponse;

public final class BundleLoadCallback implements FavoriteAccepts.Callback {
    public final FavoriteEditorViewModel viewModel;
    public BundleLoadCallback(final FavoriteEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Posts the returned favorites object, or its error, to the UI.
     *
     * @param favoriteBundle Response data object.
     */
    @Override
    public final void invoke(final FavoriteAccepts favoriteBundle) {
        // check for errors
        ErrorResponse error = favoriteBundle.error;
        // Errors go to nodeData through postNodeObject. Only an error-free object reaches
        // favoriteBundleData.
        if (error != null) {
            this.viewModel.postNodeObject(error);
            return;
        }
        // With no application there is no main looper, so the object is dropped.
        if (this.viewModel.application == null) {
            return;
        }
        // if it's OK, post it to UI
        new Handler(this.viewModel.application.getMainLooper()).post(new PostFavoriteBundleTask(this.viewModel, favoriteBundle));
    }
}
