/*
 * Reacts to each non-null DeviceNode in resourceData: it stores the node on the fragment for the
 * header row, then starts two background threads that fetch the resource's configuration and its
 * data using the node's hub id and address, and finally clears the loading flag keyed by the node
 * key. Their results come back through NodeInfoCallback and ChildrenCallback, which each hold the
 * view model.
 */
package app.networkresource.ui;

import androidx.lifecycle.Observer;

import app.node.model.DeviceNode;
import app.task.NetConfigTask;
import app.task.NetworkResourceTask;
import app.task.TaskLauncher;

import com.telrenix.udmobile.activities.mainActivity.nodes.networkResources.NetworkResourceFragment;

public final class ResourceObserver implements Observer<DeviceNode> {
    public final NetworkResourceController controller;

    public ResourceObserver(NetworkResourceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged(DeviceNode result) {
        if (result != null) {
            NetworkResourceFragment fragment = controller.fragment;
            fragment.nodeInfo = result;
            fragment.resourceAdapter.notifyDataSetChanged();

            // Request the configuration of the resource on a background thread
            controller.fragment.loadingIndicator.setFlagDeferred("getNetworkResourceObject", true);
            NetworkResourceViewModel viewModel = controller.fragment.resourceDataSource;
            TaskLauncher launcher = viewModel.dataRepository;
            NodeInfoCallback nodeInfoCallback = new NodeInfoCallback(viewModel);
            new Thread(new NetworkResourceTask(launcher, "getNetworkResourceObject",
                    result.hubId, result.nodeAddress, nodeInfoCallback)).start();

            // Request the data of the resource on a background thread
            controller.fragment.loadingIndicator.setFlagDeferred("getNetworkResourceDataObject", true);
            NetworkResourceViewModel dataViewModel = controller.fragment.resourceDataSource;
            TaskLauncher dataLauncher = dataViewModel.dataRepository;
            ChildrenCallback childrenCallback = new ChildrenCallback(dataViewModel);
            new Thread(new NetConfigTask(dataLauncher, "getNetworkResourceDataObject",
                    result.hubId, result.nodeAddress, childrenCallback)).start();

            // Runs right after the threads start, without waiting for either to finish.
            controller.fragment.loadingIndicator.setFlagDeferred(result.nodeKey, false);
        }
    }
}
