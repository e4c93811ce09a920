/*
 * Connects a NetworkResourceFragment to its view model by registering four observers against the
 * fragment's view lifecycle and, on first start, asking the device store for the node. That node
 * then flows through ResourceCallback, resourceData and ResourceObserver, which starts the later
 * requests. The constructor starts observing at once, and getViewLifecycleOwner throws before the
 * fragment's view exists, so the controller must be built after that.
 */
package app.networkresource.ui;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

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

    /**
     * Each observer keeps this controller and reads its fragment field on every change, so
     * replacing fragment redirects later updates.
     */
    public final Observer<ErrorResponse> errorObserver = new ErrorObserver(this);
    public Observer<DeviceNode> resourceObserver = new ResourceObserver(this);
    public Observer<NetRuleEntry> nodeInfoObserver = new NodeInfoObserver(this);
    public Observer<NetRule> childrenObserver = new ChildrenObserver(this);

    /**
     * Guards the initial fetch so repeated setObserving(true) calls start at most one request
     * until observing is turned off.
     */
    public boolean started = false;
    public NetworkResourceFragment fragment;

    public NetworkResourceController(NetworkResourceFragment fragment) {
        this.fragment = fragment;

        setObserving(true);
    }

    public void setObserving(boolean yes) {
        if (yes) {
            // Observers are bound to the owner from fragment.getViewLifecycleOwner() and are removed again by
            // setObserving(false).
            final androidx.lifecycle.LifecycleOwner owner = fragment.getViewLifecycleOwner();

            // Resource
            fragment.resourceDataSource = new ViewModelProvider(fragment)
                    .get(NetworkResourceViewModel.class);

            // A ViewModelProvider scoped to the fragment returns the same view model across
            // configuration changes, so LiveData values survive and re-registered observers
            // receive the latest value.
            fragment.resourceDataSource.errorData.observe(owner, errorObserver);
            fragment.resourceDataSource.resourceData.observe(owner, resourceObserver);
            fragment.resourceDataSource.nodeInfoData.observe(owner, nodeInfoObserver);
            fragment.resourceDataSource.childrenData.observe(owner, childrenObserver);

            // Trigger detailed nodes request
            if (!started) {
                started = true;

                // The flag name matches the request tag passed to fetchScene below.
                fragment.loadingIndicator.setFlagDeferred("getNodeObject", true);
                NetworkResourceViewModel viewModel = fragment.resourceDataSource;
                long nodeId = fragment.nodeId;
                NodeFlagSet flags = new NodeFlagSet();
                flags.detail.enabled = true;
                flags.extra.selected = true;
                viewModel.resourceRepository.fetchScene(
                        "getNodeObject", nodeId, flags, new ResourceCallback(viewModel));
            }
        } else {
            NetworkResourceViewModel data = fragment.resourceDataSource;
            // A controller that never observed has no view model, so there is nothing to remove.
            if (null == data) { return; }

            // Resetting started lets the next setObserving(true) issue a fresh node request.
            started = false;

            data.errorData.removeObserver(errorObserver);
            data.resourceData.removeObserver(resourceObserver);
            data.nodeInfoData.removeObserver(nodeInfoObserver);
            data.childrenData.removeObserver(childrenObserver);
        }
    }
}
