package app.pelmetix.viewmodel;

import app.command.CommandSender;
import app.db.command.CommandRow;
import c.c.app.isy.model.NodeSlot;
import app.isy.node.request.NodeFetcher;
import app.node.model.DeviceNode;
import app.util.ErrorResponse;

import b.n.k;
import b.n.q;
import b.n.y;

import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

/**
 * Holds one observer per dashboard stream. The field names do not match the streams; the pairing
 * below decides which observer gets which stream.
 */
public class DashboardObservers {

    public q<ErrorResponse> programObserver = new ErrorMessageObserver(this);
    public q<CommandSender> programDetailObserver = new OperationStateObserver(this);

    public q<NodeSlot> programItemObserver = new CredentialsStateObserver(this);

    public q<NodeFetcher> detailObserver = new NodeOperationObserver(this);


    public q<CommandRow> statusObserver = new FavoriteObserver(this);

    public q<DeviceNode> programLoadObserver = new NodeInfoObserver(this);

    public PelmeTix dashboard;


    public DashboardObservers(PelmeTix dashboard) {
        this.dashboard = dashboard;
        // Registration happens in the constructor, so creating this object wires the dashboard at
        // once.
        setObserving(true);
    }

    public void setObserving(boolean observe) {

        if(observe) {

            //connect view model to view
            k owner = dashboard.G();

            // dashboard.viewModel is replaced on each true call, before the six observers are
            // attached.
            dashboard.viewModel = new y(dashboard).a(PelmeTixViewModel.class);

            dashboard.viewModel.errorLiveData.d(owner, programObserver);
            dashboard.viewModel.credentialsLiveData.d(owner, programItemObserver);
            dashboard.viewModel.nodeLiveData.d(owner, programLoadObserver);
            dashboard.viewModel.favoriteLiveData.d(owner, statusObserver);
            dashboard.viewModel.operationLiveData.d(owner, programDetailObserver);
            dashboard.viewModel.statusLiveData.d(owner, detailObserver);
        }

        else if(dashboard.viewModel != null) {
            // Runs only when a view model was set. The same six instances that were added must be
            // passed here.
            dashboard.viewModel.errorLiveData.g(programObserver);
            dashboard.viewModel.credentialsLiveData.g(programItemObserver);
            dashboard.viewModel.nodeLiveData.g(programLoadObserver);
            dashboard.viewModel.favoriteLiveData.g(statusObserver);
            dashboard.viewModel.statusLiveData.g(detailObserver);
            dashboard.viewModel.operationLiveData.g(programDetailObserver);
        }
    }
}
