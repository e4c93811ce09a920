/*
 * Feeds a RecyclerView with a flat list of rows drawn from several cursors and fields held by the
 * PelmeTix dashboard. getItemCount walks every SectionType in declaration order and builds one
 * Quad per row, recording the section code and the row's index inside its cursor. getItemViewType
 * and onBindViewHolder read those Quads back by position, so the list must be rebuilt before they
 * are asked about a position. onBindViewHolder chooses the holder cast and the data source from
 * the section code, and button rows tag their views with the Quad and send clicks to the
 * dashboard's PelmeTixClickListener, which uses the tag to find the same cursor row again.
 */
package app.pelmetix.viewmodel;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.text.StringUtils;
import app.enums.EnumMappings;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.controls.ControlItemData;
import app.ui.controls.ControlViewHolder;
import app.ui.imagebuttons.ImageButtonViewHolder;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

import java.util.ArrayList;

public class PelmeTixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String logTag = PelmeTixAdapter.class.getCanonicalName();

    public final PelmeTix dashboard;

    /**
     * The list index equals the adapter position, because getItemCount appends Quads in the same
     * order that it counts itemIndex up from zero.
     */
    public ArrayList<Quad> items;

    public PelmeTixAdapter(PelmeTix dashboard) {
        this.dashboard = dashboard;
         items = new ArrayList<>();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The view type is the value from getItemViewType, and EnumMappings turns it into a holder.
      // The casts in onBindViewHolder depend on that holder class matching the row's section.
      return EnumMappings.createViewHolder(viewType, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // The Quad's top value is the section code. fromCode throws IllegalArgumentException for a
        // code that no section has.
        Quad quad = this.items.get(position);
        SectionType sType = SectionType.fromCode(quad.top);
        String name = null;
        boolean increase = false;
        // A local copy lets the buttons branch hide its edit and move controls when the accepts
        // cursor is missing or closed, without changing the dashboard's own flag.
        boolean editMode = dashboard.editMode;

        switch(sType) {
            case nodeStatus:
                ControlItemData data = ControlItemData.fromCursor( dashboard.statusCursor,
                        quad,
                        false,
                        dashboard.editMode);

                ControlViewHolder ul_holder = (ControlViewHolder)holder;
                ul_holder.bind(data, quad, dashboard.actionHelper);

                return;
            case header:
                NodeInfoData nodeInfoData = app.ui.nodeinfo.NodeInfoData.fromNode(holder.itemView.getContext(),
                        dashboard.nodeInfo);
                NodeInfoHolder nh = (NodeInfoHolder)holder;
                nh.bind(nodeInfoData, quad);

                return;
            case sceneMembersSubHeader:
                ImageButtonViewHolder sceneMembersSubHeaderHolder = (ImageButtonViewHolder)holder;
                // Sub-header rows carry only a fixed string label, the Quad and a null third
                // argument.
                sceneMembersSubHeaderHolder.bind(R.string.scene_members, quad, null);
                return;
            case sceneNodeRelations:
                // The fourth argument is true here and false for grouped members. Apart from that,
                // both member lists bind the same way from their own cursors.
                ListItem sceneMembersItem = ListItem.fromCursor(dashboard.sceneMembersCursor,
                        quad,
                        false,
                        true,
                        dashboard.editMode);

                NodeListHolder sceneMembersHolder = (NodeListHolder)holder;
                sceneMembersHolder.bind(sceneMembersItem, quad, dashboard.actionHelper);

                return;
            case groupedNodesSubHeader:
                ImageButtonViewHolder groupedNodesHolder = (ImageButtonViewHolder)holder;
                groupedNodesHolder.bind(R.string.grouped_nodes, quad, null);
                return;
            case groupedNodeMembers:
                ListItem groupedMembersItem = ListItem.fromCursor(dashboard.groupCursor,
                        quad,
                        false,
                        false,
                        dashboard.editMode);

                NodeListHolder groupHolder = (NodeListHolder)holder;
                groupHolder.bind(groupedMembersItem, quad, dashboard.actionHelper);

                return;
            case buttons:
                // The add icon is the default. It changes to the remove icon below when the row's
                // hide column reads true.
                int image = R.drawable.add_circle_accent;
                // When the cursor is null or closed, the label stays null and the row shows no
                // edit or move controls.
                if(dashboard.acceptsCursor == null || dashboard.acceptsCursor.isClosed()) {
                    editMode = false;
                }
                else {
                    // quad.right is the row's index inside the accepts cursor, as set by
                    // getItemCount.
                    dashboard.acceptsCursor.moveToPosition(quad.right);
                    // The label falls back in steps: cmd_id first, then name when it is non-null,
                    // else ROW_GLOBAL_COMMAND_NAME when that is non-null. Example: cmd_id "A",
                    // name null and global name "B" gives the label "B".
                    name = dashboard.acceptsCursor.getString(dashboard.acceptsCursor.getColumnIndexOrThrow("cmd_id"));
                    String y = dashboard.acceptsCursor
                            .getString(dashboard.acceptsCursor.getColumnIndexOrThrow("name"));

                    if(y != null) {
                        name = y;
                    }
                    else {
                        y = dashboard.acceptsCursor
                                .getString(dashboard.acceptsCursor.getColumnIndexOrThrow("ROW_GLOBAL_COMMAND_NAME"));
                        if (y != null) {
                            name = y;
                        }
                    }

                    int count = dashboard.acceptsCursor
                            .getInt(dashboard.acceptsCursor.getColumnIndexOrThrow("COUNT"));

                    int proc_optional = StringUtils.getIntColumn(dashboard.acceptsCursor,   "p_optional");
                    String procInit =  dashboard.acceptsCursor.getString(dashboard.acceptsCursor.getColumnIndexOrThrow("p_init"));

                    // The menu button shows only when none of these hold. Example: COUNT 2 hides
                    // it. COUNT 1 with p_init "5" hides it. COUNT 1 with empty p_init and
                    // p_optional 0 shows it. COUNT 0 with p_optional 0 shows it.
                    if(count > 1 || proc_optional == 1 || (count == 1 && procInit != null && !procInit.isEmpty()) ) {
                        increase = false;
                    }
                    else {
                        increase = true;
                    }

                    // The stored hide value passes through EnumMappings.findBooleanValue and
                    // toBoolean before it selects the icon.
                    long type = dashboard.acceptsCursor.getLong(dashboard.acceptsCursor.getColumnIndexOrThrow("hide"));
                    int b = EnumMappings.findBooleanValue(type);
                    if(EnumMappings.toBoolean(b)) {
                        image = R.drawable.remove_circle;
                    }
                }

                ButtonItemHolder bt_holder = (ButtonItemHolder)holder;
                PelmeTixClickListener actionHelper = dashboard.actionHelper;

                // Every clickable part gets the same Quad, so the click listener can find the
                // section and cursor row from whichever part was tapped.
                bt_holder.itemView.setTag(quad);
                bt_holder.labelButton.setOnClickListener(actionHelper);
                bt_holder.labelButton.setTag(quad);
                bt_holder.menuButton.setOnClickListener(actionHelper);
                bt_holder.menuButton.setTag(quad);
                bt_holder.editButton.setOnClickListener(actionHelper);
                bt_holder.editButton.setTag(quad);
                bt_holder.moveButton.setOnClickListener(actionHelper);
                bt_holder.moveButton.setTag(quad);
                bt_holder.labelButton.setText(name);
                if (increase) {
                    bt_holder.menuButton.setVisibility(View.VISIBLE);
                } else {
                    bt_holder.menuButton.setVisibility(View.GONE);
                }
                // Move and edit controls show only in edit mode, and only when the accepts cursor
                // was usable above.
                if (editMode) {
                    bt_holder.moveButton.setImageResource(R.drawable.drag_handle_accent);
                    bt_holder.moveButton.setVisibility(View.VISIBLE);
                } else {
                    bt_holder.moveButton.setVisibility(View.GONE);
                }
                if (editMode) {
                    bt_holder.editButton.setImageResource(image);
                    bt_holder.editButton.setVisibility(View.VISIBLE);
                } else {
                    bt_holder.editButton.setVisibility(View.GONE);
                }
                return;
        }

        // Each SectionType case above returns, so this line runs only for a section that has no
        // matching case.
        Log.v(logTag, "Could not match holder Type");

    }

    @Override
    public int getItemViewType(int position) {
        Quad quad = this.items.get(position);
        // The view type comes from the Quad's bottom field through EnumMappings.ordinal, not from
        // the section code.
        return EnumMappings.ordinal(quad.bottom);
    }

    // Rebuilds the flat item list from all sections on every call
    @Override
    public int getItemCount() {
        items = new ArrayList<>();
        // itemIndex runs across all sections, so each Quad records its adapter position. Example:
        // nodeInfo is set, there are 3 status rows, no scene members, 2 group rows and 4 accepts
        // rows. This gives header 0, status 1–3, grouped sub-header 4, group members 5–6 and
        // buttons 7–10, for a count of 11.
        int itemIndex = 0;
        // Sections appear on screen in the enum's declaration order.
        for(SectionType sectionType : SectionType.values()) {

            int numberOfItems = 0;
            switch(sectionType) {
                case header:
                    numberOfItems = dashboard.nodeInfo != null ? 1 : 0;
                    break;
                case nodeStatus:
                    numberOfItems = dashboard.statusCursor != null ? dashboard.statusCursor.getCount() : 0;
                    break;
                case sceneMembersSubHeader:
                    // A sub-header appears only when its list has at least one row. A null cursor
                    // counts as empty.
                    numberOfItems = (dashboard.sceneMembersCursor != null && dashboard.sceneMembersCursor.getCount() > 0) ? 1 : 0;
                    break;
                case sceneNodeRelations:
                    numberOfItems = dashboard.sceneMembersCursor != null ? dashboard.sceneMembersCursor.getCount() : 0;
                    break;
                case groupedNodesSubHeader:
                    numberOfItems = (dashboard.groupCursor != null && dashboard.groupCursor.getCount() > 0) ? 1 : 0;
                    break;
                case groupedNodeMembers:
                    numberOfItems = dashboard.groupCursor != null ? dashboard.groupCursor.getCount() : 0;
                    break;
                case buttons:
                    numberOfItems = dashboard.acceptsCursor != null ? dashboard.acceptsCursor.getCount() : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            // i is the row's index inside its section's cursor. A count of zero adds no Quads.
            for(int i = 0; i != numberOfItems; i++) {
                // The arguments are the adapter position, the section code, the cursor row and the
                // section's span value.
                Quad quad = new Quad(itemIndex, sectionType.code, i, sectionType.span);
                items.add(quad);
                ++itemIndex;
            }
        }

        return items.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the RecyclerView on the dashboard so that drag starts and attachItemTouchHelper
        // can reach it.
        dashboard.recyclerView = recyclerView;
    }

    /**
     * Call this after editMode changes. In edit mode the touch helper binds to the stored
     * RecyclerView so rows can be dragged. Otherwise passing null detaches it.
     */
    public final void attachItemTouchHelper() {
        if (dashboard.editMode) {
            dashboard.itemTouchHelper.attachToRecyclerView(dashboard.recyclerView);
        } else {
            dashboard.itemTouchHelper.attachToRecyclerView(null);
        }
    }

    /**
     * Each section pairs a code with a span. The code is stored in Quads and matched by fromCode,
     * and the span is passed into each Quad the section creates.
     */
    public enum SectionType {
        header(0, 1),
        nodeStatus(1, 8),
        sceneMembersSubHeader(2, 10),
        sceneNodeRelations(3, 2),
        groupedNodesSubHeader(4, 10),
        groupedNodeMembers(5, 2),
        buttons(6, 6);
        public final int code;
        public final int span;

        SectionType(int code, int span) {
            this.code = code;
            this.span = span;
        }

        /**
         * A linear search over the sections. An unknown code throws instead of returning null, so
         * callers need no null check.
         */
        public static SectionType fromCode(int code) {
            SectionType[] values = SectionType.values();
            for (SectionType item : values) {
                if (item.code == code) {
                    return item;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }
}
