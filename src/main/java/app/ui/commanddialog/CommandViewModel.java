/*
 * Holds the repository and three LiveData streams that link background work to the dialog: errors,
 * the loaded node and the saved command. Background callbacks post into these on the main looper
 * through PostErrorRunnable, PostNodeObjectRunnable and PostCommandRunnable. ObserverBinder
 * subscribes the fragment to all three.
 */
package app.ui.commanddialog;

import android.app.Application;
import android.os.Handler;

import app.node.model.DeviceNode;
import app.util.ErrorResponse;
import app.favorites.FavoriteAccepts;
import app.task.DeviceStore;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * ViewModel for the command dialog
 */

public class CommandViewModel
extends AndroidViewModel {
	public CommandViewModel(
		Application application) {

		super(application);
		this.application = application;
		// One DeviceStore per view model, shared by the node fetch and every command save.
		repository = new DeviceStore(application);

		/* observe
		------------------------------------------ */
		errorData = new MutableLiveData<>();
		nodeObjectData = new MutableLiveData<>();
		commandData = new MutableLiveData<>();
	}

	/**
	 * A null error is ignored. Posting to the main looper lets any thread call this, because
	 * setValue runs on the main thread.
	 */
	public void postError(
		ErrorResponse error) {
		if (application != null && error != null) {
			Handler mainHandler = new Handler(application.getMainLooper());
			Runnable myRunnable = new PostErrorRunnable(this,
			error);
			mainHandler.post(myRunnable);
		}
	}

	public final DeviceStore repository;
	public final Application application;
	public final MutableLiveData<ErrorResponse> errorData;
	public final MutableLiveData<DeviceNode> nodeObjectData;
	public final MutableLiveData<FavoriteAccepts> commandData;
}
