package app.ui.addnode;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.isy.node.request.NodeFetcher;
import app.node.action.ItemRenameResult;
import app.node.action.NodeResult2;
import app.node.action.ValteRioResult;
import app.task.FolderCreateTask;
import app.task.SceneCreateTask;
import app.task.TaskLauncher;
import app.util.ErrorResponse;

/**
 * Creates a folder or a scene on the hub, moves it under the parent and fetches the new node.
 * Each result reaches the dialog only through one of the LiveData fields, on the main thread.
 */
public class AddNodeViewModel extends AndroidViewModel {
    public final String TAG = AddNodeViewModel.class.getSimpleName();
    public final Application application;
    public final TaskLauncher nodeRepository;
    /** Folder creations. */
    public final MutableLiveData<NodeResult2> resultLiveData = new MutableLiveData<>();
    /** Scene creations. */
    public final MutableLiveData<ValteRioResult> stateLiveData = new MutableLiveData<>();
    /** Moves under the parent. */
    public final MutableLiveData<ItemRenameResult> itemLiveData = new MutableLiveData<>();
    /** Fetches of the new node. */
    public final MutableLiveData<NodeFetcher> errorLiveData = new MutableLiveData<>();
    /** Errors of any step. */
    public final MutableLiveData<ErrorResponse> nodeLiveData = new MutableLiveData<>();

    public AddNodeViewModel(Application application) {
        super(application);
        this.application = application;
        this.nodeRepository = new TaskLauncher(application);
    }

    public void createFolder(String key, long hubId, String name) {
        new Thread(new FolderCreateTask(nodeRepository, key, hubId, name, new IsyFolderResultListener(this))).start();
    }

    public void createScene(String key, long hubId, String name) {
        new Thread(new SceneCreateTask(nodeRepository, key, hubId, name, new SceneResultListener(this))).start();
    }

    /** Moves address under parent (null for the top level); the outcome arrives in itemLiveData. */
    public void sendRequest(String key, long hubId, String address, String parent, String nodeTypeValue, String parentType) {
        nodeRepository.startAuthTask(key, hubId, address, parent, nodeTypeValue, parentType, new ItemResultListener(this));
    }

    /** A null application or error drops the error. */
    public void postResult(ErrorResponse error) {
        if (application != null && error != null) {
            new Handler(application.getMainLooper()).post(new PostNodeRunnable(this, error));
        }
    }
}
