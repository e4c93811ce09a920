/*
 * Connects the fragment to its CommandViewModel and starts the one-time node fetch.
 * setObserving(true) gets the view model, attaches the error, node and command observers to the
 * view's lifecycle owner and, on the first call while no node is loaded, sets the getNodeObject
 * flag and calls fetchScene. setObserving(false) detaches the three observers. The constructor
 * calls setObserving(true), so fragment.progressHelper and fragment.nodeId must already be set.
 */
package app.ui.commanddialog;

import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import c.c.app.isy.nodes.NodeFlagSet;
import app.node.model.DeviceNode;
import node.accepts.parameter.Parameter;
import node.accepts.parameter.ParameterList;
import app.util.ErrorResponse;
import app.favorites.FavoriteAccepts;

/**
 * Observes the view model's live data for the command dialog
 */
public class ObserverBinder {

	/* Construction
	------------------------------------------------ */
	public ObserverBinder(CommandDialogFragment fragment) {
		this.fragment = fragment; this.setObserving(true);
	}

	public void setObserving(boolean observing) {
		if (observing) {
			// Because the view's lifecycle owner is used, the observers detach when the view is
			// destroyed. Observing again from onResume with the same observer and owner is
			// accepted by LiveData without adding a duplicate.
			LifecycleOwner owner = fragment.getViewLifecycleOwner();
			// ViewModelProvider scoped to the fragment returns the same instance on each call, so
			// repeated calls keep the same streams and repository.
			fragment.viewModel = new ViewModelProvider(fragment).get(CommandViewModel.class);
			fragment.viewModel.errorData.observe(owner, errorObserver);
			fragment.viewModel.nodeObjectData.observe(owner, nodeObjectObserver);
			fragment.viewModel.commandData.observe(owner,  commandObserver);
			// initialized is set before the fetch starts, so a later call made before the result
			// arrives does not fetch again.
			if (fragment.nodeObject == null && !initialized) {
				Log.v(TAG, "getInitialValues"); initialized = true;
				fragment.progressHelper.setFlagDeferred("getNodeObject", true);
				CommandViewModel viewModel = fragment.viewModel;
				long nodeId = fragment.nodeId;
				String logTag = ParameterList.logTag;
				// The fetch flags start from Parameter.defaultFlags(), with flagA and flagB then
				// set on their general group.
				NodeFlagSet nodeFlags = Parameter.defaultFlags();
				NodeFlagSet.ExtraFlags extraFlags = nodeFlags.general;
				extraFlags.flagA = true;
				extraFlags.flagB = true;
				viewModel.repository.fetchScene("getNodeObject", nodeId, nodeFlags,
				new NodeObjectCallback(viewModel));
			}
		} else if (fragment.viewModel != null) {
			fragment.viewModel.errorData.removeObserver(errorObserver);
			fragment.viewModel.nodeObjectData.removeObserver(nodeObjectObserver);
			fragment.viewModel.commandData.removeObserver(commandObserver);
		}
	}

	public final String TAG = ObserverBinder.class.getSimpleName();
	public CommandDialogFragment fragment;

	public boolean initialized = false;

	public final Observer<ErrorResponse>
	errorObserver = new ErrorObserver(this);
	public final Observer<DeviceNode>
	nodeObjectObserver = new NodeObjectObserver(this);
	public final Observer<FavoriteAccepts>
	commandObserver = new CommandAddedObserver(this);
}
