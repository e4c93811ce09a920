/*
 * Lists a scene's responder links in a RecyclerView. getItemCount rebuilds items as one header row
 * followed by one row per command in editor.dataSource.root.commands. getItemViewType and
 * onBindViewHolder read those rows back, and onCreateViewHolder leaves holder creation to
 * EnumMappings.createViewHolder. The header shows the scene and node addresses from
 * editor.nodeArgs, and each command row becomes a ListItem bound with editor.clickListener.
 */
package app.scene.editor.links;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.scene.parse.SceneDefinition;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.nodes.sceneEditor.sceneLinksEditor.SceneLinksEditor;

import java.util.ArrayList;
import java.util.Objects;

public class SceneLinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rebuilt by every getItemCount call. The other methods index into the list that call left.
     */
    public ArrayList<Quad> items;
    public final String tag = SceneLinksAdapter.class.getSimpleName();
    public final SceneLinksEditor editor;

    public SceneLinksAdapter(SceneLinksEditor editor) {
        this.editor = editor;
    }

    @Override
    public int getItemCount() {
        this.items = new ArrayList<>();
        int position = 0;
        int sectionEnumMax = SceneLinksAdapter.SectionType.values().length;

        for (int i = 0; i < sectionEnumMax; ++i) {
            SceneLinksAdapter.SectionType sectionEnum = SceneLinksAdapter.SectionType.values()[i];
            int max;
            switch(sectionEnum.ordinal()) {
                case 0:
                    max = 1;
                    break;
                case 1:
                    // A null dataSource gives no responder rows, so only the header shows. With
                    // three commands there are four rows at positions 0 to 3, and the command rows
                    // have indexes 0 to 2.
                    if (this.editor.dataSource != null) {
                        max = this.editor.dataSource.root.commands.size();
                    } else {
                        max = 0;
                    }
                    break;
                default:
                    // SectionType has two constants and both have a case, so this throw is reached
                    // only if a constant is added without one.
                    throw new IllegalArgumentException("could not match section");
            }

            int index = 0;

            while(index != max) {
                // The row count comes from the switch above. The section's itemCount is only
                // stored in each row.
                this.items.add(new Quad(position, sectionEnum.viewType, index, sectionEnum.itemCount));
                ++index;
                ++position;
            }
        }

        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's bottom field passed through EnumMappings.ordinal, and
        // onCreateViewHolder receives that value.
        return EnumMappings.ordinal(this.items.get(position).bottom);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A null editor fails here, when the adapter is attached, and not later during the first
        // bind.
        Objects.requireNonNull(editor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad currentItem = this.items.get(position);

        int currentSectionType;
        // SectionType is searched from last to first for the constant whose viewType equals the
        // row's top field. If none matches, the loop ends and the throw below runs.
        for(currentSectionType = SectionType.values().length - 1; currentSectionType >= 0; --currentSectionType) {
            SectionType sectionEnum = SectionType.values()[currentSectionType];
            if (sectionEnum.viewType == currentItem.top) {
                switch(sectionEnum.ordinal()) {
                    case 0: // header section
                        String location;
                        String sceneLocation;
                        String nodeLocation;
                        String type;

                        location = holder.itemView.getContext().getString(R.string.scene);
                        // The same bundle keys are used by SceneLinksObserver2 to fetch the scene,
                        // so the header shows the addresses that were loaded.
                        sceneLocation = editor.nodeArgs.getString("BUNDLE_KEY_SCENE_ADDRESS_STRING");
                        type = holder.itemView.getContext().getString(R.string.scene_responder_link_types);
                        nodeLocation = editor.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");

                        // The cast holds only if EnumMappings.createViewHolder returns a
                        // NodeInfoHolder for the header's view type.
                        NodeInfoHolder ViewHolder = (NodeInfoHolder)holder;
                        ViewHolder.itemView.setTag(currentItem);
                        ViewHolder.addressText.setText(location);
                        ViewHolder.familyText.setText(sceneLocation);
                        ViewHolder.catTypeText.setText(type);
                        ViewHolder.calcValueText.setText(nodeLocation);

                        ViewHolder.iconInCircle.setVisibility(View.VISIBLE);
                        ViewHolder.iconInCircle.setImageResource(R.drawable.arrow_swap_horizontal_accent);
                        ViewHolder.divider.setVisibility(View.VISIBLE);
                        return;

                    case 1: // responders section

                        ListItem model;
                        String title;
                        String subtitle;
                        SceneDefinition.Command command;
                        int index;

                        SceneDefinition dataSource = editor.dataSource;
                        title = ListItem.tag;
                        // The row's right field is used as the command index. It is valid while
                        // dataSource is unchanged since the last getItemCount.
                        index = currentItem.right;
                        command = dataSource.root.commands.get(index);

                        model = new ListItem();
                        model.title = command.link.property.name;
                        subtitle = EnumMappings.getRuntimeName(command.index);

                        model.subtitle = subtitle;

                        // A command whose name equals the scene root's name shows the swap icon
                        // and is neither clickable nor selectable. Every other command gets an
                        // arrow, a chevron and clicks.
                        if(dataSource.root.name.equals(command.name)) {
                            model.clickable = false;
                            model.statusIcon = R.drawable.arrow_swap_horizontal_accent;
                            model.selectable = false;
                        } else {
                            model.statusIcon = R.drawable.arrow_right_bold;
                            model.chevronVisible = true;
                            model.trailingIcon = R.drawable.chevron_right;
                            model.clickable = true;
                        }

                        model.indicatorType = 12;

                        ((NodeListHolder)holder).bind(model, currentItem, editor.clickListener);
                        return;
                    default:
                        Log.v(this.tag, "Could not match holder Type");
                        return;
                }
            }
        }

        // Reached only when no SectionType has a viewType equal to the row's top field.
        throw new IllegalArgumentException("Could not match section");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = EnumMappings.createViewHolder(viewType, parent);
        return holder;
    }

    /**
     * viewType matches rows to sections in onBindViewHolder. itemCount is only copied into each
     * row.
     */
    public enum SectionType {
        header(0, 1),
        responders(1, 2);

        public final int viewType;
        public final int itemCount;

        SectionType(int viewType, int itemCount) {
            this.viewType = viewType;
            this.itemCount = itemCount;
        }
    }
}
