/*
 * Loads the status relations of one node by address and hands them to the FavoriteEditorViewModel
 * behind the callback, which must be a NodeRelationsListener for the cast to succeed. A load error
 * is passed to postNodeObject directly on this thread, while a successful relation is posted to
 * the main thread through PostNodeStatusTask.
 */
package app.task;

import android.os.Handler;

import app.favorites.editor.FavoriteEditorViewModel;
import app.favorites.editor.NodeRelationsListener;
import app.favorites.editor.PostNodeStatusTask;
import app.nodestatus.NodeStatusRelation;
import app.util.ErrorResponse;

public final class GetStatusTask implements Runnable {
    public final DeviceStore owner;
    public final String address;
    public final long timeout;
    public final NodeStatusRelation.Callback callback;

    public GetStatusTask(DeviceStore owner, String address, long timeout, NodeStatusRelation.Callback callback) {
        this.owner = owner;
        this.address = address;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void run() {
        NodeStatusRelation relation = NodeStatusRelation.loadById(owner.application,address, timeout);
        FavoriteEditorViewModel viewModel = ((NodeRelationsListener) callback).viewModel;
        ErrorResponse error = relation.result;
        if (error != null) {
            viewModel.postNodeObject(error);
        } else if (viewModel.application != null) {
            // A successful relation is not delivered when the view model holds no application,
            // since there is no looper to post to.
            new Handler(viewModel.application.getMainLooper()).post(new PostNodeStatusTask(viewModel, relation));
        }
    }
}
