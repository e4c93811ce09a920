/*
 * Receives the outcome of a device deletion. A slot index of zero is reported as an internal error
 * through the view model. Any other slot is posted to the main looper, where
 * PostDeleteNodeRunnable publishes it.
 */
package app.scene.editor.links;

import android.os.Handler;
import android.util.Log;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeSlot;

public final class DeleteNodeVisitor implements NodeSlot.SlotVisitor {

    public final SceneLinksViewModel viewModel;

    public DeleteNodeVisitor(SceneLinksViewModel _viewModel){
        viewModel = _viewModel;
    }
    @Override
    public final void accept(NodeSlot node) {

        if (node.index == 0) {
            viewModel.postError(ErrorResponse.internalError("Could not remove from Node Database"));
        } else {
            Log.v(viewModel.tag, "delete finished");
            // Without an application there is no looper to post to, so the result is dropped.
            if (viewModel.application != null) {
                new Handler(viewModel.application.getMainLooper()).post(new PostDeleteNodeRunnable(viewModel, node));
            }
        }
    }
}
