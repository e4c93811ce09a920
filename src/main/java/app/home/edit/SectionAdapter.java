/*
 * Builds the rows of the edit menu from the dialog's state and binds each row to a list,
 * edit-field or button holder. getItemCount recomputes one Quad per visible row from layoutType
 * and nodeType, and getItemViewType and onBindViewHolder then read those Quads by position. This
 * works because RecyclerView asks for the count before it asks for types and bindings. Section
 * gives each kind of row a code, label, icon and rowCount, and the code stored in a Quad is turned
 * back into a Section here and in SectionClickListener.
 */
package app.home.edit;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

import app.enums.EnumMappings;
import app.model.NodeType;
import app.ui.buttonitem.ButtonItemData;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.editfield.EditFieldData;
import app.ui.editfield.EditFieldHolder;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Replaced on every getItemCount call and null before the first one, so positions always refer
     * to the latest list.
     */
    public ArrayList<Quad> sections;
    public final HomeEditDialog dialog;
    public final String tag = SectionAdapter.class.getSimpleName();

    public SectionAdapter(HomeEditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        // Every call rebuilds sections, so getItemViewType() and onBindViewHolder() see the positions from the latest count.
        // Rows follow Section declaration order, with at most one row per section.
        int itemCount = 0;
        sections = new ArrayList<Quad>();
        // This is where we precompute the contents and the layout for each cell
        for (Section section : Section.values()) {
            int count = 0;
            switch (section) {
            case rename:
            case delete:
            case moveToFolder:
                // only shown on the top layer
                count = EnumMappings.ordinal(dialog.layoutType) == 0 ? 1 : 0;
                break;
            case enableDisable:
            // These rows need layoutType to equal 1 itself, not a mapped ordinal, and a non-null
            // nodeType; when nodeType is null, neither row is shown.
            case addToScene:
                count = ((dialog.layoutType == 1
                        && (dialog.nodeType != null && dialog.nodeType == NodeType.Device)) ? 1 : 0);
                break;
            // Example: a Scene on layoutType 1 gets editScene but neither enableDisable nor
            // addToScene.
            case editScene:
                count = ((dialog.layoutType == 1
                        && (dialog.nodeType != null && dialog.nodeType == NodeType.Scene)) ? 1 : 0);
                break;
            case name:
            case saveButton:
                //If renaming, show row
                int parse = EnumMappings.ordinal(dialog.layoutType);
                count = ((parse == 1 || parse == 2 || parse == 3) ? 1 : 0);
                break;
            default:
                throw new IllegalArgumentException("could not match section");
            }
            // Because count is 0 or 1, i is always 0 here.
            for (int i = 0; i != count; i++) {
                itemCount++;
                // Each row stores its position, section code, index within the section and the
                // section's rowCount. quad.top must give back the section code, because fromCode
                // reads it in onBindViewHolder() and in SectionClickListener.
                sections.add(new Quad(itemCount - 1, section.code, i, section.rowCount));
            }
        }
        return sections.size();
    }

    @Override
    public int getItemViewType(int i) {
        Quad quad = sections.get(i);
        Log.v(tag, "getItemViewType: " + quad.top);
        // This view type goes to createViewHolder in onCreateViewHolder(). It must yield the holder class onBindViewHolder() casts
        // to for that section, or binding throws ClassCastException.
        return EnumMappings.ordinal(quad.bottom);
    }

    /**
     * Called with the text from the edit-field holder. Only the name row writes dialog.nodeName,
     * at once and with no check, so the title and the save request use what was typed. Any other
     * section is only logged.
     */
    public EditFieldHolder.EditFieldListener sectionListener = new EditFieldHolder.EditFieldListener() {
        @Override
        public void onTextEntered(Quad quad, CharSequence text) {
            if (Section.fromCode(quad.top) == Section.name) {
                dialog.nodeName = text.toString();
            } else {
                Log.v(tag, "Could not match section enum");
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvh, int i) {
        Quad quad = sections.get(i);
        // fromCode throws IllegalArgumentException for an unknown code, so a Quad with a bad top
        // fails here before any cast.
        Section section = Section.fromCode(quad.top);
        Log.v(tag, "onBindViewHolder Section is " + section + ", SECTION: " + quad.top + ", row: " + quad.right
                + ". position: " + i);
        Log.v(tag, "holder old position" + rvh.getOldPosition());

        NodeListHolder listHolder;
        Context c;

        switch (section) {
        case rename:
        case delete:
        case moveToFolder:
        case addToScene:
        case editScene:
            // Cast holder
            listHolder = (NodeListHolder) rvh;
            c = rvh.itemView.getContext();
            Section itemSection = Section.fromCode(quad.top);
            ListItem listItem = new ListItem();
            listItem.title = c.getString(itemSection.labelRes);
            listItem.subtitle = null;
            listItem.statusIcon = itemSection.iconRes;
            listItem.clickable = false;
            listItem.indicatorType = 12;
            listHolder.bind(listItem, quad, dialog.sectionClickListener);
            break;
        case enableDisable:
            listHolder = (NodeListHolder) rvh;
            c = rvh.itemView.getContext();
            ListItem enablingItem = new ListItem();
            // The label offers the opposite of the current state: an enabled node shows Disable
            // with the red icon, and a disabled one shows Enable with the green icon.
            if (dialog.enabled) {
                enablingItem.title = c.getString(R.string.disable);
                enablingItem.statusIcon = R.drawable.update_disabled_red;
            } else {
                enablingItem.title = c.getString(R.string.enable);
                enablingItem.statusIcon = R.drawable.refresh_green;
            }
            enablingItem.subtitle = null;
            enablingItem.clickable = false;
            enablingItem.indicatorType = 12;
            listHolder.bind(enablingItem, quad, dialog.sectionClickListener);
            break;

        case name:
            EditFieldHolder nameHolder = (EditFieldHolder) rvh;
            // The field is filled from dialog.nodeName, which already holds any typed text, so a
            // rebind keeps what the user entered.
            EditFieldData nameData = EditFieldData.create(rvh.itemView.getContext(),
                    dialog.nodeName, R.string.name, R.string.required);
            nameHolder.bind(nameData, quad, sectionListener, null);
            break;
        case saveButton:
            ButtonItemHolder buttonHolder = (ButtonItemHolder) rvh;
            // Tapping save goes to SectionClickListener, which picks the rename call from
            // layoutType.
            ButtonItemData saveData = ButtonItemData.create(rvh.itemView.getContext(), R.string.save);
            buttonHolder.bind(saveData, quad, dialog.sectionClickListener);
            break;
        default:
            Log.v(tag, "Could not match holder Type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return EnumMappings.createViewHolder(i, viewGroup);
    }

    /**
     * Each code equals the constant's declaration position, from 0 to 7, and this code is the
     * value stored in each Quad.
     */
    public enum Section {

        rename(0, R.string.rename, R.drawable.edit_accent, 2),
        delete(1, R.string.delete, R.drawable.trash_can_accent, 2),
        moveToFolder(2, R.string.move_to_folder, R.drawable.folder_accent, 2),
        enableDisable(3, R.string.enabled, R.drawable.update_disabled_red, 2),
        addToScene(4, R.string.add_to_scene, R.drawable.group_accent, 2),
        editScene(5, R.string.edit_scene, R.drawable.group_accent, 2),
        /**
         * These two have no label or icon resource (0), because their rows take their strings
         * directly in onBindViewHolder.
         */
        name(6, 0, 0, 7),
        saveButton(7, 0, 0, 6);

        public final int labelRes;
        public final int iconRes;
        public final int code;
        public final int rowCount;

        private Section(int code, int labelRes, int iconRes, int rowCount) {
            this.code = code;
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.rowCount = rowCount;
        }

        /**
         * Codes are unique, so the linear search returns the one matching constant; an unknown
         * code throws IllegalArgumentException.
         */
        public static Section fromCode(int code) {
            for (Section e : Section.values()) {
                if (e.code == code) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }
}
