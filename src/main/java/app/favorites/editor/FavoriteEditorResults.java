package app.favorites.editor;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import app.favorites.FavoriteChildType;
import app.model.DrawableResourceEnumConverter;
import c.c.app.isy.nodes.NodeFlagSet;
import app.task.DeviceStore;
import app.task.GetStatusTask;
import app.ui.commanddialog.CommandDialogFragment;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;

/**
 * Results of selections from various views.
 *
 * @see FavoriteEditorViewModel
 */
public class FavoriteEditorResults implements FragmentResultListener {
    /**
     * The editor whose favoriteObject, adapter, progress helper and view model every result case
     * below updates.
     */
    public final FavoriteEditorFrag editorFragment;
    /**
     * Registers this listener for the picker results of the editor.
     * @param editorFragment The hub fragment for which configuration results are intended.
     */
    public FavoriteEditorResults(FavoriteEditorFrag editorFragment) {
        this.editorFragment = editorFragment;

        // register with the fragment manager for results interception
        FragmentManager manager = editorFragment.getParentFragmentManager();
        // One listener serves all five keys; the switch in onFragmentResult tells the results apart by the key
        // they arrive under.
        manager.setFragmentResultListener("RESULT_ICON_PICKER", editorFragment, this);
        manager.setFragmentResultListener("RESULT_FAVORITE_TYPE_PICKER", editorFragment, this);
        manager.setFragmentResultListener("RESULT_DISPLAY_NODE_PICKER", editorFragment, this);
        manager.setFragmentResultListener("RESULT_COMMAND_NODE_PICKER", editorFragment, this);
        manager.setFragmentResultListener("RESULT_ACCEPTS_COMMAND_PICKER", editorFragment, this);
    }

    /**
     * Receive results.
     * Update fragment as necessary after responses.
     *
     * @param requestKey Filter key registered with result launcher.
     * @param bundle Results configuration key passed via fragment manager
     *               from the result fragment
     * @see androidx.fragment.app.FragmentResultListener
     *
     * @see FavoriteEditorFrag#getParentFragmentManager()
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch (requestKey) {
            // Each picker case treats 0 as "nothing chosen": a missing entry reads as 0 and leaves
            // the favorite unchanged.
            case "RESULT_ICON_PICKER": {
                // get the sql value from bundle
                long sqlValue = bundle.getLong("BUNDLE_KEY_DRAWABLE_RESOURCE_SQL_VALUE_LONG", 0);
                if (sqlValue != 0) {
                    // use sql value to look up enum drawable resource and update the favorite object with the results
                    this.editorFragment.favoriteObject.drawableId = DrawableResourceEnumConverter.fromSqlValue(sqlValue);
                    // notify the adapter of the changed data
                    this.editorFragment.favoriteAdapter.notifyDataSetChanged();
                }
                break;
            }

            case "RESULT_FAVORITE_TYPE_PICKER": {
                // get the sql value from bundle
                long sqlValue = bundle.getLong("BUNDLE_KEY_FAVORITE_CHILD_TYPE_LONG", 0);
                if (sqlValue != 0) {
                    // use sql value to look up the enum favorite type and update the favorite object with the results
                    this.editorFragment.favoriteObject.childType = FavoriteChildType.fromId(sqlValue);
                    // notify the adapter of the changed data
                    this.editorFragment.favoriteAdapter.notifyDataSetChanged();
                }
                break;
            }

            // Both ids must be nonzero, or the whole pick is ignored. The name may be null if the
            // bundle lacks it, and it is stored as is.
            case "RESULT_DISPLAY_NODE_PICKER": {
                // get data from bundle
                long nodeId = bundle.getLong("BUNDLE_KEY_NODE_ID_LONG", 0);
                String nodeName = bundle.getString("BUNDLE_KEY_NODE_NAME_STRING");
                long relationsId = bundle.getLong("BUNDLE_KEY_NODE_STATUS_RELATIONS_ID_LONG", 0);
                // test for validity
                if (nodeId != 0 && relationsId != 0) {
                    // update the favorite object with the results
                    this.editorFragment.favoriteObject.deviceId = nodeId;
                    this.editorFragment.favoriteObject.controlId = relationsId;
                    this.editorFragment.favoriteObject.name = nodeName;
                    // show progress for the request
                    this.editorFragment.progressHelper.setFlagDeferred("getNodeObject", true);
                    // get the node object
                    this.editorFragment.favoriteViewModel.client.fetchScene("getNodeObject", nodeId, new NodeFlagSet(), new ListLoadCallback(this.editorFragment.favoriteViewModel));
                    // show progress for the request
                    this.editorFragment.progressHelper.setFlagDeferred("getNodeStatusRelations", true);
                    // get the relations object on a background thread
                    FavoriteEditorViewModel viewModel = this.editorFragment.favoriteViewModel;
                    // Two requests run side by side under separate progress keys. The node fetch
                    // reports to ListLoadCallback, and the relations fetch runs on its own thread
                    // and reports to NodeRelationsListener.
                    DeviceStore client = viewModel.client;
                    new Thread(new GetStatusTask(client, "getNodeStatusRelations", relationsId, new NodeRelationsListener(viewModel))).start();
                }
                break;
            }

            // Picking a command node opens a second dialog instead of changing the favorite. Its
            // answer returns to this same listener under the request key passed in its arguments.
            case "RESULT_COMMAND_NODE_PICKER": {
                // get data from bundle
                long nodeId = bundle.getLong("BUNDLE_KEY_NODE_ID_LONG", 0);
                if (nodeId != 0) {
                    // get the current favorite id
                    long favoriteId = this.editorFragment.favoriteObject.id;
                    // launch command dialog that reports back under RESULT_ACCEPTS_COMMAND_PICKER
                    CommandDialogFragment dialog = new CommandDialogFragment();
                    Bundle arguments = new Bundle();
                        arguments.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "RESULT_ACCEPTS_COMMAND_PICKER");
                        arguments.putLong("BUNDLE_KEY_FAVORITE_ID_LONG", favoriteId);
                        arguments.putLong("BUNDLE_KEY_NODE_ID_LONG", nodeId);
                        dialog.setArguments(arguments);
                        dialog.setCancelable(false);
                        dialog.show(this.editorFragment.getParentFragmentManager(), "dialog");
                }
                break;
            }

            // A missing or false SUCCESS_BOOLEAN does nothing. On success the favorite is reloaded
            // by its id under the progress key acceptsCommandReturned.
            case "RESULT_ACCEPTS_COMMAND_PICKER": {
                boolean success = bundle.getBoolean("SUCCESS_BOOLEAN", false);
                if(success) {
                    // show progress for the request
                this.editorFragment.progressHelper.setFlagDeferred("acceptsCommandReturned", true);
                    // get the update for favorite object
                this.editorFragment.favoriteViewModel.loadFavoriteObject("acceptsCommandReturned", this.editorFragment.favoriteObject.id);
                }
                break;
            }

            // Reached for any key not listed above. It reports the mismatch instead of silently
            // dropping the result.
            default:
                // fail for unknown callback
                MainThreadRunner.runOnMainWithListener("Could not match request key", this.editorFragment.requireContext(), null);
        }
    }
}
