/*
 * Handles clicks on command rows. It reads the Quad tag that CommandAdapter set, looks up the
 * NodeDefAccepts at index quad.right in the fragment's nodeDef.extras, and then either sends the
 * command at once or opens ParamDialogFragment to collect values. An immediate send builds a
 * FavoriteAccepts without values and saves it on a new thread through SaveFavoriteTask, and
 * CommandCallback feeds the outcome back into the view model. Values entered in the parameter
 * dialog return through ParamResultListener, which listens on the same request key.
 */
package app.ui.commanddialog;

import android.util.Log;
import android.view.View;

import common.text.StringUtils;
import node.accepts.NodeDefAccepts;
import app.util.MainThreadRunner;
import app.util.Quad;
import app.favorites.FavoriteAccepts;
import app.task.DeviceStore;
import app.task.SaveFavoriteTask;
import app.ui.nodeparam.model.ParamDialogFragment;

import com.telrenix.udmobile.R;
import androidx.fragment.app.DialogFragment;

public class CommandClickListener
implements View.OnClickListener {

	public CommandClickListener(CommandDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

		Quad quad = (Quad) view.getTag();
		CommandAdapter.SectionType sectionType = CommandAdapter.SectionType.fromCode(quad.top);
		NodeDefAccepts nodeDefAccepts = null;
		switch (sectionType) {
			case button:
				// The menu icon always opens the parameter dialog, which lets the user give a
				// value even for an optional parameter. Clicks from views with any other id do
				// nothing here.
				if (view.getId() == R.id.image_view_menu) {
					showParamDialog(quad);
				} else if (view.getId() == R.id.button_default) {
					nodeDefAccepts = fragment.nodeDef.extras.get(quad.right);
					// Example: zero parameters sends right away, one optional parameter sends
					// without a value, one required parameter opens the dialog, and two or more
					// open the dialog.
					switch (nodeDefAccepts.parameters.size()) {
						case 0:
							sendNoValuesCommand(nodeDefAccepts);
							break;
						case 1:
							boolean optional = nodeDefAccepts.parameters.get(0).optional;
							if (optional) {
								sendNoValuesCommand(nodeDefAccepts);
							} else {
								showParamDialog(quad);
							}
							break;
						default:
							showParamDialog(quad);
					}
				}
				break;
			default:
				// Reached only if a SectionType has no case above; the message has no listener, so
				// the dialog stays open.
				MainThreadRunner.runOnMainWithListener("Could not match section", fragment.requireContext(), null);
		}
	}
	public final String TAG = CommandClickListener.class.getSimpleName();
	public CommandDialogFragment fragment;

	/**
	 * The dialog's result comes back under "REQUEST_KEY_COMMAND_PARAM_DIALOG" on the parent
	 * fragment manager, where ParamResultListener is registered. setCancelable(false) stops back
	 * presses and outside touches from closing it.
	 */
	public final void showParamDialog(Quad quad) {
		NodeDefAccepts nodeDefAccepts = fragment.nodeDef.extras.get(quad.right);
		Log.v(TAG, StringUtils.newBuilder("nodeId: ").append(fragment.nodeObject.rowId).toString());
		Log.v(TAG, StringUtils.newBuilder("nodeDefId: ").append(fragment.nodeDef.rowId).toString());
		DialogFragment newFragment = ParamDialogFragment.newInstance(
		"REQUEST_KEY_COMMAND_PARAM_DIALOG", fragment.nodeObject.rowId,
		nodeDefAccepts.id, nodeDefAccepts.name);

		newFragment.setCancelable(false);
		newFragment.show(fragment.getParentFragmentManager(),
		"dialog");
	}
	public final void sendNoValuesCommand(
		NodeDefAccepts nodeDefAccepts
	) {
		// CommandAddedObserver clears the flag named by the saved command's tag, so this flag is
		// cleared only if that tag equals this name.
		fragment.progressHelper.setFlagDeferred("insertNoValuesCommand", true);
		FavoriteAccepts command = new FavoriteAccepts("insertNoValuesCommand");
		command.favoriteId = fragment.favoriteId;
		command.nodeId = fragment.nodeId;
		command.nodeDefAcceptsId = nodeDefAccepts.id;

		command.type = 1;
		command.sequence = null;
		// The command's name is stored as the note; sequence and value stay null because no values
		// are sent.
		command.note = nodeDefAccepts.name;
		command.value = null;

		CommandViewModel viewModel = fragment.viewModel;
		DeviceStore repository = viewModel.repository;
		CommandCallback callback = new CommandCallback(viewModel);
		SaveFavoriteTask task = new SaveFavoriteTask(repository, command, callback);
		// The save runs off the main thread, and its outcome returns through CommandCallback and
		// then commandData or errorData.
		new Thread(task).start();
	}
}
