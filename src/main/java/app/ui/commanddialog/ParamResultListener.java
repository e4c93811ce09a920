/*
 * Receives the parameter dialog's result and saves it as a command. The constructor registers this
 * listener on the parent fragment manager under REQUEST_KEY_COMMAND_PARAM_DIALOG, tied to the
 * dialog fragment's lifecycle. On success it builds one FavoriteAcceptsParameter for each
 * parameter id that has both a value and a uom, wraps them in a FavoriteAccepts for the chosen
 * command, and saves it on a new thread through SaveFavoriteTask, with CommandCallback reporting
 * back.
 */
package app.ui.commanddialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import common.text.StringUtils;
import app.util.MainThreadRunner;
import app.favorites.FavoriteAccepts;
import app.favorites.FavoriteAcceptsParameter;
import app.task.DeviceStore;
import app.task.SaveFavoriteTask;
import app.ui.nodeparam.model.ParamDialogFragment;

import java.util.ArrayList;

/**
 * Listens for results of the command parameter dialog
 */

public class ParamResultListener
implements FragmentResultListener {
	public ParamResultListener(
		CommandDialogFragment fragment
	) {
		this.fragment = fragment;
		fragment.getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_COMMAND_PARAM_DIALOG", fragment, this);
	}

	@Override
	public void onFragmentResult(
		String requestKey, Bundle bundle
	) {
		ArrayList<FavoriteAcceptsParameter> paramList;
		long nodeDefAcceptsId;
		bundle.getBoolean("SUCCESS_BOOLEAN", false);
		FavoriteAccepts command;

		switch (requestKey) {
			case "REQUEST_KEY_COMMAND_PARAM_DIALOG":
				// A result without success saves nothing, and the command dialog stays open.
				if (!bundle.getBoolean("SUCCESS_BOOLEAN", false)) {
				} else {
					// A missing id yields 0.
					nodeDefAcceptsId = bundle.getLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", 0);
					String paramTag = ParamDialogFragment.TAG;
					paramList = new ArrayList<>();
					if (bundle.getBoolean("SUCCESS_BOOLEAN", false)) {
						// Each parameter id keys three strings in the bundle. Example: id 12 reads
						// "12_value", "12_uom" and "12_prec".
						long[] paramIds = bundle.getLongArray("BUNDLE_KEY_NODE_DEF_ACCEPTS_PARAM_ID_LONG_LIST");
						for (long paramId : paramIds) {
							String value = bundle.getString(paramId + "_value");
							String uom = bundle.getString(paramId + "_uom");
							String precision = bundle.getString(paramId + "_prec");
							// Precision may be null, but value and uom are both required. A
							// parameter missing either is logged and left out, and the command is
							// still saved without it.
							if (value != null && uom != null) {
								FavoriteAcceptsParameter parameter = new FavoriteAcceptsParameter("none");
								parameter.nodeDefAcceptsParametersId = paramId;
								parameter.value = value;
								parameter.uom = uom;
								parameter.precision = precision;
								paramList.add(parameter);
							} else {
								StringUtils.logWithValue("Could not get bundle values for: ", paramId, ParamDialogFragment.TAG);
							}
						}
					}
					{
						// CommandAddedObserver clears the flag named by the saved command's tag,
						// so this name must match that tag for the flag to clear.
						fragment.progressHelper.setFlagDeferred("insertValuesCommand", true);
						command = new FavoriteAccepts("insertValuesCommand");
						command.favoriteId = fragment.favoriteId;
						command.nodeId = fragment.nodeId;
						command.nodeDefAcceptsId = nodeDefAcceptsId;

						command.type = 1;
						command.sequence = null;
						command.value = null;

						command.parameters = paramList;
					}

					CommandViewModel viewModel = fragment.viewModel;
					DeviceStore repository = viewModel.repository;
					CommandCallback callback = new CommandCallback(viewModel);
					SaveFavoriteTask task = new SaveFavoriteTask(repository, command, callback);
					new Thread(task).start();
				}
				break;

			default:
				// Only one request key is registered here, so this branch runs only if another key
				// reaches this listener.
				MainThreadRunner.runOnMainWithListener("Could not match request key", fragment.requireContext(), null);
		}
	}

	public final CommandDialogFragment fragment;
}
