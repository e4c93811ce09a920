/*
 * Holds the screen's state across fragment recreation: four LiveData streams for errors, the
 * device node, the rule entry and the rule, plus the DeviceStore and TaskLauncher used for
 * background requests. Values reach the LiveData through poster Runnables, since
 * MutableLiveData.setValue must be called on the main thread.
 */
package app.networkresource.ui;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import app.node.model.DeviceNode;
import app.task.DeviceStore;
import app.task.TaskLauncher;
import app.util.ErrorResponse;

import net.torranor.NetRule;
import net.torranor.NetRuleEntry;

public class NetworkResourceViewModel extends androidx.lifecycle.AndroidViewModel {

    public final Application application;
    /**
     * Holds an error only briefly, because ErrorPoster sets it back to null right after delivering
     * it.
     */
    public final MutableLiveData<ErrorResponse> errorData;

    public final DeviceStore resourceRepository;
    public final MutableLiveData<DeviceNode> resourceData;

    public final TaskLauncher dataRepository;
    public final MutableLiveData<NetRuleEntry> nodeInfoData;
    public final MutableLiveData<NetRule> childrenData;

    public NetworkResourceViewModel(Application application) {
        super(application);
        this.application = application;

        // Prepare repositories and LiveData objects
        resourceRepository = new DeviceStore(application);
        dataRepository = new TaskLauncher(application);

        errorData = new MutableLiveData<>();
        resourceData = new MutableLiveData<>();

        nodeInfoData = new MutableLiveData<>();
        childrenData = new MutableLiveData<>();
    }

    /**
     * Posts the error to {@link #errorData} on the main thread
     *
     * @param err {@link ErrorResponse} which holds result from underlying operations
     */
    public void reportError(ErrorResponse err) {
        // A null application or error drops the report; posting through a Handler on the main
        // looper lets background callbacks call this method.
        if (application != null && err != null) {
            new Handler(application.getMainLooper()).post(
                    new ErrorPoster(this, err));
        }
    }
}
