package app.favorites.editor;

import app.util.ErrorResponse;

public final class PostNodeTask implements Runnable {
    public final FavoriteEditorViewModel viewModel;
    public final ErrorResponse node;
    public PostNodeTask(FavoriteEditorViewModel viewModel, ErrorResponse node) {
        this.viewModel = viewModel;
        this.node = node;
    }

    /**
     * Need this to send it along the scheduler queue.
     */
    @Override
    public final void run() {
        // Delivers the error, then resets the holder to null so the error is not kept as its
        // value.
        this.viewModel.nodeData.setValue(this.node);
        // clear the value after delivery
        this.viewModel.nodeData.setValue(null);
    }
}
