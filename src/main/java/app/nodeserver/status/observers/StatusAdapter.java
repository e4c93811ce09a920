/*
 * Feeds the status screen's RecyclerView from the fragment's persistedInfo. getItemCount rebuilds
 * items as one Quad per visible row, and getItemViewType and onBindViewHolder both index into that
 * list, so they depend on the count having been taken since the last data change. The header,
 * nodes and real-time-log rows always appear, while the five detail rows appear only once
 * persistedInfo is loaded. Binding picks the holder kind by section, fills it from
 * persistedInfo.settings and routes clicks to the fragment's listHelper.
 */
package app.nodeserver.status.observers;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.facility.cloud.CloudSettings;
import app.facility.list.FacilityParser;
import app.facility.node.NodeList;
import app.ui.controls.ControlViewHolder;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.DateHelper;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.status.StatusFragment;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String tag = StatusAdapter.class.getSimpleName();
    /**
     * Rebuilt on every getItemCount call; positions used by the other adapter methods index into
     * this list.
     */
    public ArrayList<Quad> items;
    public final StatusFragment fragment;

    /**
     * Constants are declared in display order, and getItemCount walks values() in this order, so
     * reordering them reorders the rows.
     */
    public enum StatusSection {
        header(0, 1),
        Status(1, 8),
        Current_Version(2, 8),
        Time_Started(3, 8),
        Time_Added(4, 8),
        nodes(5, 2),
        realTimeLog(6, 2),
        Worker(7, 8);

        /**
         * Must be unique per constant. Rows store it, and fromCode maps it back to the section
         * when binding and handling clicks.
         */
        public final int typeCode;
        public final int count;

        StatusSection(int typeCode, int count) {
            this.typeCode = typeCode;
            this.count = count;
        }

        /**
         * Linear scan over the eight constants. An unmatched code throws instead of returning
         * null, so callers need no null check.
         */
        public static StatusSection fromCode(int type) {
            for (StatusSection val : values()) {
                if (val.typeCode == type) return val;
            }

            throw new IllegalArgumentException("Could not match section");
        }
    }

    public StatusAdapter(StatusFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Rebuilding the list here means a notifyDataSetChanged after persistedInfo changes picks up
     * the new row set. For example, with persistedInfo null the rows are header, nodes and
     * realTimeLog with ids 0 to 2. Once it is loaded there are eight rows in enum order, with
     * header at 0, Status at 1 and Worker at 7.
     */
    @Override
    public int getItemCount() {
        items = new ArrayList<>();

        int id = 0;
        for (StatusSection statusSection : StatusSection.values()) {
            int numberOfItems;

            switch (statusSection) {
                case header:
                case nodes:
                case realTimeLog:
                    numberOfItems = 1;
                    break;
                case Status:
                case Current_Version:
                case Time_Started:
                case Time_Added:
                case Worker:
                    // These rows exist only with persistedInfo, because onBindViewHolder reads its
                    // settings without first checking persistedInfo itself.
                    numberOfItems = fragment.persistedInfo != null ? 1 : 0;
                    break;
                // Every current constant is listed above, so this throws only for a constant added
                // without a case here.
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            // The id runs on across sections, while i restarts at zero for each section. The later
            // code reads the section back from the Quad's top and the view type from its bottom.
            for (int i = 0; i != numberOfItems; i++, id++) {
                items.add(new Quad(id, statusSection.typeCode, i, statusSection.count));
            }
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The holder kind comes from EnumMappings, and onCreateViewHolder builds it from the same
        // type, so the holder casts in onBindViewHolder depend on that mapping matching each
        // section.
        return EnumMappings.ordinal(items.get(position).bottom);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title;
        // Value text size in sp. Only the Worker row lowers it.
        int valueTextSize = 28;
        String value;

        Quad item = items.get(position);
        CloudSettings settings;
        NodeList nodeList;
        FacilityParser nodeServerCollection;
        StatusSection section = StatusSection.fromCode(item.top);

        switch (section) {
            case nodes:
            case realTimeLog:
                Context context = holder.itemView.getContext();
                nodeServerCollection = fragment.persistedInfo;
                ListItem listInfo = new ListItem();
                switch (section) {
                    case nodes:
                        listInfo.title = context.getString(R.string.nodes);
                        listInfo.statusIcon = R.drawable.account_tree;
                        listInfo.indicatorType = 12;
                        // Any link in persistedInfo.settings.nodes may be null. The subtitle is
                        // set only when the whole chain exists, and it then shows the node count.
                        if (nodeServerCollection != null && (settings = nodeServerCollection.settings) != null && (nodeList = settings.nodes) != null) {
                            listInfo.subtitle = String.valueOf(nodeList.nodes.size());
                        }

                        listInfo.titleStyle = R.style.SmallTextStyleBlack;
                        break;
                    case realTimeLog:
                        listInfo.title = context.getString(R.string.real_time_log);
                        listInfo.statusIcon = R.drawable.notes;
                        listInfo.indicatorType = 12;
                        listInfo.subtitle = "Node Server logs";
                        listInfo.titleStyle = R.style.SmallTextStyleGray;
                        break;
                    default:
                        listInfo.title = context.getString(R.string.unknown);
                }

                // Both link rows share these settings, and they get the same chevron affordance
                // and clickability whichever section they are.
                listInfo.clickable = true;
                listInfo.chevronVisible = true;
                listInfo.trailingIcon = R.drawable.chevron_right;
                listInfo.selectable = true;

                ((NodeListHolder) holder).bind(listInfo, item, fragment.listHelper);
                break;
            case header:
                NodeInfoData data = NodeInfoData.createWithIcon(R.drawable.cloud_extension);
                ((NodeInfoHolder) holder).bind(data, item);
                break;
            case Status:
            case Time_Added:
            case Time_Started:
            case Current_Version:
            case Worker:
                ControlViewHolder controlViewHolder = (ControlViewHolder) holder;
                // The title comes from the constant's name, so Current_Version is shown as
                // "Current Version".
                title = section.name().replace("_", " ");
                value = null;
                nodeServerCollection = fragment.persistedInfo;

                // persistedInfo is non-null here because these rows are only created when it is.
                // settings may still be null, which leaves value null and the value text empty.
                if (nodeServerCollection.settings != null) {
                    switch (section) {
                        case Status:
                            // A null connected flag counts as Disconnected; the null check comes
                            // first so the Boolean is never unboxed when null.
                            value = nodeServerCollection.settings.connected != null && nodeServerCollection.settings.connected ? "Connected" : "Disconnected";
                            break;
                        case Current_Version:
                            value = nodeServerCollection.settings.version;
                            break;
                        case Time_Started:
                            // Timestamps are treated as milliseconds and shown only when present;
                            // otherwise value stays null.
                            if (nodeServerCollection.settings.timeStarted != null) {
                                value = DateHelper.fromMillis(nodeServerCollection.settings.timeStarted, false).toDisplayDate();
                            }
                            break;
                        case Time_Added:
                            if (nodeServerCollection.settings.timeAdded != null) {
                                value = DateHelper.fromMillis(nodeServerCollection.settings.timeAdded, false).toDisplayDate();
                            }
                            break;
                        case Worker:
                            value = nodeServerCollection.settings.worker;
                            // Worker text is drawn at 16 sp instead of 28, unlike the other
                            // values.
                            valueTextSize = 16;
                            break;
                        default:
                            value = "Unknown";
                    }
                }

                controlViewHolder.itemView.setOnClickListener(fragment.listHelper);
                controlViewHolder.itemView.setTag(item);
                // The row stays tagged and wired to listHelper but is disabled, so its click
                // listener is not triggered.
                controlViewHolder.itemView.setEnabled(false);
                controlViewHolder.editButton.setTag(item);
                controlViewHolder.editButton.setOnClickListener(fragment.listHelper);
                controlViewHolder.moveButton.setTag(item);
                controlViewHolder.moveButton.setOnClickListener(fragment.listHelper);
                controlViewHolder.nameView.setText(title);
                controlViewHolder.valueView.setText(value);
                controlViewHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueTextSize);

                // The menu image and the edit and move buttons are hidden, so these rows display
                // values only.
                controlViewHolder.menuImage.setVisibility(View.GONE);
                controlViewHolder.editButton.setVisibility(View.GONE);
                controlViewHolder.moveButton.setVisibility(View.GONE);
                break;
            default:
                // Every section is handled above, so this log is reached only if a new constant
                // lacks a case.
                Log.v(tag, "Could not match holder Type");
        }
    }
}
