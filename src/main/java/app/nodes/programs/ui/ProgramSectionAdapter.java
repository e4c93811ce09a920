/*
 * Lays out a program as one flat RecyclerView list of sections: a node header, then if, then and
 * else headers each followed by their item rows, then an optional comment. On each call,
 * getItemCount rebuilds the row table from the fragment's dataSource and infoHolder and gives
 * every row a Quad. getItemViewType and onBindViewHolder only index that table, so they rely on
 * getItemCount having run against the same data. Each item row is bound from the list its section
 * names, using the Quad's index within that section.
 */
package app.nodes.programs.ui;

import app.enums.EnumMappings;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.controls.ControlViewHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.ui.nodes.NodeItemData;
import app.ui.nodes.NodeViewHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.nodes.programs.ProgramFragment;

import java.util.ArrayList;

    public class ProgramSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final String logTag = ProgramSectionAdapter.class.getSimpleName();
        public final ProgramFragment fragment;

        /**
         * Row table rebuilt by getItemCount; it is null until the first count, so getItemViewType
         * and onBindViewHolder must not run before that.
         */
        public ArrayList<Quad> sections;

        /**
         * Declaration order is the display order, because getItemCount walks values() in order.
         * viewType identifies the section in each row's Quad, and spanSize is copied into every
         * row of that section.
         */
        public enum SectionType {
            header(0, 1),
            ifHeader(1, 4),
            ifItems(2, 4),
            thenHeader(3, 4),
            thenItems(4, 4),
            elseHeader(5, 4),
            elseItems(6, 4),
            comment(7, 8)
            ;

            public final int viewType;
            public final int spanSize;

            SectionType(int viewType, int spanSize) {
                this.viewType = viewType;
                this.spanSize = spanSize;
            }

            /**
             * Linear search over all constants; a viewType that no constant declares throws
             * IllegalArgumentException rather than returning null.
             */
            public static SectionType fromViewType(int viewType) {
                for(SectionType section : SectionType.values()) {
                    if(section.viewType == viewType) {
                        return section;
                    }
                }

                throw new IllegalArgumentException("Could not match section");
            }
        }

        public ProgramSectionAdapter(ProgramFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemCount() {

            // Rebuilt from scratch on each count, so the table follows the fragment's data as of
            // the latest count.
            sections = new ArrayList<>();

            // Example: with a dataSource, two primaryItems, one secondaryItems entry, no
            // pendingItems and a summary, the rows are header 0, ifHeader 1, ifItems 2 and 3,
            // thenHeader 4, thenItems 5, elseHeader 6 and comment 7, so the count is 8. With
            // nothing loaded, only the three headers remain.
            int position = 0;
            for (SectionType sectionType : SectionType.values()) {

                int sectionCount = 0;
                switch (sectionType) {
                    case header:
                        if(fragment.dataSource != null) {
                            sectionCount++;
                        }
                        break;

                    // The if, then and else headers are counted unconditionally, so the list never
                    // has fewer than three rows.
                    case ifHeader:
                    case thenHeader:
                    case elseHeader:
                        sectionCount++;
                        break;

                    // Item sections add one row per list entry, and none when infoHolder or its
                    // list is null.
                    case ifItems:
                        if(fragment.infoHolder != null && fragment.infoHolder.primaryItems != null) {
                            sectionCount += fragment.infoHolder.primaryItems.size();
                        }
                        break;

                    case thenItems:
                        if(fragment.infoHolder != null && fragment.infoHolder.secondaryItems != null) {
                            sectionCount += fragment.infoHolder.secondaryItems.size();
                        }
                        break;

                    case elseItems:
                        if(fragment.infoHolder != null && fragment.infoHolder.pendingItems != null) {
                            sectionCount += fragment.infoHolder.pendingItems.size();
                        }
                        break;

                    case comment:
                        if(fragment.infoHolder != null && fragment.infoHolder.summary != null) {
                            sectionCount++;
                        }
                        break;

                    default:
                        throw new IllegalArgumentException("could not match section");
                }

                // i is the row's index inside its section, which onBindViewHolder later uses to
                // pick the list entry; position runs across all sections.
                for(int i = 0; i != sectionCount; i++) {

                    sections.add(new Quad(position++, sectionType.viewType, i, sectionType.spanSize));
                }
            }

            return sections.size();
        }

        @Override
        public int getItemViewType(int position) {
            Quad values = sections.get(position);

            return (EnumMappings.ordinal(values.bottom));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = EnumMappings.createViewHolder(viewType, parent);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            Quad section = sections.get(position);

            // top holds the section's viewType, which selects the binding branch below.
            int viewType = section.top;
            SectionType sectionType = SectionType.fromViewType(viewType);

            NodeViewHolder nodeHolder;
            switch(sectionType) {
                // Header rows exist only while dataSource is non-null, and the holder created for
                // this viewType must be a NodeInfoHolder or the cast throws.
                case header:

                    ((NodeInfoHolder) holder).bind(NodeInfoData.fromNode(holder.itemView.getContext(), fragment.dataSource), section);
                    break;

                // Section headers carry no data of their own: a NodeItemData is built from a
                // string resource and an icon and is marked not enabled.
                case ifHeader:
                case thenHeader:
                case elseHeader:
                    nodeHolder = ((NodeViewHolder) holder);

                    Context context = holder.itemView.getContext();
                    NodeItemData item = new NodeItemData();

                    switch(sectionType) {
                        case ifHeader:
                            item.name = context.getString(R.string.if_string);
                            item.iconResId = R.drawable.play;
                            break;

                        case thenHeader:
                            item.name = context.getString(R.string.then);
                            item.iconResId = R.drawable.add_accent;
                            break;

                        case elseHeader:
                            item.name = context.getString(R.string.else_string);
                            item.iconResId = R.drawable.remove_accent;
                            break;

                        default:
                            item.name = context.getString(R.string.unknown);
                            break;
                    }

                    item.enabled = false;

                    nodeHolder.bind(holder.itemView.getContext(), item, section, fragment.itemBinder);
                    break;

                case ifItems:
                    nodeHolder = ((NodeViewHolder) holder);

                    context = holder.itemView.getContext();
                    // section.right is the row's index inside ifItems, so it indexes primaryItems.
                    // The row was counted only when that list was non-null, and get stays in range
                    // as long as the list has not changed since the last count.
                    item = NodeItemData.fromNodeInfo(fragment.infoHolder.primaryItems.get(section.right));

                    nodeHolder.bind(holder.itemView.getContext(), item, section, fragment.itemBinder);
                    break;

                // thenItems and elseItems follow the same scheme against secondaryItems and
                // pendingItems.
                case thenItems:
                    nodeHolder = ((NodeViewHolder) holder);

                    context = holder.itemView.getContext();
                    item = NodeItemData.fromNodeInfo(fragment.infoHolder.secondaryItems.get(section.right));

                    nodeHolder.bind(holder.itemView.getContext(), item, section, fragment.itemBinder);
                    break;

                case elseItems:
                    nodeHolder = ((NodeViewHolder) holder);

                    context = holder.itemView.getContext();
                    item = NodeItemData.fromNodeInfo(fragment.infoHolder.pendingItems.get(section.right));

                    nodeHolder.bind(holder.itemView.getContext(), item, section, fragment.itemBinder);
                    break;

                case comment:
                    // The comment row exists only when summary is non-null. It is shown read-only:
                    // the row is disabled and the edit, move and menu controls are hidden, while
                    // the itemBinder listeners and the Quad tags are still attached.
                    String summary = fragment.infoHolder.summary;
                    ControlViewHolder controlHolder = ((ControlViewHolder) holder);

                    //set up source
                    controlHolder.itemView.setOnClickListener(fragment.itemBinder);
                    controlHolder.itemView.setTag(section);
                    controlHolder.itemView.setEnabled(false);

                    controlHolder.editButton.setTag(section);
                    controlHolder.editButton.setOnClickListener(fragment.itemBinder);

                    controlHolder.moveButton.setTag(section);
                    controlHolder.moveButton.setOnClickListener(fragment.itemBinder);

                    controlHolder.nameView.setText("Comment");
                    controlHolder.valueView.setText(summary);
                    controlHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    controlHolder.menuImage.setVisibility(View.GONE);
                    controlHolder.editButton.setVisibility(View.GONE);
                    controlHolder.moveButton.setVisibility(View.GONE);
                    break;

                default:
                    Log.v(logTag, "Could not match holder Type");
                    break;
            }
        }
    }
