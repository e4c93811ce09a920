/*
 * Serves as the Save action of the "must be saved" prompt in FavoriteEditorClickListener. It
 * changes the fragment's own favoriteObject, not a copy, by setting deviceKey, which
 * FavoriteStateObserver uses as the progress flag key when a favorite arrives. The save task gets
 * the view model's store and a FavoriteValueDispatcher to report back.
 */
package app.favorites.editor;

import app.favorites.Favorite;
import app.task.DeviceStore;
import app.task.FavoriteSaveTask;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;

/**
 * Tags the favorite as a save request, then saves it on a new thread. FavoriteValueDispatcher is
 * given the view model.
 */
public final class SaveFavoriteCallback implements MainThreadRunner.Callback {
    public final FavoriteEditorClickListener listener;

    @Override
    public final void invoke() {
        FavoriteEditorFrag frag = this.listener.frag;
        Favorite favorite = frag.favoriteObject;
        favorite.deviceKey = "saveFavorite";
        FavoriteEditorViewModel viewModel = frag.favoriteViewModel;
        DeviceStore store = viewModel.client;
        FavoriteValueDispatcher callback = new FavoriteValueDispatcher(viewModel);
        FavoriteSaveTask task = new FavoriteSaveTask(store, favorite, callback);
        // A new thread per confirmation keeps the store call off the calling thread; confirming
        // twice starts two saves.
        new Thread(task).start();
    }

    public SaveFavoriteCallback(FavoriteEditorClickListener favoriteEditorClickListener) {
        this.listener = favoriteEditorClickListener;
    }
}
