/*
 * Adapts the controller's back-press action to the MainThreadRunner.Callback interface, so
 * invoking it sends the host activity back.
 */
package app.nodeserver.driverlist.observers;

import app.util.MainThreadRunner;

public final class BackPressCallback implements MainThreadRunner.Callback {
    public final NodeServerListController presenter;

    public BackPressCallback(NodeServerListController controller) {
        this.presenter = controller;
    }

    @Override
    public final void invoke() {
        this.presenter.invokeBackPress();
    }
}
