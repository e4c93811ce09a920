/*
 * Runnable that sets a NetRule into the view model's childrenData; because LiveData.setValue needs
 * the main thread, it must run there.
 */
package app.networkresource.ui;

import net.torranor.NetRule;

public final class ChildrenPoster implements Runnable {
    public final NetworkResourceViewModel viewModel;
    public final NetRule children;

    public ChildrenPoster(NetworkResourceViewModel viewModel, NetRule children) {
        this.viewModel = viewModel;
        this.children = children;
    }

    @Override
    public final void run() {
        viewModel.childrenData.setValue(children);
    }
}
