package app.favorites.editor;

import android.os.Handler;

import app.node.model.DeviceNode;
import app.util.ErrorResponse;

public final class ListLoadCallback implements DeviceNode.NodeCallback {
    public final FavoriteEditorViewModel viewModel;
    public ListLoadCallback(final FavoriteEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Return the requested or error node asynchronously.
     *
     * @param node The requested node.
     */
    @Override
    public final void onNode(final DeviceNode node) {
        // check for errors
        ErrorResponse result = node.result;
        // A non-null result marks a failure and goes to the error holder. The node itself is
        // expected to be non-null.
        if (result != null) {
            this.viewModel.postNodeObject(result);
            return;
        }
        // Without an application there is no main looper to post to, so the node is dropped.
        if (this.viewModel.application == null) {
            return;
        }
        // if it's OK, post it to UI
        new Handler(this.viewModel.application.getMainLooper()).post(new PostLoadedListTask(this.viewModel, node));
    }
}
