/*
 * Supplies the dialog's list. getItemCount rebuilds one Quad per Section; top is read as the
 * section value, right as the row and bottom as the view type. Binding turns each Quad into a
 * ListItem and hands it, with the dialog's moveListener, to a NodeListHolder. View types are
 * resolved through EnumMappings.
 */
package app.node.dialog;

import app.enums.EnumMappings;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

/**
 * Provides the adapter to the recyclerView in the {@link NodeSelectDialogFragment}.
 *
 * Each {@link Section} gets one row, described by a {@link Quad} item.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Data Model that associates section markers with an int value. */
    public enum Section {
        /**
         * value is what fromValue matches and what each row's Quad carries; both sections use view
         * type 2, so they resolve to the same holder kind.
         */
        controller(0, R.string.controller, R.drawable.arrow_swap_horizontal_accent, 2),
        responder(1, R.string.responder, R.drawable.arrow_right_bold, 2);
        public final int value;
        public final int titleResId;
        public final int iconResId;
        public final int viewType;

        Section(int value, int titleResId, int iconResId, int viewType) {
            this.value = value;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.viewType = viewType;
        }

        /**
         * Scans both constants; any value other than 0 or 1 throws, and no caller in these files
         * catches it.
         */
        public static Section fromValue(int value) {
            for (Section s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }

    public ArrayList<Quad> items;

    public final String logTag = SectionAdapter.class.getSimpleName();
    public final NodeSelectDialogFragment dialog;

    public SectionAdapter(NodeSelectDialogFragment ndf) {
        dialog = ndf;
    }

    /**
     * items must be built by getItemCount() first, or items is null here. data.bottom holds the section's
     * viewType, which is 2 for both sections.
     */
    @Override
    public int getItemViewType(int position) {
        Quad data = items.get(position);
        Log.v(logTag, "getItemViewType: " + data.top);

        // The stored view type passes through EnumMappings.ordinal, and onCreateViewHolder hands
        // that resulting number to EnumMappings.createViewHolder.
        return EnumMappings.ordinal(data.bottom);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return EnumMappings.createViewHolder(viewType, parent);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad data = items.get(position);

        // fromValue throws for an unknown top value, so the default branch below is reached only
        // if Section gains a constant with no case here.
        Section section = Section.fromValue(data.top);
        Log.v(logTag,"onBindViewHolder Section is "+ section + ", SECTION: "+ data.top + ", row: "+data.right+". position: "+position);
        Log.v(logTag, "holder old position" + holder.getOldPosition());

        switch (section) {
            case controller:
            case responder:
                Context context = holder.itemView.getContext();
                Section itemSection = Section.fromValue(data.top);
                ListItem item = new ListItem();
                item.title = context.getString(itemSection.titleResId);
                item.subtitle = null;
                item.statusIcon = itemSection.iconResId;
                item.clickable = false;
                // The row's Quad and the dialog's moveListener go to the holder; MoveClickListener
                // later reads a Quad from the tapped view's tag.
                item.indicatorType = 12;
                ((NodeListHolder) holder).bind(item, data, dialog.moveListener);
                break;

            default:
                Log.v(logTag,"Could not match holder Type");
        }
    }

    @Override
    public int getItemCount() {
        // Replacing the list on each call keeps it at exactly two rows, however often RecyclerView
        // asks.
        items = new ArrayList<>();

        int i = 0;
        Section[] sections = Section.values();
        // Walks the sections in declaration order, so controller gets index 0 and responder index
        // 1.
        for (int s = 0; s < sections.length; s++) {
            Section section = sections[s];

            switch (section) {
                case controller:
                case responder:
                    // One row per section, since j only takes 0; i numbers rows across sections,
                    // so controller gets 0 and responder gets 1.
                    for (int j = 0; j != 1; j++) {
                        items.add(new Quad(i++, section.value, j, section.viewType));
                    }
                    break;

                default:
                    throw new IllegalArgumentException("could not match section");
            }
        }

        return items.size();
    }

}
