/*
 * Builds a flat index of rows for the store list. Each getItemCount call rebuilds items as one
 * header row followed by one row per fragment store item. The other methods look rows up in that
 * index by position, so they depend on the last count. Node server rows are bound from the store
 * item at the Quad's index, and only cloud items are made clickable.
 */
package app.polyglot.store.ui;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.StoreFragment;

import java.util.ArrayList;

import portal.ingress.NodeServerRequest;

public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = StoreListAdapter.class.getSimpleName();

    public final StoreFragment fragment;

    /**
     * Rebuilt on each getItemCount call. The code reads top as the section id, right as the index
     * within the section and bottom as the view type.
     */
    public ArrayList<Quad> items;

    /**
     * The section id becomes the Quad's top value, which StoreClickListener decodes. The view type
     * is passed through EnumMappings to choose a holder.
     */
    public enum StoreSection {
        header(0, 1),
        nodeServers(1, 2);

        public final int id;
        public final int viewType;

        StoreSection(int id, int viewType) {
            this.id = id;
            this.viewType = viewType;
        }

        /**
         * A linear search over the sections. An unknown id throws instead of returning null.
         */
        public static StoreSection fromId(int sectionId) {
            for (StoreSection s : StoreSection.values())
                if (s.id == sectionId) return s;
            throw new IllegalArgumentException("Could not match section");
        }
    }

    public StoreListAdapter(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Example: with three store items this adds the header at position 0 and store items 0, 1
        // and 2 at positions 1 to 3, then returns 4. With null storeItems only the header row is
        // added and it returns 1.
        items = new ArrayList<>();
        int place = 0;
        int qty = 0;
        for (StoreSection s : StoreSection.values()) {
            switch(s) {
                case header:
                    qty = 1;
                    break;
                case nodeServers:
                    qty = (fragment.storeItems != null) ? fragment.storeItems.size() : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }
            for (int i = 0; i != qty; i++) {
                items.add(new Quad(place++, s.id, i, s.viewType));
            }
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Quad q = items.get(position);
        // The stored view type is mapped through EnumMappings.ordinal. RecyclerView hands that
        // mapped value to onCreateViewHolder, which passes it back to EnumMappings to build the
        // holder.
        return EnumMappings.ordinal(q.bottom);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Quad pos = items.get(position);
        switch(StoreSection.fromId(pos.top)) {
            case header:
                NodeInfoData nid = NodeInfoData.createWithIcon(R.drawable.store_accent);
                ((NodeInfoHolder)holder).bind(nid, pos);
                break;
            case nodeServers:
                // The index comes from the last getItemCount. This is why storeChanged calls
                // notifyDataSetChanged each time it replaces storeItems, and StoreClickListener
                // reads the same index.
                NodeServerRequest ns = fragment.storeItems.get(pos.right);
                ListItem listItem = new ListItem();
                listItem.title = ns.name;
                listItem.subtitle = ns.description;
                listItem.titleStyle = R.style.SmallTextStyleGray;
                // Cloud items get the cloud extension icon and others get the plain extension
                // icon.
                if (ns.cloud) {
                    listItem.statusIcon = R.drawable.cloud_extension;
                } else {
                    listItem.statusIcon = R.drawable.extension;
                }
                listItem.visible = false;
                // Only cloud items are clickable and selectable and show a chevron. Non-cloud rows
                // leave the chevron and trailing icon at their ListItem defaults.
                if (ns.cloud) {
                    listItem.clickable = true;
                    listItem.chevronVisible = true;
                    listItem.trailingIcon = R.drawable.chevron_right;
                    listItem.selectable = true;
                } else {
                    listItem.clickable = false;
                    listItem.selectable = false;
                }
                listItem.indicatorType = 12;
                NodeListHolder nodeListHolder = (NodeListHolder)holder;
                nodeListHolder.bind(listItem, pos, fragment.storeItemLoader);
                break;
            default:
                Log.v(TAG, "Could not match holder Type");
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }
}
