/*
 * Applies freshly loaded node data to the dashboard. It stores the node, lets a favorite's icon
 * and name override the node's own, and starts a status request for the node. It then refreshes
 * the menu and title and starts the loaders that fit the node type. The status request reports
 * through StatusCallback, which publishes to statusLiveData.
 */
package app.pelmetix.viewmodel;

import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;

import common.text.StringUtils;
import app.favorites.Favorite;
import app.model.DrawableResourceEnumConverter;
import app.model.NodeType;
import app.node.model.DeviceNode;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

public final class NodeInfoObserver implements Observer<DeviceNode> {
    public final DashboardObservers wrapper;

    public NodeInfoObserver(DashboardObservers wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged(DeviceNode value) {
        if (value != null) {
            PelmeTix dashboard = wrapper.dashboard;
            // The favorite overrides below change this same object, so dashboard.nodeInfo sees them.
            dashboard.nodeInfo = value;
            Favorite favorite = dashboard.favorite;
            // A favorite's own icon and name take precedence over the node's
            if (favorite != null) {
                DrawableResourceEnumConverter.NodeSettings icon = favorite.drawableId;
                if (icon != null) {
                    value.mappedIcon.drawableId = icon.drawableId;
                }
                String name = favorite.getDisplayName();
                if (name != null) {
                    value.nodeName = name;
                }
            }
            dashboard.loadingIndicator.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
            PelmeTixViewModel viewModel = dashboard.viewModel;
            DeviceNode node = dashboard.nodeInfo;
            long systemId = node.hubId;
            String address = node.nodeAddress;
            NodeType type = node.nodeType;
            viewModel.commandRepository.startDeviceTask("makeSingleNodeRequestAndInsertion", systemId, address, type, new StatusCallback(viewModel));
            // invalidateOptionsMenu makes the activity rebuild its menu so the menu reflects the
            // new node.
            wrapper.dashboard.requireActivity().invalidateOptionsMenu();
            StringUtils.setTitle((MainActivity) wrapper.dashboard.requireActivity(), value.nodeName);
            // initLoader reuses a loader that already exists for the id, so repeated node
            // deliveries do not restart loaders 1 and 2.
            LoaderManager.getInstance(wrapper.dashboard).initLoader(1, null, wrapper.dashboard);
            LoaderManager.getInstance(wrapper.dashboard).initLoader(2, null, wrapper.dashboard);
            NodeType nodeType = value.nodeType;
            // Loader 3 starts only for scenes and loader 4 only for devices; other types get
            // neither.
            if (nodeType == NodeType.Scene) {
                LoaderManager.getInstance(wrapper.dashboard).initLoader(3, null, wrapper.dashboard);
            }
            if (nodeType == NodeType.Device) {
                LoaderManager.getInstance(wrapper.dashboard).initLoader(4, null, wrapper.dashboard);
            }
            // The node's own loading flag, keyed by nodeKey, is cleared last.
            wrapper.dashboard.loadingIndicator.setFlagDeferred(value.nodeKey, false);
        }
    }
}
