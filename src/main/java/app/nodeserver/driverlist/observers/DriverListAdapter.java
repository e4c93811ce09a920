/*
 * Shows a node's drivers in a RecyclerView as one header row followed by one row per DriverStatus
 * in the fragment's driverInfo. getItemCount rebuilds the items list of Quad records on every
 * call. getItemViewType and onBindViewHolder then read that list by adapter position, so they rely
 * on getItemCount having run against the same data. The controller replaces driverInfo and calls
 * notifyDataSetChanged, which makes RecyclerView ask for the count again.
 */
package app.nodeserver.driverlist.observers;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.facility.driver.DriverStatus;
import common.text.StringUtils;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.driverList.DriverListFragment;

import java.util.ArrayList;

public class DriverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String tag = DriverListAdapter.class.getSimpleName();
    public final DriverListFragment fragment;
    /**
     * Filled only by getItemCount and null before its first call.
     */
    public ArrayList<Quad> items;

    public DriverListAdapter(DriverListFragment fragment) {
        this.fragment = fragment;
    }

    // Section Type
    public enum SectionType {
        /**
         * The order of values() sets the row order, so header rows come before driver rows; each
         * row's span count travels with it in its Quad.
         */
        header(0, 1),
        drivers(1, 2);

        public final int viewType;
        public final int spanCount;

        SectionType(int viewType, int spanCount) {
            this.viewType = viewType;
            this.spanCount = spanCount;
        }

        /**
         * Searches the sections in order; an unknown view type throws rather than returning null.
         */
        public static SectionType fromViewType(int viewType) {
            for (SectionType type : SectionType.values()) {
                if (type.viewType == viewType)
                    return type;
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }

    @Override
    public int getItemCount() {
        // Example: with three drivers, the loop builds Quads (0,0,0,1), (1,1,0,2), (2,1,1,2) and
        // (3,1,2,2) in constructor argument order and returns 4. With driverInfo or its drivers
        // null, only the header remains and it returns 1.
        items = new ArrayList<>();
        int nodeItemPosition = 0;
        for (SectionType sectionType : SectionType.values()) {
            int numItems = 1;
            switch (sectionType) {
                case header:
                    numItems = 1;
                    break;
                case drivers:
                    numItems = (fragment.driverInfo != null) ? (fragment.driverInfo.drivers != null ? fragment.driverInfo.drivers.drivers.size() : 0) : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            for (int numItemType = 0; numItemType != numItems; numItemType++) {
                items.add(new Quad(nodeItemPosition, sectionType.viewType, numItemType, sectionType.spanCount));
                nodeItemPosition++;
            }
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView later passes this value to onCreateViewHolder, so it must be a type that
        // EnumMappings.createViewHolder accepts.
        return EnumMappings.ordinal(items.get(position).bottom);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Quad positionAndType = items.get(position);
        // The Quad's top field picks the section, and for driver rows its right field indexes the
        // drivers list.
        switch (SectionType.fromViewType(positionAndType.top)) {
            case header:
                // The holder cast below relies on EnumMappings.createViewHolder having built a
                // NodeInfoHolder for the header view type.
                NodeInfoData classic = NodeInfoData.createWithIcon(R.drawable.account_tree);
                ((NodeInfoHolder) holder).bind(classic, positionAndType);
                break;
            case drivers:
                DriverStatus subNode = fragment.driverInfo.drivers.drivers.get(positionAndType.right);
                ListItem item = new ListItem();
                item.title = subNode.driverId;
                // Example: value 72 and uom F give the subtitle "Value: 72" over "UOM: F".
                item.subtitle = StringUtils.newBuilder("Value: ").append(subNode.value).append("\nUOM: ").append(subNode.uom).toString();
                item.titleStyle = R.style.SmallTextStyleGray;
                item.statusIcon = R.drawable.account_tree;
                item.visible = false;
                item.clickable = false;
                item.selectable = false;
                item.indicatorType = 12;
                NodeListHolder uiNodeHolder = (NodeListHolder) holder;
                uiNodeHolder.bind(item, positionAndType, fragment.isyAdapter);
                break;
            default:
                Log.v(tag, "Could not match holder Type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }
}
