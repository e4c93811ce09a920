/*
 * Holds the LiveData streams and background clients for the program screen, and ProgramPresenter
 * observes the four LiveData fields. sendNodeRequest runs a ProgramLoadTask on its own thread with
 * a ProgramDetailListener bound to this view model. postError hands errors to ErrorRunnable on the
 * main looper, since LiveData.setValue may only be called on the main thread.
 */
package app.nodes.programs.ui;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import app.node.model.DeviceNode;
import app.program.parse.ProgramFolder;
import app.program.parse.ProgramInfo;
import app.task.DeviceStore;
import app.task.ProgramLoadTask;
import app.task.TaskLauncher;
import app.util.ErrorResponse;

public class ProgramViewModel extends androidx.lifecycle.AndroidViewModel {
    public final MutableLiveData<ErrorResponse> errorLiveData;
    public final MutableLiveData<DeviceNode> nodeListLiveData;
    public final MutableLiveData<ProgramInfo> groupRequestLiveData;
    public final MutableLiveData<ProgramFolder> nodeRequestLiveData;
    public final DeviceStore hubClient;
    public final TaskLauncher nodeClient;
    public final Application application;

    public ProgramViewModel(Application application) {
        super(application);
        this.application = application;
        hubClient = new DeviceStore(application);
        nodeClient = new TaskLauncher(application);

        errorLiveData = new MutableLiveData<>();
        nodeListLiveData = new MutableLiveData<>();
        groupRequestLiveData = new MutableLiveData<>();
        nodeRequestLiveData = new MutableLiveData<>();
    }

    /**
     * Each call starts a new thread and keeps no reference to it, so several requests can run at
     * once.
     */
    public void sendNodeRequest(String tag, ProgramFolder node, String editType) {
        ProgramDetailListener listener = new ProgramDetailListener(this);
        ProgramLoadTask task = new ProgramLoadTask(nodeClient, tag, node, editType, listener);
        new Thread(task).start();
    }

    public void postError(final ErrorResponse result) {
        // A missing application or a null result drops the call without posting anything.
        if (application == null || result == null) {
            return;
        }
        // post to the main thread
        new Handler(application.getMainLooper()).post(new ErrorRunnable(this, result));
    }
}
