/*
 * Handles clicks in the favorite editor list. Each clicked view carries the Quad set by
 * FavoriteEditorAdapter as its tag. The tag's section code picks the action, and for command rows
 * its right value picks the accepts entry. Type and icon open picker dialogs tagged with a request
 * key. Node and command choices go through SelectNodeDialogFragment. Saving before adding
 * commands, and deleting a command, go through a prompt that carries SaveFavoriteCallback or
 * DeleteCommandCallback.
 */
package app.favorites.editor;

import android.util.Log;
import android.view.View;

import app.favorites.FavoriteAccepts;
import app.node.select.SelectNodeDialogFragment;
import app.ui.favorite.FavoriteDialog;
import app.ui.icon.IconPickerDialog;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;
import androidx.fragment.app.DialogFragment;

public class FavoriteEditorClickListener implements View.OnClickListener {

    public final String logTag;
    public final FavoriteEditorFrag frag;

    public FavoriteEditorClickListener(FavoriteEditorFrag frag) {
        this.logTag = FavoriteEditorClickListener.class.getSimpleName();
        this.frag = frag;
    }

    /**
     * Every node picker is non-cancelable and shown on the parent fragment manager. onlyCommands
     * is passed through to the dialog and is true only for the command picker.
     */
    public final void showPicker(boolean onlyCommands, String resultCode) {
        DialogFragment dialogFragment = SelectNodeDialogFragment.newInstance(resultCode, 1L, 0L, onlyCommands);
        dialogFragment.setCancelable(false);
        dialogFragment.show(this.frag.getParentFragmentManager(), "dialog");
    }

    @Override
    public void onClick(View view) {
        // A view without a Quad tag fails this cast; every listener set by the adapter is paired
        // with such a tag.
        Quad point = (Quad) view.getTag();
        FavoriteEditorAdapter.FavoriteSection section = FavoriteEditorAdapter.FavoriteSection.fromCode(point.top);
        Log.v(this.logTag, "view clicked. Section: " + section + ". Row: " + point.right);
        switch (section) {
            case favoriteType:
                FavoriteDialog favoriteDialog = new FavoriteDialog();
                favoriteDialog.requestKey = "RESULT_FAVORITE_TYPE_PICKER";
                favoriteDialog.setCancelable(false);
                favoriteDialog.show(this.frag.getParentFragmentManager(), "dialog");
                return;
            case favoriteIcon:
                IconPickerDialog iconPickerDialog = new IconPickerDialog();
                iconPickerDialog.requestKey = "RESULT_ICON_PICKER";
                iconPickerDialog.setCancelable(false);
                iconPickerDialog.show(this.frag.getParentFragmentManager(), "dialog");
                return;
            case displayNode:
                showPicker(false, "RESULT_DISPLAY_NODE_PICKER");
                return;
            case displayStatus:
                // Reuses the display-node result key, together with the current node's rowId. A
                // display node must therefore be chosen before this row is clicked, because a null
                // node throws here.
                DialogFragment dialogFragment = SelectNodeDialogFragment.newInstance("RESULT_DISPLAY_NODE_PICKER", 2L, this.frag.favoriteObject.node.rowId, false);
                dialogFragment.setCancelable(false);
                dialogFragment.show(this.frag.getParentFragmentManager(), "dialog");
                return;
            case commandHeader:
                // Commands need a saved favorite. With no id yet the user is offered Save, with
                // SaveFavoriteCallback as the action, and no picker opens.
                if (this.frag.favoriteObject.id == null) {
                    MainThreadRunner.runOnMainWithName("Favorite must be saved before adding commands", this.frag.requireContext(), R.string.save, R.string.cancel, new SaveFavoriteCallback(this), null);
                    return;
                } else {
                    showPicker(true, "RESULT_COMMAND_NODE_PICKER");
                    return;
                }
            case commands:
                FavoriteAccepts accepts = this.frag.favoriteObject.accepts.get(point.right);
                String deleteMessage = String.format(this.frag.getResources().getString(R.string.delete_question), this.frag.requireContext().getString(R.string.command));
                // Only the menu view deletes. The entry is tagged before the prompt, and
                // DeleteCommandCallback is passed as the Delete action.
                if (view.getId() == R.id.linear_layout_menu) {
                    accepts.deviceId = "deleteFavoritesAcceptCommandsObject";
                    MainThreadRunner.runOnMainWithName(deleteMessage, this.frag.requireContext(), R.string.delete, R.string.cancel, new DeleteCommandCallback(this, accepts), null);
                    return;
                }
                // Any other tap on a command row only shows a notice.
                MainThreadRunner.runOnMainWithListener("Command edit coming soon", this.frag.requireContext(), null);
                return;
            default:
                // Sections without a case here, such as customName, end in this notice.
                MainThreadRunner.runOnMainWithListener("Could not match section", this.frag.requireContext(), null);
                return;
        }
    }
}
