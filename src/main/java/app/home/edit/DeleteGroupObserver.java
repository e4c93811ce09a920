/*
 * Observes SceneResult values; each non-null one flags "deleteGroup" as busy and asks the view
 * model to reload the folder for the dialog's nodeId.
 */
package app.home.edit;

import java.util.Objects;

import app.node.action.SceneResult;
import androidx.lifecycle.Observer;

public final class DeleteGroupObserver implements Observer {
    public final ObserverBinder holder;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SceneResult sceneResult = (SceneResult) obj;
        Objects.requireNonNull(holder);
        // Null values are skipped; the delivery runnables in this package reset each value to null
        // after publishing it.
        if (sceneResult != null) {
            holder.dialog.progressHelper.setFlagDeferred("deleteGroup", true);
            HomeEditDialog homeEditDialog = holder.dialog;
            homeEditDialog.viewModel.requestFolder("deleteGroup", homeEditDialog.nodeId);
            holder.dialog.progressHelper.setFlagDeferred(sceneResult.sceneId, false);
        }
    }

    public DeleteGroupObserver(ObserverBinder holder) {
        this.holder = holder;
    }
}
