/*
 * Connects the dashboard fragment to its PelmeTixViewModel. Each observer field listens to one
 * LiveData of the view model, attached against the fragment's view lifecycle and detached on
 * request. The constructor attaches them immediately, so it must run only once the fragment's view
 * exists, because getViewLifecycleOwner throws otherwise.
 */
package app.pelmetix.viewmodel;

import app.command.CommandSender;
import app.db.command.CommandRow;
import c.c.app.isy.model.NodeSlot;
import app.isy.node.request.NodeFetcher;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

public class DashboardObservers {

    /**
     * Pairing follows the type parameter, not the name: programObserver takes errorLiveData,
     * programDetailObserver takes operationLiveData, programItemObserver takes
     * credentialsLiveData, detailObserver takes statusLiveData, statusObserver takes
     * favoriteLiveData and programLoadObserver takes nodeLiveData.
     */
    public Observer<ErrorResponse> programObserver = new ErrorMessageObserver(this);
    public Observer<CommandSender> programDetailObserver = new OperationStateObserver(this);

    public Observer<NodeSlot> programItemObserver = new CredentialsStateObserver(this);

    public Observer<NodeFetcher> detailObserver = new NodeOperationObserver(this);


    public Observer<CommandRow> statusObserver = new FavoriteObserver(this);

    public Observer<DeviceNode> programLoadObserver = new NodeInfoObserver(this);

    public PelmeTix dashboard;


    public DashboardObservers(PelmeTix dashboard) {
        this.dashboard = dashboard;
        setObserving(true);
    }

    public void setObserving(boolean observe) {

        if(observe) {

            //connect view model to view
            LifecycleOwner owner = dashboard.getViewLifecycleOwner();

            // A ViewModelProvider scoped to the fragment returns the same view model instance on
            // repeated calls, and that instance is stored in dashboard.viewModel.
            dashboard.viewModel = new ViewModelProvider(dashboard).get(PelmeTixViewModel.class);

            dashboard.viewModel.errorLiveData.observe(owner, programObserver);
            dashboard.viewModel.credentialsLiveData.observe(owner, programItemObserver);
            dashboard.viewModel.nodeLiveData.observe(owner, programLoadObserver);
            dashboard.viewModel.favoriteLiveData.observe(owner, statusObserver);
            dashboard.viewModel.operationLiveData.observe(owner, programDetailObserver);
            dashboard.viewModel.statusLiveData.observe(owner, detailObserver);
        }

        else if(dashboard.viewModel != null) {
            // Reached only when a view model exists. Observers bound to the view lifecycle are
            // also removed by LiveData when that view is destroyed.
            dashboard.viewModel.errorLiveData.removeObserver(programObserver);
            dashboard.viewModel.credentialsLiveData.removeObserver(programItemObserver);
            dashboard.viewModel.nodeLiveData.removeObserver(programLoadObserver);
            dashboard.viewModel.favoriteLiveData.removeObserver(statusObserver);
            dashboard.viewModel.statusLiveData.removeObserver(detailObserver);
            dashboard.viewModel.operationLiveData.removeObserver(programDetailObserver);
        }
    }
}
