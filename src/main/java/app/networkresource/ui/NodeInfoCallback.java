/*
 * Holds the view model for the NetRuleEntry callback that ResourceObserver passes to its
 * NetworkResourceTask.
 */
package app.networkresource.ui;

import net.torranor.NetRuleEntry;

public final class NodeInfoCallback
        implements NetRuleEntry.NetRuleEntryCallback {
    public final NetworkResourceViewModel viewModel;

    public NodeInfoCallback(NetworkResourceViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
