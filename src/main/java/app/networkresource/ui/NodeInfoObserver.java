/*
 * Reacts to each non-null NetRuleEntry in nodeInfoData by storing it on the fragment, refreshing
 * the adapter, and clearing the loading flag keyed by the entry's key; null values are ignored.
 */
package app.networkresource.ui;

import androidx.lifecycle.Observer;

import net.torranor.NetRuleEntry;

import com.telrenix.udmobile.activities.mainActivity.nodes.networkResources.NetworkResourceFragment;

public final class NodeInfoObserver implements Observer<NetRuleEntry> {
    public final NetworkResourceController controller;

    public NodeInfoObserver(NetworkResourceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged(NetRuleEntry result) {
        if (result != null) {
            NetworkResourceFragment fragment = controller.fragment;
            // With netRuleEntry set, the adapter's properties section counts one row per
            // property value instead of none.
            fragment.netRuleEntry = result;
            fragment.resourceAdapter.notifyDataSetChanged();

            controller.fragment.loadingIndicator.setFlagDeferred(result.key, false);
        }
    }
}
