/*
 * Deletes the editor's current favorite off the main thread. invoke raises the "deleteFavorite"
 * progress flag and then starts a thread that runs FavoriteDeleteTask under that same key. The
 * reply goes to a FavoriteClearDispatcher. On error it sends the ErrorResponse through
 * postNodeObject; otherwise it posts the reply into favoriteEventData on the main looper.
 */
package app.favorites.editor;

import app.task.DeviceStore;
import app.task.FavoriteDeleteTask;
import app.util.MainThreadRunner;

import app.favorites.Favorite;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;

/**
 * Delete the selected favorite.
 */
public final class FavoriteDeleteAction implements MainThreadRunner.Callback {
    public final FavoriteEditorSetup owner;
    public FavoriteDeleteAction(FavoriteEditorSetup owner) {
        this.owner = owner;
    }

    /**
     * Start deleting the favorite on a background thread.
     */
    @Override
    public final void invoke() {
        // show progress for the request
        this.owner.frag.progressHelper.setFlagDeferred("deleteFavorite", true);
        // delete the favorite object
        FavoriteEditorFrag frag = this.owner.frag;
        FavoriteEditorViewModel viewModel = frag.favoriteViewModel;
        // The favorite is read when the action runs, so whatever favoriteObject holds at that
        // moment is the one deleted.
        Favorite favorite = frag.favoriteObject;
        DeviceStore client = viewModel.client;
        FavoriteClearDispatcher dispatcher = new FavoriteClearDispatcher(viewModel);
        new Thread(new FavoriteDeleteTask(client, "deleteFavorite", favorite, dispatcher)).start();
    }
}
