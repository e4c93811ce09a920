/*
 * Shows the fragment's serverInfo facilities in a RecyclerView, one row per facility. getItemCount
 * rebuilds the items list of Quad entries on each call, and getItemViewType and onBindViewHolder
 * read that list, so they rely on it having run first. Binding turns each facility's type and
 * settings into a ListItem with title, subtitle, icons, click state and an indicator code.
 */
package app.polyglot.cloud.admin;

import app.enums.EnumMappings;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.facility.cloud.CloudSettings;
import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import app.util.KeyValue;
import app.util.Quad;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;

import java.util.ArrayList;
import java.util.List;

public class NodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String TAG = NodeListAdapter.class.getSimpleName();
    public final PolyglotCloudFragment fragment;
    /**
     * Replaced on every getItemCount call and null until the first one.
     */
    public ArrayList<Quad> items;

    /**
     * Each section carries a view type and a span size; only nodeItems exists, with view type 0
     * and span 2.
     */
    public enum NodeSection {
        nodeItems(0, 2);

        public final int viewType;
        public final int spanSize;

        NodeSection(int type, int spanSize) {
            this.viewType = type;
            this.spanSize = spanSize;
        }

        /**
         * Linear search over the sections; an unknown type throws instead of returning null.
         */
        public static NodeSection fromViewType(int type) {
            for (NodeSection section : values()) {
                if (section.viewType == type) {
                    return section;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }

    }

    public NodeListAdapter(PolyglotCloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int section) {
        // The position indexes items, and RecyclerView later passes the returned value to
        // onCreateViewHolder as viewType.
        return EnumMappings.ordinal(this.items.get(section).bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int section) {
        Quad quad = this.items.get(section);
        NodeSection nodeSection = NodeSection.fromViewType(quad.top);
        switch (nodeSection) {
            case nodeItems:
                List<FacilityParser> list = this.fragment.serverInfo.facilities;
                // right restarts at 0 in each section, so it addresses facilities directly.
                int index = quad.right;
                FacilityParser record = list.get(index);
                ListItem item = new ListItem();
                item.title = record.name;
                item.subtitle = record.type;
                CloudSettings settings = record.settings;
                boolean hasError = false;
                // Each notice adds a line "*value" under the type after a blank line. For example,
                // type cloud with one notice "offline" gives "cloud\n\n*offline". Any notice marks
                // the row as having an error.
                if (settings != null && settings.notices.size() > 0) {
                    StringBuilder sb = new StringBuilder(record.type);
                    sb.append("\n");
                    for (KeyValue keyValue : settings.notices) {
                        sb.append("\n");
                        sb.append("*");
                        sb.append(keyValue.value);
                        hasError = true;
                    }
                    item.subtitle = sb.toString();
                }
                item.titleStyle = R.style.SmallTextStyleGray;
                // Only "cloud" and "unmanaged" get their own icons; every other type gets the
                // error icon.
                switch (record.type) {
                    case "cloud":
                        item.statusIcon = R.drawable.cloud_extension;
                        break;
                    case "unmanaged":
                        item.statusIcon = R.drawable.extension;
                        break;
                    default:
                        item.statusIcon = R.drawable.error_accent;
                }
                item.visible = false;
                // Only cloud rows are clickable and show a chevron, which is what lets
                // NodeClickListener open them.
                switch (record.type) {
                    case "cloud":
                        item.clickable = true;
                        item.chevronVisible = true;
                        item.trailingIcon = R.drawable.chevron_right;
                        item.selectable = true;
                        break;
                    default:
                        item.clickable = false;
                        item.selectable = false;
                }
                // Cloud servers show their connection state, all others a fixed indicator
                switch (record.type) {
                    case "cloud":
                        // With no settings or an unknown connected state, indicatorType keeps the
                        // ListItem's default. Otherwise notices give 11 ahead of the connection
                        // state, connected gives 9 and not connected gives 10.
                        if (settings == null || settings.connected == null) {
                            break;
                        } else if (hasError) {
                            item.indicatorType = 11;
                        } else if (settings.connected) {
                            item.indicatorType = 9;
                        } else {
                            item.indicatorType = 10;
                        }
                        break;
                    default:
                        // Every non-cloud row gets indicator 12, whatever its settings.
                        item.indicatorType = 12;
                }
                ((NodeListHolder) b0Var).bind(item, quad, this.fragment.isyListAdapter);
                return;
            default:
                Log.v(TAG, "Could not match holder Type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return EnumMappings.createViewHolder(viewType, viewGroup);
    }

    @Override
    public int getItemCount() {
        // Rebuilding on each call keeps items in step with serverInfo, which
        // NodeServerListObserver replaces before calling notifyDataSetChanged.
        this.items = new ArrayList<>();
        int itemPosition = 0;
        for (NodeSection section : NodeSection.values()) {
            int listItems = 0;
            switch (section) {
                case nodeItems:
                    FacilityCollection list = this.fragment.serverInfo;
                    int itemSize = 0;
                    // serverInfo stays null until the first matching node list arrives, so the
                    // count is 0 until then.
                    if (list != null) {
                        itemSize = list.facilities.size();
                    }
                    listItems = itemSize;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }
            // itemPosition counts across all sections while itemCount restarts at 0 in each; for
            // example, 3 facilities give positions 0, 1, 2 with indexes 0, 1, 2.
            for (int itemCount = 0; itemCount != listItems; itemCount++) {
                this.items.add(new Quad(itemPosition, section.viewType, itemCount, section.spanSize));
                itemPosition++;
            }
        }
        return this.items.size();
    }
}
