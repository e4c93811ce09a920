/*
 * Feeds the dialog's RecyclerView an optional paste row followed by one row per record in the
 * dialog's cursor. getItemCount rebuilds the nodes list of Quad entries on every call.
 * getItemViewType, onBindViewHolder and the click listener then look rows up by position in that
 * list. All data is read from NodeSelectDialog fields (pasteEnabled, cursor, clickListener), so
 * the adapter keeps no copy of its own.
 */
package app.nodes.select;

import app.enums.EnumMappings;
import android.database.Cursor;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import java.util.ArrayList;

/**
 * Adapter to manage the data in the NodeSelectDialog recycler view.
 */
public class NodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The logging tag for the class.
     */
    public final String logTag = NodeAdapter.class.getSimpleName();

    /**
     * An enum to represent different sections.
     */
    public enum Section {
        /**
         * Sections are laid out in declaration order, so the paste row, when present, comes before
         * every node row. Both sections use view type 2.
         */
        pasteButton(0, 2),
        nodes(1, 2);

        public final int sectionId;
        public final int viewType;

        Section(int sectionId, int viewType) {
            this.sectionId = sectionId;
            this.viewType = viewType;
        }

        /**
         * Does a linear search by id. Any id other than 0 or 1 throws IllegalArgumentException.
         */
        public static NodeAdapter.Section fromSectionId(int sectionId) {
            NodeAdapter.Section[] values = NodeAdapter.Section.values();
            for (NodeAdapter.Section section : values) {
                if (section.sectionId == sectionId) {
                    return section;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }

    /**
     * Rebuilt on each getItemCount call, so index n in this list is adapter position n.
     */
    public ArrayList<Quad> nodes;

    public NodeSelectDialog fragment;

    public NodeAdapter(NodeSelectDialog fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Example: pasteEnabled is true and the cursor has 3 rows. The entries become
        // Quad(0,0,0,2), Quad(1,1,0,2), Quad(2,1,1,2) and Quad(3,1,2,2), and the count is 4.
        nodes = new ArrayList<>();
        int totalCount = 0;
        int nodeCount;
        for (Section section : Section.values()) {
            switch (section) {
                case pasteButton: {
                    if (fragment.pasteEnabled) {
                        nodeCount = 1;
                    } else {
                        nodeCount = 0;
                    }
                    break;
                }
                case nodes: {
                    Cursor cursor = fragment.cursor;
                    // A null cursor, as before loader 1 has delivered, counts as zero node rows.
                    if (cursor != null) {
                        nodeCount = cursor.getCount();
                    } else {
                        nodeCount = 0;
                    }
                    break;
                }
                default: {
                    throw new IllegalArgumentException("could not match section");
                }
            }
            for (int i = 0; i != nodeCount; ++i) {
                nodes.add(new Quad(totalCount,
                        section.sectionId, i, section.viewType));
                ++totalCount;
            }
        }
        return nodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on getItemCount() having built nodes up to this position.
        Quad quad = nodes.get(position);
        String typeId = "getItemViewType: ";
        final String message = typeId + quad.top;
        Log.v(logTag, message);
        return EnumMappings.ordinal(quad.bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad quad = nodes.get(position);
        // The row's quad.top picks the section. Both cases cast to NodeListHolder, so
        // createViewHolder must return that type for these view types.
        switch (Section.fromSectionId(quad.top)) {
            case pasteButton: {
                ListItem listItem = ListItem.fromPaste();
                NodeListHolder typedHolder = (NodeListHolder) holder;
                typedHolder.bind(listItem, quad, fragment.clickListener);
                break;
            }
            case nodes: {
                // A node row is built from the dialog's current cursor with this row's Quad. Every
                // row is bound with the dialog's shared NodeClickListener.
                ListItem listItem = ListItem.fromCursor(fragment.cursor,
                        quad, false, false, false);
                NodeListHolder typedHolder = (NodeListHolder) holder;
                typedHolder.bind(listItem, quad, fragment.clickListener);
                break;
            }
            default: {
                String errorMessage = "Could not match holder Type";
                Log.v(logTag, errorMessage);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders come from EnumMappings.createViewHolder for the type that getItemViewType
        // returned.
        return EnumMappings.createViewHolder(viewType, parent);
    }
}
