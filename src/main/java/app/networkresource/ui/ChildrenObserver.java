/*
 * Reacts to each NetRule in the view model's childrenData by storing it on the fragment,
 * refreshing the adapter so the data rows are recounted, and clearing the loading flag keyed by
 * the rule's id.
 */
package app.networkresource.ui;

import androidx.lifecycle.Observer;

import net.torranor.NetRule;

import com.telrenix.udmobile.activities.mainActivity.nodes.networkResources.NetworkResourceFragment;

public final class ChildrenObserver implements Observer<NetRule> {
    public final NetworkResourceController controller;

    public ChildrenObserver(NetworkResourceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged(NetRule result) {
        // A null value is ignored, so the fragment keeps its previous rule.
        if (result != null) {
            NetworkResourceFragment fragment = controller.fragment;
            fragment.netRule = result;
            // With netRule set, the adapter's data section counts one row per entry in
            // its items.
            fragment.resourceAdapter.notifyDataSetChanged();

            controller.fragment.loadingIndicator.setFlagDeferred(result.id, false);
        }
    }
}
