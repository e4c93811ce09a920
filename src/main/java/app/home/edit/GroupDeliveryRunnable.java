/*
 * Publishes a SceneResult to nodeItems, then clears it to null; MakeNodeRequestCallback posts it
 * only for SceneResults that carry no error.
 */
package app.home.edit;

import app.node.action.SceneResult;

public final class GroupDeliveryRunnable implements Runnable {
    public final NodeViewModel presenter;
    public final SceneResult group;

    @Override // java.lang.Runnable
    public final void run() {
        presenter.nodeItems.setValue(group);
        presenter.nodeItems.setValue(null);
    }

    public GroupDeliveryRunnable(NodeViewModel presenter, SceneResult group) {
        this.presenter = presenter;
        this.group = group;
    }
}
