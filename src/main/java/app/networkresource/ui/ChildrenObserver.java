package app.networkresource.ui;

import b.n.q;

import net.torranor.NetRule;

import com.telrenix.udmobile.activities.mainActivity.nodes.networkResources.NetworkResourceFragment;

/**
 * Applies a fetched NetRule to the fragment. Null values are ignored.
 */
public final class ChildrenObserver implements q<NetRule> {
    public final NetworkResourceController controller;

    public ChildrenObserver(NetworkResourceController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(NetRule result) {
        if (result != null) {
            NetworkResourceFragment fragment = controller.fragment;
            fragment.deviceRepository = result;
            // With deviceRepository set, the adapter's data section counts one row per entry in
            // its items.
            fragment.resourceAdapter.a.b();

            controller.fragment.loadingIndicator.d(result.id, false);
        }
    }
}
