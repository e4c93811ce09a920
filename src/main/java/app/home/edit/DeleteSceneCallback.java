/*
 * Checks a NodeSlot returned by a delete: an index above 1 becomes an internal error, otherwise
 * the slot is posted to the main looper for delivery to credentials.
 */
package app.home.edit;

import android.os.Handler;
import android.util.Log;

import c.c.app.isy.model.NodeSlot;
import app.util.ErrorResponse;

import java.util.Objects;

public final class DeleteSceneCallback implements NodeSlot.SlotVisitor {
    public final NodeViewModel presenter;

    @Override // c.c.app.isy.model.NodeSlot.SlotVisitor
    public final void accept(NodeSlot nodeSlot) {
        Objects.requireNonNull(presenter);
        // For example, index 2 reports "Could not remove from App Database", while 0 or 1 counts
        // as finished.
        if (nodeSlot.index > 1) {
            presenter.postOnMain(ErrorResponse.internalError("Could not remove from App Database"));
            return;
        }
        Log.v(presenter.tag, "delete finished");
        if (presenter.application != null) {
            new Handler(presenter.application.getMainLooper()).post(new DeleteResultDeliveryRunnable(presenter, nodeSlot));
        }
    }

    public DeleteSceneCallback(NodeViewModel presenter) {
        this.presenter = presenter;
    }
}
