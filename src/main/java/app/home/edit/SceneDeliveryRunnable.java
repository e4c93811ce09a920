/*
 * Publishes a GroupRenameResult to the view model's items, then resets it to null, so the result
 * is held only at the moment of delivery.
 */
package app.home.edit;

import app.node.action.GroupRenameResult;

public final class SceneDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final GroupRenameResult scene;

    @Override // java.lang.Runnable
    public final void run() {
        presenter.items.setValue(scene);
        presenter.items.setValue(null);
    }

    public SceneDeliveryRunnable(NodeViewModel presenter, GroupRenameResult scene) {
        this.presenter = presenter;
        this.scene = scene;
    }
}
