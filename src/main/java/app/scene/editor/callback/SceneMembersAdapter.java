/*
 * Feeds the scene editor's list from editor.sceneModel and editor.dataSource. getItemCount()
 * flattens the three sections into Quad entries holding each row's position, view type, index
 * within its section and column span. getItemViewType() and onBindViewHolder() read those entries
 * back, while onCreateViewHolder() leaves holder creation to EnumMappings. Header rows bind into a
 * NodeInfoHolder, and hub and member rows into a NodeListHolder wired to the editor's
 * memberClickListener.
 */
package app.scene.editor.callback;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.scene.Scene;
import app.enums.EnumMappings;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneEditor.SceneEditor;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists rows in enum order: a header, one hub row, then one row per scene link. Row layout comes
 * from items, which getItemCount() rebuilds.
 */
public class SceneMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String tag = SceneMembersAdapter.class.getSimpleName();
    public final SceneEditor editor;
    /**
     * Null until getItemCount() first runs.
     */
    public ArrayList<Quad> items;

    /**
     * getItemCount() walks values(), so declaration order is display order; viewType values must
     * stay distinct for fromViewType() to map back, and columns is stored in each row's Quad.
     */
    public enum SectionType {
        header(0, 1), isy(1, 2), sceneMembers(2, 2);

        public final int columns;
        public final int viewType;

        SectionType(int viewType, int columns) {
            this.viewType = viewType;
            this.columns = columns;
        }

        /**
         * Linear search over the constants; an unmatched value throws IllegalArgumentException
         * instead of binding the wrong holder.
         */
        public static SectionType fromViewType(int viewType) {
            SectionType[] sections = values();
            for (SectionType section : sections) {
                if (section.viewType == viewType) {
                    return section;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }

    public SceneMembersAdapter(SceneEditor sceneEditor) {
        this.editor = sceneEditor;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Fails at attach time if the adapter was built without an editor.
        Objects.requireNonNull(editor);
    }

    /**
     * Every call replaces items. getItemViewType() and onBindViewHolder() index into the list built by the latest call, so
     * sceneModel and dataSource must not change between counting and binding.
     */
    @Override
    public final int getItemCount() {
        // Example: 3 links with dataSource loaded gives the header at 0, the hub row at 1 and
        // members at 2 to 4, five entries in all.
        items = new ArrayList<>();
        int position = 0;
        for (SectionType section : SectionType.values()) {
            int nItems = 0;
            switch (section) {
                case header:
                    // shown unless the loaded scene has no members
                    nItems = 1;
                    // With no scene loaded yet, the header still counts as one row and the other
                    // sections count none, so the list holds only the header.
                    if (editor.sceneModel != null) {
                        nItems = editor.sceneModel.links.size() == 0 ? 0 : 1;
                    }
                    break;
                case isy:
                    // The hub row needs both members and a loaded dataSource; before a scene loads
                    // it stays at zero.
                    if (editor.sceneModel != null) {
                        nItems = editor.sceneModel.links.size() == 0 || editor.dataSource == null ? 0 : 1;
                    }
                    break;
                case sceneMembers:
                    Scene scene = editor.sceneModel;
                    nItems = scene != null ? scene.links.size() : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            // position runs on across sections while i restarts at zero, so the third member row
            // gets index 2 whatever its overall position.
            for (int i = 0; i != nItems; i++, position++) {
                items.add(new Quad(position, section.viewType, i, section.columns));
            }
        }
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Quad item = items.get(position);
        return EnumMappings.ordinal(item.bottom); // viewType
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad model = items.get(position);
        // fromViewType() throws for an unknown value, so the default branch is reached only if a
        // section is added without a case here.
        switch (SectionType.fromViewType(model.top)) {
            case header: {
                Context context = holder.itemView.getContext();
                String name = context.getString(R.string.scene);
                // The header reads the scene address from the editor's arguments and its labels
                // from resources, not from sceneModel, so it renders before any scene loads.
                String id = editor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
                String type = context.getString(R.string.scene_members);
                NodeInfoHolder infoHolder = (NodeInfoHolder) holder;
                infoHolder.itemView.setTag(model);
                infoHolder.familyText.setText(name);
                infoHolder.addressText.setText(id);
                infoHolder.catTypeText.setText(type);
                // Cleared because a recycled holder may still show text from an earlier bind; the
                // 0 passed to setVisibility below is View.VISIBLE for the same reason.
                infoHolder.calcValueText.setText(null);
                infoHolder.iconInCircle.setVisibility(0);
                infoHolder.iconInCircle.setImageResource(R.drawable.group_accent);
                infoHolder.divider.setVisibility(0);
            }
            break;
            case isy: {
                Context context = holder.itemView.getContext();
                // dataSource is non-null here only because getItemCount() adds this row when it is
                // loaded, and only while it has not changed since.
                ListItem item = ListItem.fromSetting(editor.dataSource, context, true);
                ((NodeListHolder) holder).bind(item, model, editor.memberClickListener);
            }
            break;
            case sceneMembers: {
                // right must index into links. This holds only while sceneModel is the one counted
                // in getItemCount().
                Scene.SceneLink link = editor.sceneModel.links.get(model.right);
                Context context = holder.itemView.getContext();
                // A fresh item per bind; fields a case leaves unset keep the values a new ListItem
                // starts with.
                ListItem item = new ListItem();
                item.title = link.property.name;
                // Responders get a trash-can trailing icon and are not selectable, and controllers
                // get a chevron; any other type string falls to the unknown style and stays
                // clickable.
                switch (link.type) {
                    case "0": // SCENE_MEMBER_RESPONDER
                        item.subtitle = context.getString(R.string.responder);
                        item.statusIcon = R.drawable.arrow_right_bold;
                        item.clickable = true;
                        item.selectable = false;
                        item.trailingIcon = R.drawable.trash_can_accent;
                        break;
                    case "16": // SCENE_MEMBER_CONTROLLER
                        item.subtitle = context.getString(R.string.controller);
                        item.statusIcon = R.drawable.arrow_swap_horizontal_accent;
                        item.clickable = true;
                        item.chevronVisible = true;
                        item.trailingIcon = R.drawable.chevron_right;
                        break;
                    default:
                        item.subtitle = context.getString(R.string.unknown);
                        item.statusIcon = R.drawable.error_accent;
                        item.clickable = true;
                        break;
                }
                item.indicatorType = 12;
                ((NodeListHolder) holder).bind(item, model, editor.memberClickListener);
            }
            break;
            default:
                Log.v(tag, "Could not match holder Type");
        }
    }
}
