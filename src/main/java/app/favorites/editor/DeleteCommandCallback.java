package app.favorites.editor;

import app.favorites.FavoriteAccepts;
import app.task.DeleteFavoriteAcceptsTask;
import app.task.DeviceStore;
import app.util.MainThreadRunner;

public final class DeleteCommandCallback implements MainThreadRunner.Callback {
    public final FavoriteEditorClickListener handler;
    public final FavoriteAccepts command;

    /**
     * Every delete starts a new thread, so the store call runs off the calling thread.
     * BundleLoadCallback is built with the view model.
     */
    @Override
    public final void invoke() {
        FavoriteEditorViewModel viewModel = this.handler.frag.favoriteViewModel;
        DeviceStore store = viewModel.client;
        BundleLoadCallback callback = new BundleLoadCallback(viewModel);
        DeleteFavoriteAcceptsTask task = new DeleteFavoriteAcceptsTask(store, this.command, callback);
        new Thread(task).start();
    }

    public DeleteCommandCallback(FavoriteEditorClickListener favoriteEditorClickListener, FavoriteAccepts favoriteAccepts) {
        this.handler = favoriteEditorClickListener;
        this.command = favoriteAccepts;
    }
}
