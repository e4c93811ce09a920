/*
 * Runnable that sets a NetRuleEntry into the view model's nodeInfoData; since LiveData.setValue
 * needs the main thread, it must run there.
 */
package app.networkresource.ui;

import net.torranor.NetRuleEntry;

public final class NodeInfoPoster implements Runnable {
    public final NetworkResourceViewModel viewModel;
    public final NetRuleEntry nodeInfo;

    public NodeInfoPoster(NetworkResourceViewModel viewModel, NetRuleEntry nodeInfo) {
        this.viewModel = viewModel;
        this.nodeInfo = nodeInfo;
    }

    @Override
    public final void run() {
        viewModel.nodeInfoData.setValue(nodeInfo);
    }
}
