/*
 * Handles clicks on favorite cards. onClick reads the Quad tag set by FavoritesAdapter and stores
 * the matching favorite in fragment.selectedFavorite; the helper methods read that field, so they
 * must run after onClick sets it. In edit mode any click opens a SectionPickerDialogFragment.
 * Otherwise the clicked view and the favorite's child type choose between navigating to the
 * PelmeTix screen, opening a folder, starting a background credentials request and sending a node
 * command on a new thread.
 */
package app.favorites.actions;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.db.command.CommandRow;
import app.model.NodeType;
import app.nodestatus.NodeStatusRelation;
import app.node.model.DeviceNode;
import app.task.FavoriteCommandTask;
import app.task.TaskLauncher;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;

import section.picker.SectionPickerDialogFragment;

import java.util.Objects;
import androidx.navigation.Navigation;

public class FavoritesClickListener
        implements View.OnClickListener {

    /**
     * Owns the favorites list, the selected favorite, the view model and the loading indicator
     * that every action here reads or updates.
     */
    public final FavoritesFragment fragment;

    public final String tag;

    public FavoritesClickListener(FavoritesFragment favoritesFragment) {
        this.tag = FavoritesClickListener.class.getSimpleName();
        this.fragment = favoritesFragment;
    }

    /**
     * Raises the commandClicked load flag, then runs a FavoriteCommandTask on a new thread with
     * the selected favorite's command id. The outcome returns through ResponseResultListener,
     * which posts it to the view model on the main thread; requireNonNull stops the request before
     * any thread starts when prefs is null.
     */
    public final void startCredentialsRequest() {
        fragment.loadingIndicator.setFlagDeferred("commandClicked", true);
        FavoritesViewModel viewModel = fragment.viewModel;
        long favoriteId = fragment.selectedFavorite.command.id;
        TaskLauncher taskLauncher = viewModel.prefs;
        ResponseResultListener listener = new ResponseResultListener(viewModel);
        Objects.requireNonNull(taskLauncher);
        FavoriteCommandTask task = new FavoriteCommandTask(taskLauncher, "commandClicked", favoriteId, listener);
        new Thread(task).start();
    }

    /**
     * Picks the command string from the node type ordinal: ordinal 3 sends run for a status of 33
     * or 49 and stop otherwise, and ordinal 8 sends a null command. Any other type sends DOF for a
     * positive status and DON for zero or less, so status 255 gives DOF; NodeCommandSender then
     * sends it off the main thread.
     */
    public final void startNodeCommand(long statusValue, NodeType nodeType) {
        String str = null;
        int nodeTypeOrdinal = nodeType.ordinal();
        if (nodeTypeOrdinal != 3) {
            if (nodeTypeOrdinal != 8) {
                str = statusValue > 0 ? "DOF" : "DON";
            }
        } else {
            str = (statusValue == 33 || statusValue == 49) ? "run" : "stop";
        }
        new Thread(new NodeCommandSender(this, str, nodeType)).start();
    }

    /**
     * Sets the title from the selected favorite before parentId changes, then raises the
     * openFolder load flag and hands that id to the view model's openFolder.
     */
    public void openFolder(long folderId) {
        fragment.setFragmentTitle(fragment.selectedFavorite.command.getDisplayName());

        fragment.parentId = folderId;
        fragment.loadingIndicator.setFlagDeferred("openFolder", true);
        fragment.viewModel.openFolder("openFolder", fragment.parentId);
    }

    /**
     * Passes the selected favorite's command id to the PelmeTix destination; the NavController is
     * looked up from the parent of the fragment's view.
     */
    public final void openPelmeTix() {
        Bundle bundle = new Bundle();
        bundle.putLong("BUNDLE_KEY_FAVORITE_ID_LONG", fragment.selectedFavorite.command.id);
        Navigation.findNavController((ViewGroup) fragment.requireView().getParent())
                .navigate(R.id.action_navigation_favorites_to_nav_PelmeTixFragment, bundle, null);
    }

    @Override
    public void onClick(View v) {
        Log.v(this.tag, "itemClicked");
        // The tag's right field indexes fragment.favorites, and its left field is the adapter
        // position used by the edit dialog.
        Quad listMapPosition = (Quad) v.getTag();
        fragment.selectedFavorite =
                fragment.favorites.get(listMapPosition.right);

        // In edit mode a click never runs an action. It opens the picker with the adapter position
        // and a display name, which is the custom name when one is set and otherwise the node's
        // name, possibly null.
        if (fragment.editMode) {
            int i = listMapPosition.left;
            CommandRow favorite = fragment.selectedFavorite;
            DeviceNode node = favorite.systemData;
            String name = node != null ? node.nodeName : null;
            String str2 = favorite.command.customName;
            String str3 = str2 != null ? str2 : name;
            SectionPickerDialogFragment appDialogFragment = new SectionPickerDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_FAVORITE_ITEM_SELECTED_EDITOR_DIALOG");
            bundle.putInt("BUNDLE_KEY_POSITION_INT", i);
            bundle.putString("BUNDLE_KEY_FAVORITE_CUSTOM_NAME_STRING", str3);
            appDialogFragment.setArguments(bundle);
            appDialogFragment.setCancelable(false);
            // Set not cancelable, so back presses and outside taps don't dismiss it; its outcome
            // arrives under the request key set above.
            appDialogFragment.show(fragment.getParentFragmentManager(), "dialog");
            return;
        }
        if (v.getId() == R.id.linear_layout_menu) {
            openPelmeTix();
        } else if (v.getId() == R.id.linear_layout_left_icon) {
            // Left icon clicks branch on the child type ordinal: 2 starts the credentials request,
            // 3 does nothing, and any other type acts on the linked node.
            switch (fragment.selectedFavorite.command.childType.ordinal()) {
                case 2:
                    startCredentialsRequest();
                    return;
                case 3:
                    return;
                default:
                    Log.v(this.tag, "NodeObject: " + fragment.selectedFavorite.systemData);

                    CommandRow row = fragment.selectedFavorite;
                    DeviceNode node = row.systemData;
                    // A favorite without a node or node type is opened as a folder using its
                    // command id.
                    if (node != null && node.nodeType != null) {
                        int nodeTypeOrdinal = node.nodeType.ordinal();
                        // Node type 3 sends its command only when the status action is GV1 with a
                        // value; otherwise the PelmeTix screen opens.
                        if (nodeTypeOrdinal == 3) {
                            NodeStatusRelation statusData = fragment.selectedFavorite.statusData;
                            if (statusData != null && statusData.value != null && statusData.actionString.equals("GV1")) {
                                startNodeCommand(fragment.selectedFavorite.statusData.value,
                                        fragment.selectedFavorite.systemData.nodeType);
                                return;
                            }
                            openPelmeTix();
                            return;
                        }
                        // Node type 8 always sends status 0, which startNodeCommand turns into a
                        // null command.
                        if (nodeTypeOrdinal == 8) {
                            startNodeCommand(0L, fragment.selectedFavorite.systemData.nodeType);
                            return;
                        }
                        CommandRow current = fragment.selectedFavorite;
                        // Other node types with commands send a command built from their ST status
                        // value; without it, childType 1 opens the folder and every other type
                        // opens PelmeTix.
                        if (current.cmdCount > 0) {
                            NodeStatusRelation statusData = current.statusData;
                            if (statusData != null && statusData.value != null && statusData.actionString.equals("ST")) {
                                startNodeCommand(fragment.selectedFavorite.statusData.value,
                                        fragment.selectedFavorite.systemData.nodeType);
                                return;
                            }
                        }
                        if (fragment.selectedFavorite.command.childType.ordinal() != 1) {
                            openPelmeTix();
                            return;
                        }
                        openFolder(fragment.selectedFavorite.command.id);
                        return;
                    }
                    openFolder(row.command.id);
                    return;
            }
        } else {
            // Card clicks map child types directly, and an ordinal above 3 throws, so a new child
            // type needs a case here.
            switch (fragment.selectedFavorite.command.childType.ordinal()) {
                case 0:
                    openPelmeTix();
                    return;
                case 1:
                    openFolder(fragment.selectedFavorite.command.id);
                    return;
                case 2:
                    startCredentialsRequest();
                    return;
                case 3:
                    return;
                default:
                    throw new IllegalArgumentException("Could not match favorites type: "
                            + fragment.selectedFavorite.command.childType);
            }
        }
    }
}
