/*
 * Reacts to each CommandRow the view model posts, choosing by row name, to move the folder picker
 * up one level. A PARENT_INDICATOR row stores the row's parentId on the dialog. It then either
 * fetches the grandparent row to title the new level, or uses the favorites title at the root. In
 * both cases it queries the folder list for the new parent. A GRANDPARENT_INDICATOR row only sets
 * the title, and every non-null row clears the loading flag named after it.
 */
package app.favorites.paste;

import android.util.Log;

import app.db.command.CommandRow;

import com.telrenix.udmobile.R;
import androidx.lifecycle.Observer;
import common.text.StringUtils;

// Observes loaded CommandRow results
public final class LoaderResultObserver implements Observer {
    
    public LoaderResultObserver(final PasteController host) {
        this.host = host;
    }
    
    @Override
    public final void onChanged(final Object value) {
        CommandRow row = (CommandRow) value;
        if (row != null) {
            switch (row.name) {
                case "GRANDPARENT_INDICATOR":
                    this.host.fragment.titleView.setText(row.command.getDisplayName());
                    break;
                case "PARENT_INDICATOR": {
                    this.host.fragment.parentId = row.command.parentId;
                    Log.v(this.host.tag, StringUtils.newBuilder("Parent Loader finished. new parent id is: ").append(this.host.fragment.parentId).toString());
                    FolderPickerDialogFragment dialog = this.host.fragment;
                    // A null parentId means the new level is the root, so there is no grandparent
                    // row to fetch.
                    if (dialog.parentId != null) {
                        dialog.loadingHelper.setFlagDeferred("GRANDPARENT_INDICATOR", true);
                        FolderPickerDialogFragment current = this.host.fragment;
                        current.host.fetchItem("GRANDPARENT_INDICATOR", current.parentId);
                    } else {
                        dialog.titleView.setText(dialog.requireContext().getString(R.string.title_favorites));
                    }
                    this.host.fragment.loadingHelper.setFlagDeferred("getFavriteJoinList", true);
                    FolderPickerDialogFragment current = this.host.fragment;
                    // The list query uses the parentId just stored, so it must come after the
                    // assignment above.
                    current.host.queryAsync("getFavriteJoinList", current.parentId, current.favoriteId);
                    break;
                }
                default:
                    break;
            }
            this.host.fragment.loadingHelper.setFlagDeferred(row.name, false);
        }
    }
    
    // instance data
    public final PasteController host;
}
