package app.pelmetix.viewmodel;

import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;

import app.common.StringUtils;
import app.favorites.Favorite;
import app.model.DrawableResourceEnumConverter;
import app.model.NodeType;
import app.node.model.DeviceNode;

import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

/**
 * Applies a loaded node to the dashboard, requests its current state and starts the loaders for
 * its type.
 */
public final class NodeInfoObserver implements Observer<DeviceNode> {
    public final DashboardObservers wrapper;

    public NodeInfoObserver(DashboardObservers wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged(DeviceNode value) {
        if (value != null) {
            PelmeTix dashboard = wrapper.dashboard;
            // The favorite overrides below change this same object, so dashboard.node sees them.
            dashboard.node = value;
            Favorite favorite = dashboard.favorite;
            // A favorite's own icon and name take precedence over the node's
            if (favorite != null) {
                DrawableResourceEnumConverter.Icon icon = favorite.icon;
                if (icon != null) {
                    value.iconInfo.resourceId = icon.drawableId;
                }
                String name = favorite.name;
                if (name != null) {
                    value.name = name;
                }
            }
            // StatusCallback delivers the outcome of this request, and NodeOperationObserver
            // clears the loading entry.
            dashboard.loadingIndicator.setLoading("makeSingleNodeRequestAndInsertion", true);
            PelmeTixViewModel viewModel = dashboard.viewModel;
            DeviceNode node = dashboard.node;
            long systemId = node.systemId;
            String address = node.address;
            NodeType type = node.type;
            viewModel.commandRepository.requestSingleNode("makeSingleNodeRequestAndInsertion", systemId, address, type, new StatusCallback(viewModel));
            wrapper.dashboard.u0().invalidateOptionsMenu();
            StringUtils.setTitle((MainActivity) wrapper.dashboard.u0(), value.name);
            // Loaders 1 and 2 apply to every node. Loader 3 applies only to scenes and loader 4
            // only to devices.
            LoaderManager.getInstance(wrapper.dashboard).d(1, null, wrapper.dashboard);
            LoaderManager.getInstance(wrapper.dashboard).d(2, null, wrapper.dashboard);
            NodeType nodeType = value.type;
            if (nodeType == NodeType.Scene) {
                LoaderManager.getInstance(wrapper.dashboard).d(3, null, wrapper.dashboard);
            }
            if (nodeType == NodeType.Device) {
                LoaderManager.getInstance(wrapper.dashboard).d(4, null, wrapper.dashboard);
            }
            // Clears the key the node carries, not the one set above.
            wrapper.dashboard.loadingIndicator.setLoading(value.requestKey, false);
        }
    }
}
