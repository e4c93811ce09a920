package app.networkresource.ui;

import b.n.q;
import b.n.y;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.nodes.networkResources.NetworkResourceFragment;

import net.torranor.NetRule;
import net.torranor.NetRuleEntry;

/**
 * Controller for maintaining UI and app state between changes to fragments by receiving updates
 * via observers
 */
public class NetworkResourceController {

    public final String tag = NetworkResourceController.class.getSimpleName();

    public final q<ErrorResponse> errorObserver = new ErrorObserver(this);
    public q<DeviceNode> resourceObserver = new ResourceObserver(this);
    public q<NetRuleEntry> nodeInfoObserver = new NodeInfoObserver(this);
    public q<NetRule> childrenObserver = new ChildrenObserver(this);

    public boolean started = false;
    public NetworkResourceFragment fragment;

    public NetworkResourceController(NetworkResourceFragment fragment) {
        this.fragment = fragment;

        // Registers the observers as soon as the controller exists, which also triggers the first
        // node fetch.
        setObserving(true);
    }

    public void setObserving(boolean yes) {
        if (yes) {
            // Observers are bound to the owner from fragment.G() and are removed again by
            // setObserving(false).
            final b.n.k owner = fragment.G();

            // Resource
            fragment.resourceDataSource = new y(fragment)
                    .a(NetworkResourceViewModel.class);

            fragment.resourceDataSource.errorData.d(owner, errorObserver);
            fragment.resourceDataSource.resourceData.d(owner, resourceObserver);
            fragment.resourceDataSource.nodeInfoData.d(owner, nodeInfoObserver);
            fragment.resourceDataSource.childrenData.d(owner, childrenObserver);

            // Trigger detailed nodes request
            if (!started) {
                // started keeps repeated calls from fetching again. Only setObserving(false)
                // clears it.
                started = true;

                fragment.loadingIndicator.d("getNodeObject", true);
                NetworkResourceViewModel viewModel = fragment.resourceDataSource;
                long nodeId = fragment.nodeId;
                NodeFlagSet flags = new NodeFlagSet();
                // The fetch is marked detailed. Its result reaches resourceObserver through
                // ResourceCallback and resourceData.
                flags.options.detailed = true;
                viewModel.resourceRepository.fetchScene(
                        "getNodeObject", nodeId, flags, new ResourceCallback(viewModel));
            }
        } else {
            NetworkResourceViewModel data = fragment.resourceDataSource;
            // Without a view model nothing was registered, so there is nothing to remove.
            if (null == data) { return; }

            started = false;

            data.errorData.g(errorObserver);
            data.resourceData.g(resourceObserver);
            data.nodeInfoData.g(nodeInfoObserver);
            data.childrenData.g(childrenObserver);
        }
    }
}
