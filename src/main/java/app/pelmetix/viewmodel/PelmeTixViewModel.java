/*
 * Holds the dashboard's repositories and the six LiveData streams the dashboard observes.
 * Background work started through the repositories reports to callback classes. Those callbacks
 * post runnables to the main looper because MutableLiveData.setValue must run on the main thread.
 * Errors, credentials, status and operation results are reset to null right after delivery, while
 * favorite and node values stay.
 */
package app.pelmetix.viewmodel;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;

import app.command.CommandSender;
import app.db.command.CommandRow;
import c.c.app.isy.model.NodeSlot;
import app.isy.node.request.NodeFetcher;
import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;
import androidx.lifecycle.MutableLiveData;

public class PelmeTixViewModel extends AndroidViewModel {
    /**
     * The callbacks share this log tag.
     */
    public final String tag = PelmeTixViewModel.class.getSimpleName();

    public final Application application;
    public final DeviceStore dataRepository;
    public final TaskLauncher commandRepository;

    public final MutableLiveData<ErrorResponse> errorLiveData;
    public final MutableLiveData<CommandRow> favoriteLiveData;
    public final MutableLiveData<DeviceNode> nodeLiveData;
    public final MutableLiveData<NodeSlot> credentialsLiveData;
    public final MutableLiveData<NodeFetcher> statusLiveData;
    public final MutableLiveData<CommandSender> operationLiveData;

    public PelmeTixViewModel(Application application) {
        super(application);
        this.application = application;

        dataRepository = new DeviceStore(application);
        commandRepository = new TaskLauncher(application);

        errorLiveData = new MutableLiveData<>();
        favoriteLiveData = new MutableLiveData<>();
        nodeLiveData = new MutableLiveData<>();
        credentialsLiveData = new MutableLiveData<>();
        statusLiveData = new MutableLiveData<>();
        operationLiveData = new MutableLiveData<>();
    }

    /**
     * Sets the two flags on a fresh flag set and fetches the node under the given command key. The
     * result flows through NodeLoadCallback to nodeLiveData or to the error stream.
     */
    public void loadNodeData(String command, long nodeId) {
        NodeFlagSet flags = new NodeFlagSet();
        flags.general.flagA = true;
        flags.extra.selected = true;
        dataRepository.fetchScene(command, nodeId, flags, new NodeLoadCallback(this));
    }
    
    public void postError(ErrorResponse error) {
        // A null error, or the lack of an application to post with, is dropped without notice.
        if (application != null && error != null) {
            new Handler(application.getMainLooper()).post(new ErrorDeliveryRunnable(this, error));
        }
    }
    
    public final void postOperationResult(CommandSender operationResult) {
        // Unlike postError, this posts a null result as well, and the observers then skip it.
        if (application != null) {
            new Handler(application.getMainLooper()).post(new OperationDeliveryRunnable(this, operationResult));
        }
    }
    
}
