/*
 * Handles taps on folder-picker rows by reading each row's Quad tag. The paste button returns the
 * folder id that is currently shown. A folder row becomes the current folder: the title is set and
 * the folder's children are queried, leaving out the favorite being moved. Other command types
 * show a "Not Setup" message instead.
 */
package app.favorites.paste;

import android.view.View;

import app.db.command.CommandRow;
import app.util.MainThreadRunner;
import app.util.Quad;

public class PasteClickListener implements View.OnClickListener {
    public final FolderPickerDialogFragment fragment;

    public PasteClickListener(FolderPickerDialogFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        Quad quad = (Quad)v.getTag();
        PasteAdapter.PasteSection section = PasteAdapter.PasteSection.fromCode(quad.top);
        switch(section) {
            case pasteButton:
                fragment.returnResult(fragment.currentId);
                break;
            case favoriteFolders:
                CommandRow real = fragment.selectedItem.commands.get(quad.right);
                // currentId and title change for any tapped command row, including one that is not
                // a folder, before its type is checked.
                fragment.currentId = real.command.id;
                // The title uses the command's custom name first, then the system node name, and
                // is null if neither exists.
                String title = (real.command.customName != null) ? real.command.customName :
                        (real.systemData != null) ? real.systemData.nodeName : null;
                fragment.title = title;
                switch(real.command.childType) {
                    case Folder:
                        final long currentId = fragment.currentId;
                        fragment.titleView.setText(fragment.title);
                        fragment.parentId = currentId;
                        fragment.loadingHelper.setFlagDeferred("getFavoriteJoinList", true);
                        fragment.host.queryAsync("getFavoriteJoinList", fragment.parentId, fragment.favoriteId);
                        break;
                    default:
                        MainThreadRunner.runOnMainWithListener("Not Setup", fragment.requireContext(), null);
                }
                break;
        }

    }


}
