package app.networkresource.ui;

import android.app.Application;
import android.os.Handler;

import b.n.p;

import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;

import net.torranor.NetRule;
import net.torranor.NetRuleEntry;

/**
 * Holds the repositories and the four observable values the controller watches. Each is created
 * once per view model.
 */
public class NetworkResourceViewModel extends b.n.a_2 {

    public final Application application;
    public final p<ErrorResponse> errorData;

    public final DeviceStore resourceRepository;
    public final p<DeviceNode> resourceData;

    public final TaskLauncher dataRepository;
    public final p<NetRuleEntry> nodeInfoData;
    public final p<NetRule> childrenData;

    public NetworkResourceViewModel(Application application) {
        super(application);
        this.application = application;

        // Prepare repositories and LiveData objects
        resourceRepository = new DeviceStore(application);
        dataRepository = new TaskLauncher(application);

        errorData = new p<>();
        resourceData = new p<>();

        nodeInfoData = new p<>();
        childrenData = new p<>();
    }

    /**
     * Posts the error to {@link #errorData} on the main thread
     *
     * @param err {@link ErrorResponse} which holds result from underlying operations
     */
    public void reportError(ErrorResponse err) {
        // A null err or a missing application drops the error. Posting through the main looper
        // delivers it on the main thread, whatever thread calls this.
        if (application != null && err != null) {
            new Handler(application.getMainLooper()).post(
                    new ErrorPoster(this, err));
        }
    }
}
