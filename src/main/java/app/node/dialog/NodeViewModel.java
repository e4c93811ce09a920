/*
 * Holds the dialog's task launcher and three live data values. These carry errors, fetched nodes
 * and move results from task callbacks to the dialog's observers. In these files values are set
 * only on the main looper, through the poster runnables or ErrorObserver. This matters because
 * MutableLiveData.setValue must run on the main thread.
 */
package app.node.dialog;

import android.app.Application;
import android.os.Handler;

import app.isy.node.request.NodeFetcher;
import app.node.action.ActionResult;
import app.task.TaskLauncher;
import app.util.ErrorResponse;

/**
 * This ViewModel is associated with the {@link NodeSelectDialogFragment}
 */
public class NodeViewModel extends androidx.lifecycle.AndroidViewModel {
    public final String logTag = NodeViewModel.class.getSimpleName();

    public final TaskLauncher repository;
    public final Application application;

    /** Three fairly standard observer/observable data objects. */
    public final androidx.lifecycle.MutableLiveData<ErrorResponse> errorLiveData;
    public final androidx.lifecycle.MutableLiveData<NodeFetcher> nodeLiveData;
    public final androidx.lifecycle.MutableLiveData<ActionResult> insertionLiveData;

    public NodeViewModel(Application application) {
        super(application);
        this.application = application;
        // One TaskLauncher per view model serves both the move task and the single-node request.
        this.repository = new TaskLauncher(application);
        errorLiveData = new androidx.lifecycle.MutableLiveData<>();
        nodeLiveData = new androidx.lifecycle.MutableLiveData<>();
        insertionLiveData = new androidx.lifecycle.MutableLiveData<>();
    }

    public void postError(ErrorResponse error) {
        // end with a callback from the fetch thread to the main thread
        if (application != null && error != null) {
            new Handler(application.getMainLooper()).post(new ErrorPoster(this, error));
        }
    }

}
