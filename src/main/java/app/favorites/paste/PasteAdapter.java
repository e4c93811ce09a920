/*
 * Lists the folder-picker dialog's rows in two sections: one paste button, then one row per
 * command of the dialog's selected item. Both sections are empty when no item is selected.
 * getItemCount rebuilds the rows as Quads that carry the running index, section code, index within
 * the section and layout type. View type lookup and binding read those Quads back by position.
 */
package app.favorites.paste;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.db.command.CommandRow;
import app.enums.EnumMappings;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import java.util.ArrayList;

public class PasteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String tag = PasteAdapter.class.getSimpleName();
    /**
     * A section's code is what a row's Quad holds in top and what fromCode looks up. layoutType is
     * held in bottom and picks the view type; both sections share the same layout type.
     */
    public enum PasteSection {
        pasteButton(0, 2),
        favoriteFolders(1,2);

        public final int code;
        public final int layoutType;

        PasteSection(int c, int t){
            code = c;
            layoutType = t;
        }

        public static PasteSection fromCode(int code) {
            for(PasteSection e : values()) {
                if(e.code == code) return e;
            }
            // Any code other than the two defined ones throws instead of returning null.
            throw new IllegalArgumentException("Could not match section");
        }
    }
    public ArrayList<Quad> rows;
    public final FolderPickerDialogFragment fragment;

    public PasteAdapter(FolderPickerDialogFragment f){
        fragment = f;
    }

    @Override
    public int getItemCount() {
        // The rows are rebuilt on every count query, so they follow the current selectedItem, and
        // getItemViewType and onBindViewHolder index into this list. For example, a selected item
        // with 3 commands gives 4 rows: the paste button at position 0 and commands 0 to 2 at
        // positions 1 to 3.
        rows = new ArrayList<>();
        int index = 0;
        for(PasteSection s : PasteSection.values()) {
            int occurrences = 1;
            switch(s) {
                case pasteButton:
                    occurrences = (fragment.selectedItem == null) ? 0 : 1;
                    break;
                case favoriteFolders:
                    occurrences = (fragment.selectedItem != null) ? fragment.selectedItem.commands.size() : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }
            for(int i = 0; i != occurrences; i++, index++) {
                Quad quad = new Quad(index, s.code, i, s.layoutType);
                rows.add(quad);
            }
        }
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return EnumMappings.ordinal(rows.get(position).bottom);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        Quad which = rows.get(index);
        PasteSection section = PasteSection.fromCode(which.top);
        switch (section) {
            case pasteButton:
                ListItem item = ListItem.fromPaste();
                ((NodeListHolder)holder).bind(item, which, fragment.itemAdapter);
                break;
            case favoriteFolders:
                // which.right is the row's index within the folder section, so it indexes
                // selectedItem.commands directly.
                CommandRow real = fragment.selectedItem.commands.get(which.right);
                item = ListItem.fromFavorite(real, true, false);
                ((NodeListHolder)holder).bind(item, which, fragment.itemAdapter);
                break;
            default:
                Log.v(tag, "Could not match holder Type");
                break;
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }
}
