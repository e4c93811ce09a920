/*
 * Starts hub loading for HubListDialog. It fetches the dialog-scoped HubViewModel and subscribes
 * an error observer and a list observer for the view's lifetime. It then raises the getHubObjects
 * progress flag and runs ListAccessoriesTask on a new thread with a HubResultListener. The dialog
 * keeps no reference to the presenter; only the registered observers point back to it.
 */
package app.ui.dialog.hub;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.system.config.SystemList;
import app.task.ListAccessoriesTask;
import app.util.ErrorResponse;

public class HubPresenter {
	public final String tag = HubPresenter.class.getSimpleName();
	/**
	 * hubResultObserver is the HubErrorObserver fed by hubLiveData, and hubErrorObserver is the
	 * HubResultObserver fed by resultLiveData.
	 */
	public final Observer<ErrorResponse> hubResultObserver = new HubErrorObserver(this);
	public final Observer<SystemList> hubErrorObserver = new HubResultObserver(this);
	public HubListDialog dialog;

	public HubPresenter( final HubListDialog _dialog ) {
		this.dialog = _dialog;
		final var context = _dialog.getViewLifecycleOwner();
		// Scoped to the dialog fragment, so the same HubViewModel instance is returned for as long
		// as that fragment lives.
		this.dialog.viewModel = new ViewModelProvider( this.dialog ).get( HubViewModel.class );
		this.dialog.viewModel.hubLiveData.observe( context, this.hubResultObserver );
		this.dialog.viewModel.resultLiveData.observe( context, this.hubErrorObserver );
		// The flag name matches the name given to the task. HubResultObserver later clears the
		// flag named by the loaded list.
		this.dialog.progressHelper.setFlagDeferred( "getHubObjects", true );

		final var viewModel = this.dialog.viewModel;
		final var repository = viewModel.repository;
		final var listener = new HubResultListener( viewModel );
		final var task = new ListAccessoriesTask( repository, "getHubObjects", 0, listener );
		// Loading runs off the main thread, and HubResultListener posts the outcome back to it.
		new Thread( task ).start();
		Log.v( tag, "setObjectsInViewModel Called" );
	}

}
