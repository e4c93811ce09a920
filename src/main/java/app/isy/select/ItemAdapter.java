/*
 * RecyclerView adapter for the device list. It derives one row per DeviceRecord in dialog.isyList,
 * and each row is described by a Quad built from position, section id, row index and layout type.
 * Binding turns a record into a ListItem from its single domain, and each holder gets that Quad
 * together with the dialog's ItemClickListener, which reads the same Quad on a tap.
 */
package app.isy.select;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import portal.device.DeviceRecord;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;
import common.text.StringUtils;

import com.telrenix.udmobile.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String TAG = ItemAdapter.class.getSimpleName();
    public final IsyListDialog dialog;
    /**
     * Rebuilt by every getItemCount call; getItemViewType and onBindViewHolder index into it by
     * adapter position.
     */
    public ArrayList<Quad> items;

    @Override
    public int getItemCount() {
        // Rows are recomputed from isyList on each call rather than cached, so replacing isyList
        // and calling notifyDataSetChanged refreshes the list. Only the first section is built.
        // With two records, the list holds two Quads at positions 0 and 1, with row indexes 0 and
        // 1, section id 0 and layout type 2.
        this.items = new ArrayList<>();
        int position = 0;
        Section[] sections = Section.values();
        Section section = sections[0];
        int numRows;
        switch (section) {
            case initial:
                List<DeviceRecord> deviceRecords = dialog.isyList;
                // A null isyList, as before the fetch returns, gives zero rows.
                if (deviceRecords != null) {
                    numRows = deviceRecords.size();
                } else {
                    numRows = 0;
                }

                for(int i = 0; i != numRows; ++i) {
                    this.items.add(new Quad(position, section.sectionId, i, section.layoutType));
                    ++position;
                }
                break;
            default:
                throw new IllegalArgumentException("could not match section");
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The Quad's bottom value is mapped to a view type through EnumMappings.ordinal, and
        // onCreateViewHolder passes that type on to EnumMappings.createViewHolder.
        Quad nodeQuad = items.get(position);
        StringUtils.appendAndLog(StringUtils.newBuilder("getItemViewType: "), nodeQuad.top, TAG);
        return EnumMappings.ordinal(nodeQuad.bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad nodeQuad = items.get(position);
        // The Quad's top is looked up as a section id, and its right is the row index into
        // isyList.
        switch (Section.fromId(nodeQuad.top)) {
            case initial:
                Log.v(TAG, "favorite Icon onBind");

                DeviceRecord deviceRecord = this.dialog.isyList.get(nodeQuad.right);

                holder.itemView.getContext();
                ListItem nodeListItem = new ListItem();
                Log.v(ListItem.tag, StringUtils.newBuilder("domainObjectArray Size: ")
                        .append(deviceRecord.domains.size()).append(deviceRecord.domains.size() > 1).toString());

                // Exactly one domain is expected. Zero or several give an error row with no status
                // icon or indicator.
                switch (deviceRecord.domains.size()) {
                    case 0:
                        nodeListItem.title = "Error: Could not get Domain list";
                        nodeListItem.subtitle = "Please notify developer";
                        break;
                    case 1:
                        DeviceRecord.DomainRecord domain = deviceRecord.domains.get(0);
                        nodeListItem.title = domain.alias;
                        nodeListItem.subtitle = deviceRecord.uuid;
                        nodeListItem.statusIcon = R.drawable.cloud_router_accent;
                        nodeListItem.clickable = false;

                        // Registration status picks the indicator: 0 and -1 give 10, 1 gives 9,
                        // and any other value gives 4. A null status leaves the ListItem's
                        // default. The same values decide what ItemClickListener does on a tap.
                        Integer registeredStatus = domain.registered;
                        if (registeredStatus != null) {
                            switch (registeredStatus) {
                                case 0:// fall through
                                case -1:
                                    nodeListItem.indicatorType = 10;
                                    break;
                                case 1:
                                    nodeListItem.indicatorType = 9;
                                    break;
                                default:
                                    nodeListItem.indicatorType = 4;
                                    break;
                            }
                        }
                        break;
                    default:
                        nodeListItem.title = "Error: Too many domain objects";
                        nodeListItem.subtitle = "Please notify developer";
                        break;
                }
                ((NodeListHolder) holder).bind(nodeListItem, nodeQuad, this.dialog.itemClickListener);
                break;
            default:
                Log.v(TAG, "Could not match holder Type");
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }


    public ItemAdapter(IsyListDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only one section exists; its id 0 is what onBindViewHolder and ItemClickListener look up
     * through fromId.
     */
    public enum Section {
        initial(0, 2);

        public final int sectionId;
        public final int layoutType;

        Section(int id, int layoutType) {
            sectionId = id;
            this.layoutType = layoutType;
        }

        /**
         * This is a linear scan over the values; an id with no matching section throws
         * IllegalArgumentException rather than returning null.
         */
        public static Section fromId(int id) {
            Section[] sections = values();
            for (Section section : sections) {
                if (section.sectionId == id) {
                    return section;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }

    }
}
