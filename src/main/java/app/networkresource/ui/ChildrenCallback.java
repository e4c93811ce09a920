/*
 * Holds the view model for the NetRule callback that ResourceObserver passes to its NetConfigTask.
 */
package app.networkresource.ui;

import net.torranor.NetRule;

public final class ChildrenCallback
        implements NetRule.NetRuleCallback {
    public final NetworkResourceViewModel viewModel;

    public ChildrenCallback(NetworkResourceViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
