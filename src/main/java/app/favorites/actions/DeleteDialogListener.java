/*
 * Runs when its callback fires: it raises the "deleteFavorite" loading flag, then deletes the
 * fragment's selected favorite through a FavoriteDeleteTask on a new thread. The task gets the
 * view model's repository and a NodeResultListener on that view model for the outcome.
 */
package app.favorites.actions;

import app.task.FavoriteDeleteTask;
import app.util.MainThreadRunner;
import app.favorites.Favorite;

public final class DeleteDialogListener implements MainThreadRunner.Callback {
    public final FavoritesResultListener listener;

    @Override
    public final void invoke() {
        final FavoritesResultListener resultListener = this.listener;
        resultListener.fragment.loadingIndicator.setFlagDeferred("deleteFavorite", true);
        final FavoritesViewModel vm = resultListener.fragment.viewModel;
        final Favorite favorite = resultListener.fragment.selectedFavorite.command;
        final FavoriteDeleteTask deleteTask = new FavoriteDeleteTask(vm.repository, "deleteFavorite", favorite, new NodeResultListener(vm));

        // The thread reference is not kept, so nothing later joins or cancels the delete.
        Thread thread = new Thread(deleteTask);
        thread.start();
    }

    public DeleteDialogListener(FavoritesResultListener listener) {
        this.listener = listener;
    }
}
