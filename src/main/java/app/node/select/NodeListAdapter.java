/*
 * Feeds the node picker's RecyclerView from the dialog's three cursors, split into four sections
 * whose visibility depends on the dialog's layoutState. Each getItemCount call flattens the
 * visible sections into a list of Quad entries, one per row. getItemViewType and onBindViewHolder
 * then look rows up by position in that list. onCreateViewHolder and getItemViewType both go
 * through EnumMappings, so the holder type created always matches the cast done when binding.
 */
package app.node.select;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.controls.ControlItemData;
import app.ui.controls.ControlViewHolder;
import app.ui.imagebuttons.ImageButtonViewHolder;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;

import common.text.StringUtils;

import java.util.ArrayList;

public class NodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = NodeListAdapter.class.getSimpleName();

    public final SelectNodeDialogFragment dialog;
    /**
     * One Quad per visible row, built from the position, the section's typeId, the row within the
     * section and the section's maxRows; replaced on every getItemCount call.
     */
    public ArrayList<Quad> items;

    public NodeListAdapter(SelectNodeDialogFragment dialog) {
        this.dialog = dialog;
        this.items = new ArrayList<>();
    }

    /**
     * Rebuilds items from the dialog's current cursors and returns its size, so the other methods
     * only see a correct list after this has run. When EnumMappings.ordinal(layoutState) is 0 only
     * node rows appear; when it is 1 the status rows appear, then one sub header, then the grouped
     * members.
     */
    @Override
    public int getItemCount() {

        int holderIndex = 0;

        // Create our new quad array list
        items = new ArrayList<>();

        // Get Array of Node Sections
        NodeSection[] sectionArray = NodeSection.values();
        int section, row, maxRows, holderType;
        int count = 0;

        // Start looping through the sections
        for (NodeSection nodeSection : sectionArray) {

            // Initialize variables for the current section
            section =  nodeSection.ordinal();
            holderType = nodeSection.typeId;
            maxRows =  nodeSection.maxRows;
            row = 0;

            // Switches on declaration order, so reordering NodeSection constants changes which
            // cursor feeds which section.
            switch (section) {

                // nodeList
                case 0:

                    if (
                            EnumMappings.ordinal(dialog.layoutState) == 0
                                    && dialog.nodeCursor != null
                                    && dialog.nodeCursor.getCount() > 0
                    ) {
                        count = dialog.nodeCursor.getCount();
                    } else {
                        count = 0;
                    }

                    break;

                // nodeStatusList
                case 1:

                    if(
                            EnumMappings.ordinal(dialog.layoutState) == 1
                                    && dialog.nodeStatusCursor != null
                                    && dialog.nodeStatusCursor.getCount() > 0
                    ) {
                        count = dialog.nodeStatusCursor.getCount();
                    } else {
                        count = 0;
                    }

                    break;

                // groupedNodesSubHeader
                case 2:

                    if(
                            EnumMappings.ordinal(dialog.layoutState) == 1
                                    && dialog.groupedNodesCursor != null
                                    && dialog.groupedNodesCursor.getCount() > 0
                    ) {
                        // A single header row, shown only when at least one grouped node exists.
                        count = 1;
                    } else {
                        count = 0;
                    }

                    break;

                // groupedNodesMembers
                case 3:

                    // There is no getCount() > 0 test here; an empty cursor just gives a count of
                    // 0 and adds no rows.
                    if (
                            EnumMappings.ordinal(dialog.layoutState) == 1
                                    && dialog.groupedNodesCursor != null
                    ) {
                        count = dialog.groupedNodesCursor.getCount();
                    } else {
                        count = 0;
                    }

                    break;

                default:
                    // Only reachable if a constant is added to NodeSection without a matching
                    // case.
                    throw new IllegalArgumentException("could not match section");

            } // Switch

            // row runs from 0 to count - 1 in each section, while holderIndex carries on across
            // sections and so equals the adapter position. Example: 3 status rows and 2 grouped
            // nodes give positions 0-2 for status rows, 3 for the header, and 4-5 for members with
            // rows 0 and 1.
            while (row != count) {

                items.add(new Quad(holderIndex, holderType, row++, maxRows));
                holderIndex++;

            } // while

        } // for

        return items.size();

    } // getItemCount()


    /**
     * The declaration order is the section number switched on in getItemCount(). typeId values must stay
     * unique, because fromTypeId maps them back to a section.
     */
    public enum NodeSection {

        /**
         * typeId is the value stored in each Quad and mapped back by fromTypeId; maxRows is copied
         * unchanged into every Quad of its section.
         */
        nodeList(0, 2),
        nodeStatusList(2, 8),
        groupedNodesSubHeader(4, 10),
        groupedNodesMembers(5, 2);

        public final int typeId;
        public final int maxRows;

        // Private Constructor
        NodeSection(final int typeId, final int maxRows) {
            this.typeId = typeId;
            this.maxRows = maxRows;
        }

        /**
         * Linear scan over the constants. For example, 4 returns groupedNodesSubHeader, while a
         * value such as 1 or 3 matches nothing and throws.
         */
        public static NodeSection fromTypeId(final int typeId) {
            // Get all of the section enums
            NodeSection[] sectionArray = NodeSection.values();
            for (NodeSection nodeSection : sectionArray) {
                if (nodeSection.typeId == typeId) {
                    return nodeSection;
                }
            }
            // Throwing an exception as this section should never happen.
            throw new IllegalArgumentException("Could not match section");
        }

    }

    @Override
    public int getItemViewType(final int position) {
        // Must return the same number that onCreateViewHolder passes to
        // EnumMappings.createViewHolder; otherwise the casts in onBindViewHolder fail.
        return EnumMappings.ordinal(items.get(position).bottom);
    }

    /**
     * Finds the section from the Quad, builds a row model from that section's cursor and the Quad,
     * and casts the holder to the type the section needs. A holder of any other type throws
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Get the corresponding quad
        Quad quad = items.get(position);

        // Get the corresponding section
        NodeSection section = NodeSection.fromTypeId(quad.top);

        // Debugging
        Log.v(TAG, "onBindViewHolder Section is " + section + ", SECTION: " + quad.top + ", row: " + quad.right + ". position: " + position);
        Log.v(TAG, StringUtils.newBuilder("holder old position").append(holder.getOldPosition()).toString());

        // flip the case on the section value.
        switch (section) {

            case nodeList:

                // Create the List Item POJO object from the node cursor.
                ListItem item = ListItem.fromCursor(
                        dialog.nodeCursor, quad, false, false, false
                );

                // Cast to list holder and bind
                NodeListHolder listHolder = (NodeListHolder)holder;
                listHolder.bind(item, quad, dialog.itemClickListener);

                break;

            case nodeStatusList:

                // Create the ControlItemData POJO object from the cursor.
                ControlItemData data  = ControlItemData.fromCursor(
                        dialog.nodeStatusCursor, quad, true, false
                );

                // Cast to the control view holder.
                ControlViewHolder controlViewHolder = (ControlViewHolder)holder;
                controlViewHolder.bind(data, quad, dialog.itemClickListener);

                break;

            case groupedNodesSubHeader:

                // Bind the sub header title without a listener.
                ImageButtonViewHolder imageButtonHolder = (ImageButtonViewHolder)holder;
                imageButtonHolder.bind(R.string.grouped_nodes, quad, null);

                break;

            case groupedNodesMembers:

                // Create the List Item POJO object from the groupedNodesCursor.
                ListItem groupedItem = ListItem.fromCursor(
                        dialog.groupedNodesCursor, quad, false, false, false
                );

                NodeListHolder groupHolder = (NodeListHolder) holder;
                groupHolder.bind(groupedItem, quad, dialog.itemClickListener);

                break;

            default:
                // Every NodeSection constant has a case, so this only logs if the enum gains a
                // constant.
                Log.v(TAG, "Could not match holder Type");


        } // switch


    } // onBindViewHolder()

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the value getItemViewType returned for the position being created.
        return EnumMappings.createViewHolder(viewType, parent);

    } // onCreateViewHolder()



} // NodeListAdapter
