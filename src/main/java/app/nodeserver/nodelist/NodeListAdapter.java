/*
 * feeds a RecyclerView with one header row followed by one row per node from the fragment's
 * persistedInfo. getItemCount rebuilds the items list of Quads on every call, and the view-type,
 * bind and click paths read those Quads back: the view type picks the section and the node index
 * picks the NodeInfo. items stays null until getItemCount has run.
 */
package app.nodeserver.nodelist;

import app.enums.EnumMappings;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.facility.list.FacilityParser;
import app.facility.node.NodeInfo;
import app.facility.node.NodeList;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.nodeList.NodeListFragment;

import java.util.ArrayList;

public class NodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final NodeListFragment fragment;
    public ArrayList<Quad> items;
    public final String logTag = NodeListAdapter.class.getSimpleName();

    public NodeListAdapter(NodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // the Quad's bottom value goes through EnumMappings, and onCreateViewHolder hands the same
        // number back to EnumMappings.createViewHolder to build the matching holder.
        return EnumMappings.ordinal(this.items.get(position).bottom);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad quad = this.items.get(position);
        // ordinal 0 is the header and 1 the nodes section; any other value only logs and leaves
        // the holder unbound.
        int sectionOrdinal = SectionType.fromViewType(quad.top).ordinal();
        if (sectionOrdinal != 0) {
            if (sectionOrdinal != 1) {
                Log.v(this.logTag, "Could not match holder Type");
                return;
            }
            // right is the node's position within the nodes section, so the first node row reads
            // nodes.get(0).
            NodeInfo read = this.fragment.persistedInfo.settings.nodes.nodes.get(quad.right);
            ListItem listItem = new ListItem();
            listItem.title = read.name;
            listItem.subtitle = read.address;
            listItem.titleStyle = R.style.SmallTextStyleGray;
            listItem.statusIcon = R.drawable.account_tree;
            listItem.visible = false;
            listItem.clickable = true;
            listItem.chevronVisible = true;
            listItem.trailingIcon = R.drawable.chevron_right;
            listItem.selectable = true;
            listItem.indicatorType = 12;
            ((NodeListHolder) holder).bind(listItem, quad, this.fragment.listHelper);
            return;
        }
        // the header row gets a fixed icon and the Quad, no node data.
        NodeInfoData read2 = NodeInfoData.createWithIcon(R.drawable.account_tree);
        NodeInfoHolder headerHolder = (NodeInfoHolder) holder;
        headerHolder.bind(read2, quad);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // rebuilds the flat item list: one header row, then one row per node
        this.items = new ArrayList<>();
        SectionType[] sections = SectionType.values();
        int position = 0;
        // the bound of 2 walks both SectionType constants in declaration order, header first.
        for (int sectionIndex = 0; sectionIndex < 2; sectionIndex++) {
            SectionType section = sections[sectionIndex];
            int ordinal = section.ordinal();
            // the header section always yields one row; the nodes section replaces this with the
            // node count, or 0 when persistedInfo or its node list is null, leaving only the
            // header.
            int count = 1;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new IllegalArgumentException("could not match section");
                }
                FacilityParser persistedInfo = this.fragment.persistedInfo;
                if (persistedInfo != null) {
                    NodeList nodeList = persistedInfo.settings.nodes;
                    if (nodeList != null) {
                        count = nodeList.nodes.size();
                    } else {
                        count = 0;
                    }
                } else {
                    count = 0;
                }
            }
            // with three nodes, the header adds position 0 with index 0, then the nodes add
            // positions 1, 2 and 3 with indexes 0, 1 and 2, and 4 is returned; position runs
            // across sections while index restarts at 0 in each.
            int index = 0;
            while (index != count) {
                this.items.add(new Quad(position, section.viewType, index, section.labelRes));
                index++;
                position++;
            }
        }
        return this.items.size();
    }

    /**
     * each section pairs the view type stored in its rows with a label value; fromViewType maps a
     * view type back, e.g. 1 gives nodes, and throws for anything unmatched.
     */
    public enum SectionType {
        header(0, 1),
        nodes(1, 2);
        
        public final int labelRes;
        public final int viewType;

        private SectionType(int viewType, int labelRes) {
            this.viewType = viewType;
            this.labelRes = labelRes;
        }

        public static SectionType fromViewType(int viewType) {
            for (SectionType pt : values()) {
                if (pt.viewType == viewType) {
                    return pt;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }
}
