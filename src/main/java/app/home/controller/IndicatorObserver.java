/*
 * Acts on DeviceNode results by their node key. A grandparent result sets the activity's action
 * bar title. A parent result stores the parent address and node type on the fragment, then either
 * asks the hub for the grandparent or clears the hub and shows the home title, and restarts the
 * fragment's loader 1. Every non-null result then clears the loading flag under its own key.
 */
package app.home.controller;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;

import app.node.model.DeviceNode;
import app.model.NodeType;

import java.util.Objects;

public final class IndicatorObserver implements Observer {
    public IndicatorObserver(HomeObserverBinder homeobserverbinder) {
        this.owner = homeobserverbinder;
    }

    @Override
    public final void onChanged(Object object) {
        DeviceNode node = (DeviceNode) object;
        if (node != null) {
            String key = node.nodeKey;
            // Other keys need no extra work, but their flag is still cleared after the switch.
            switch (key) {
                case "GRANDPARENT_INDICATOR":
                    ((MainActivity) owner.fragment.requireActivity()).setActionBarTitle(node.nodeName);
                    break;
                case "PARENT_INDICATOR":
                    HomeFragment fragment = owner.fragment;
                    String parentAddress = fragment.parentAddress = node.parentAddress;
                    fragment.nodeType = node.nodeType;
                    // With a parent, the grandparent flag is raised before the hub request, so the
                    // indicator stays busy until a result with that same key arrives.
                    if (parentAddress != null) {
                        fragment.loadingIndicator.setFlagDeferred("GRANDPARENT_INDICATOR", true);
                        NodeType[] types = DeviceNode.childTypesOf(owner.fragment.nodeType);
                        HomeFragment current = owner.fragment;
                        current.dataSource.sendHubCommand("GRANDPARENT_INDICATOR", current.hubId, owner.fragment.parentAddress, types);
                    } else {
                        // No parent means the top level, so hubId is cleared and the home title is
                        // shown.
                        fragment.hubId = null;
                        ActionBar actionBar = ((MainActivity) fragment.requireActivity()).getSupportActionBar();
                        Objects.requireNonNull(actionBar);
                        actionBar.setTitle(R.string.title_home);
                    }
                    // The loader is restarted so the list is queried again for the new parent
                    // address.
                    LoaderManager.getInstance(owner.fragment).restartLoader(1, null, owner.fragment);
                    break;
                default:
                    break;
            }
            owner.fragment.loadingIndicator.setFlagDeferred(node.nodeKey, false);
        }
    }

    public final HomeObserverBinder owner;
}
