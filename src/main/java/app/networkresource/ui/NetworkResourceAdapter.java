/*
 * Builds the flat row list of the network resource screen from three fragment fields: the node
 * info gives one header row, the rule entry gives one row per network property, and the rule gives
 * one row per item. getItemCount rebuilds that list on every call and tags each row with a Quad
 * holding its overall position, section code, index within the section and holder type.
 * getItemViewType and onBindViewHolder read that list by position, so they depend on the last
 * getItemCount call. The observers that set those fields call notifyDataSetChanged, which makes
 * the RecyclerView ask for the count again and rebuild the list.
 */
package app.networkresource.ui;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.controls.ControlViewHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import com.telrenix.udmobile.activities.mainActivity.nodes.networkResources.NetworkResourceFragment;

import net.torranor.NetRuleEntry;

import java.util.ArrayList;

/**
 * Provides view bindings for the device/node sections of the network resource UI
 *
 * @see RecyclerView.Adapter
 */
public class NetworkResourceAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keep RecyclerView items in order using {@link Quad} objects with this enum
     */
    public enum Section {
        /**
         * Header rows use holder type 1 while properties and data share holder type 8, so both of
         * those pass the same value to EnumMappings and are bound as ControlViewHolder.
         */
        header(0, 1),
        properties(1, 8),
        data(2, 8);

        // holderType is the view type used for the items of the section
        public final int holderType, typeCode;

        /**
         * Arguments come as typeCode then holderType, the reverse of the field declaration order.
         */
        Section(int typeCode, int holderType) {
            this.typeCode = typeCode;
            this.holderType = holderType;
        }

        /**
         * Linear search over the three sections; a code outside 0 to 2 throws
         * IllegalArgumentException.
         */
        public static Section fromCode(int typeCode) {
            for (Section section : values()) {
                if (section.typeCode == typeCode) {
                    return section;
                }
            }

            throw new IllegalArgumentException("Could not match section");
        }
    }

    public final String tag = NetworkResourceAdapter.class.getSimpleName();

    public final NetworkResourceFragment fragment;
    /**
     * Row list replaced by every getItemCount call; null until the first call.
     */
    public ArrayList<Quad> items;

    public NetworkResourceAdapter(NetworkResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Set the order of items in the list

        items = new ArrayList<>();
        // progress counts rows across all sections, while the inner iterator restarts at zero for
        // each section.
        int itemCount, progress = 0;
        // values() follows declaration order, which fixes the row order as header, properties,
        // data.
        for (Section current : Section.values()) {
            switch (current) {
                case header:
                    itemCount = null == fragment.nodeInfo ? 0 : 1;
                    break;

                case properties:
                    // The properties count depends only on whether an entry is set, not on its
                    // content.
                    itemCount = null == fragment.netRuleEntry ?
                            0 : EnumMappings.getNetworkPropertyValues().length;
                    break;

                case data:
                    itemCount = null == fragment.netRule ?
                            0 : fragment.netRule.items.size();
                    break;

                default:
                    throw new IllegalArgumentException("could not match section");
            }

            // Example: with nodeInfo set, no netRuleEntry and a netRule of two items, the rows are
            // (position 0, header, index 0), (position 1, data, index 0) and (position 2, data,
            // index 1), and the count is 3.
            for (int iterator = 0; iterator != itemCount; iterator++, progress++) {
                items.add(new Quad(progress, current.typeCode, iterator, current.holderType));
            }
        }

        return items.size();
    }

    /**
     * Reads items from the latest getItemCount() call, so index must be below its size.
     */
    @Override
    public int getItemViewType(int index) {
        // The view type comes from the holder type stored with the item
        return EnumMappings.ordinal(items.get(index).bottom);
    }

    /**
     * The section is taken from the Quad's top value, so each position binds according to the row
     * list built by the latest getItemCount.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Fills the holder with the data of the item's section

        ControlViewHolder controlViewHolder;
        // The index must be below the size of the latest list, or ArrayList.get throws
        // IndexOutOfBoundsException.
        final Quad values = items.get(index);
        NetworkResourceObserver observer;

        switch (Section.fromCode(values.top)) {
            case header:
                // The cast below throws ClassCastException unless the holder created for the
                // header's view type is a NodeInfoHolder.
                NodeInfoData nodeInfoData = NodeInfoData.fromNode(
                        holder.itemView.getContext(), fragment.nodeInfo);

                ((NodeInfoHolder) holder).bind(nodeInfoData, values);
                break;

            case properties:
                // right is the row's index within the properties section, matched against each
                // property's ordinal.
                int position = values.right;
                String itemValue = null;

                // Preparation for displaying values in holder
                for (int currentName : EnumMappings.getNetworkPropertyValues()) {
                    // Only the property whose ordinal equals the row index is bound, and the
                    // method returns after it, so the throw after the loop is reached only when no
                    // ordinal matches.
                    if (EnumMappings.ordinal(currentName) == position) {
                        NetRuleEntry entry = fragment.netRuleEntry;
                        // Underscores in the property name become spaces for display.
                        String displayName = EnumMappings.getNetworkPropertyName(currentName)
                                .replace("_", " ");

                        // Ordinals 0 and 1 read the entry itself and 2 to 9 read its controlInfo;
                        // any other ordinal leaves itemValue null.
                        switch (EnumMappings.ordinal(currentName)) {
                            case 0:
                                itemValue = entry.name;
                                break;

                            case 1:
                                itemValue = entry.id;
                                break;

                            case 2:
                                itemValue = entry.controlInfo.mode;
                                break;

                            case 3:
                                itemValue = entry.controlInfo.protocol;
                                break;

                            case 4:
                                itemValue = entry.controlInfo.host;
                                break;

                            case 5:
                                itemValue = entry.controlInfo.port;
                                break;

                            case 6:
                                itemValue = entry.controlInfo.timeout;
                                break;

                            case 7:
                                itemValue = entry.controlInfo.method;
                                break;

                            case 8:
                                itemValue = entry.controlInfo.encodeUrls.toString();
                                break;

                            case 9:
                                itemValue = entry.controlInfo.useSni.toString();
                                break;

                            default:
                                break;
                        }

                        controlViewHolder = (ControlViewHolder) holder;

                        // One observer listens on the row, edit and move views, and each view is
                        // tagged with the row's Quad so a click handler can read which row and
                        // section it came from.
                        observer = fragment.resourceObserver;
                        // Input controls
                        controlViewHolder.itemView.setOnClickListener(observer);
                        controlViewHolder.itemView.setTag(values);
                        controlViewHolder.itemView.setEnabled(false);
                        controlViewHolder.editButton.setTag(values);
                        controlViewHolder.editButton.setOnClickListener(observer);
                        controlViewHolder.moveButton.setTag(values);
                        controlViewHolder.moveButton.setOnClickListener(observer);

                        // Display controls
                        controlViewHolder.nameView.setText(displayName);
                        controlViewHolder.valueView.setText(itemValue);
                        controlViewHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

                        // Hide menu/edit on normal items
                        controlViewHolder.menuImage.setVisibility(View.GONE);
                        controlViewHolder.editButton.setVisibility(View.GONE);
                        controlViewHolder.moveButton.setVisibility(View.GONE);
                        return;
                    }
                }

                throw new IllegalArgumentException("Could not match section");

            case data:
                // right indexes netRule.items directly, because data rows are numbered
                // from 0 within their section.
                final String payload = fragment.netRule.items.get(values.right);

                // Data rows reuse ControlViewHolder like property rows, since both sections share
                // holder type 8.
                controlViewHolder = (ControlViewHolder) holder;

                observer = fragment.resourceObserver;
                // Input controls
                controlViewHolder.itemView.setOnClickListener(observer);
                controlViewHolder.itemView.setTag(values);
                controlViewHolder.itemView.setEnabled(false);
                controlViewHolder.editButton.setTag(values);
                controlViewHolder.editButton.setOnClickListener(observer);
                controlViewHolder.moveButton.setTag(values);
                controlViewHolder.moveButton.setOnClickListener(observer);

                // Display controls
                controlViewHolder.nameView.setText("Data");
                controlViewHolder.valueView.setText(payload);
                controlViewHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

                // Hide menu/edit on normal items
                controlViewHolder.menuImage.setVisibility(View.GONE);
                controlViewHolder.editButton.setVisibility(View.GONE);
                controlViewHolder.moveButton.setVisibility(View.GONE);
                break;

            default:
                Log.v(tag, "Could not match holder Type");
        }
    }

    /**
     * viewType is the value getItemViewType() returned for the row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates the holder for the given view type
        return EnumMappings.createViewHolder(viewType, parent);
    }
}
