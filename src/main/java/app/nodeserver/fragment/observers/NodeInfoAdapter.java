/*
 * Feeds the node detail screen's RecyclerView from the fragment's current nodeInfo. getItemCount
 * rebuilds the sections list of Quad row descriptors, one per displayed NodeInfoSection, and
 * getItemViewType and onBindViewHolder index that list by position, so they rely on getItemCount
 * having run first. View holders come from EnumMappings, keyed by a value derived from each Quad.
 * Field rows and the Drivers row carry their Quad as a view tag and get the fragment's isyAdapter
 * as click listener, which reads that tag back.
 */
package app.nodeserver.fragment.observers;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.facility.node.NodeInfo;
import app.ui.controls.ControlViewHolder;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.DateHelper;
import app.util.Quad;

import app.enums.EnumMappings;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.node.NodeFragment;

import java.util.ArrayList;

public class NodeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rebuilt on every getItemCount call and null until the first call.
     */
    public ArrayList<Quad> sections;
    public final String logTag = NodeInfoAdapter.class.getSimpleName();
    public final NodeFragment fragment;

    public NodeInfoAdapter(NodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A fresh list on each call makes the count reflect nodeInfo at that moment: with nodeInfo
        // null only the header row exists and the count is 1, while with nodeInfo set all nine
        // sections give nine rows at positions 0 to 8.
        sections = new ArrayList<>();

        int count = 0;
        int recurrence;
        for (NodeInfoSection s : NodeInfoSection.values()) {
            switch (s) {
                case header:
                    recurrence = 1;
                    break;
                case Address:
                case Node_Name:
                case NodeDef:
                case Primary_Node:
                case Is_Primary:
                case Is_Controller:
                case Time_Added:
                case Drivers:
                    // Every section except the header depends on node data, so these rows
                    // disappear entirely while nodeInfo is null.
                    recurrence = (fragment.nodeInfo == null) ? 0 : 1;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            // populate array with reference objects
            for (int j = 0; j != recurrence; j++) {
                // Recurrence is 0 or 1 here, so each section yields at most one row, and count
                // supplies the running position for it.
                Quad bounds = new Quad(count++,  s.sectionId, j, s.sectionSpan);
                sections.add(bounds);
            }
        }
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        Quad section = sections.get(position);
        // The view type comes from the Quad's bottom field through EnumMappings, and
        // onCreateViewHolder hands it straight back to EnumMappings.createViewHolder, so the two
        // mappings must agree for the holder casts in onBindViewHolder to hold.
        return EnumMappings.ordinal(section.bottom);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad section = sections.get(position);
        // The Quad's top field is read as a section id; fromId throws if it matches no section.
        NodeInfoSection m = NodeInfoSection.fromId(section.top);

        switch (m) {
            case header:
                NodeInfoData data = NodeInfoData.createWithIcon(R.drawable.account_tree);
                NodeInfoHolder ih = (NodeInfoHolder) holder;
                ih.bind(data, section);
                break;
            case Node_Name:
            case Address:
            case NodeDef:
            case Primary_Node:
            case Is_Primary:
            case Is_Controller:
            case Time_Added:
                NodeInfo ninfo = fragment.nodeInfo;
                // Titles come from the constant name, so Primary_Node is shown as "Primary Node".
                String title = m.name().replace( "_" ," " );
                // Stays null, leaving the value text empty, if nodeInfo has become null since the
                // rows were counted.
                String value = null;

                if(ninfo != null) {
                    switch (m) {
                        case Node_Name: value = ninfo.name; break;
                        case Address: value = ninfo.address; break;
                        case NodeDef: value = ninfo.nodeDefId; break;
                        case Primary_Node: value = ninfo.primary; break;
                        case Is_Primary: value = ninfo.isPrimary.toString(); break;
                        case Is_Controller: value = ninfo.isController.toString(); break;
                        case Time_Added: value = DateHelper.fromMillis(ninfo.timeAdded, false).toDisplayDate(); break;
                    }
                }
                ControlViewHolder cv = (ControlViewHolder) holder;
                NodeInfoClickListener listener = fragment.isyAdapter;
                cv.itemView.setOnClickListener(listener);
                cv.itemView.setTag(section);
                // The row is disabled and its menu, edit and move controls are hidden below, even
                // though tags and listeners are attached.
                cv.itemView.setEnabled(false);

                cv.editButton.setTag(section);
                cv.editButton.setOnClickListener(listener);

                cv.moveButton.setTag(section);
                cv.moveButton.setOnClickListener(listener);

                cv.nameView.setText(title);
                cv.valueView.setText(value);
                cv.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                cv.menuImage.setVisibility(View.GONE);
                cv.editButton.setVisibility(View.GONE);
                cv.moveButton.setVisibility(View.GONE);
                break;
            case Drivers:
                NodeListHolder lh = (NodeListHolder) holder;
                // Read without a null check: a Drivers row is only counted while nodeInfo is
                // non-null, so this relies on nodeInfo not being cleared between counting and
                // binding.
                NodeInfo n = fragment.nodeInfo;
                ListItem item = new ListItem();
                item.title = "Drivers";
                item.subtitle = String.valueOf(n.drivers.drivers.size());
                item.titleStyle = R.style.SmallTextStyleBlack;
                item.statusIcon = R.drawable.account_tree;
                item.visible = false;

                // Only a non-empty driver list makes the row clickable and selectable and shows
                // the chevron; with zero drivers the subtitle reads "0".
                if(n.drivers.drivers.size() > 0) {
                    item.clickable = true;
                    item.chevronVisible = true;
                    item.trailingIcon = R.drawable.chevron_right;
                    item.selectable = true;
                } else {
                    item.clickable = false;
                    item.selectable = false;
                }
                item.indicatorType = 12;
                lh.bind(item ,section, fragment.isyAdapter );
                break;
            default:
                Log.v(logTag, "Could not match holder Type");
        }
    }

    /**
     * Row kinds in display order; getItemCount walks values() in declaration order, so reordering
     * constants reorders the rows. sectionId runs 0 to 8 and is what onBindViewHolder and the
     * click listener read back from each Quad.
     */
    public enum NodeInfoSection {
        header(0, 1),
        Node_Name(1, 8),
        Address(2, 8),
        NodeDef(3, 8),
        Primary_Node(4, 8),
        Is_Primary(5, 8),
        Is_Controller(6, 8),
        Time_Added(7, 8),
        Drivers(8, 2);

        public final int sectionSpan;
        public final int sectionId;

        NodeInfoSection(int sectionId, int span) {
            this.sectionId = sectionId;
            this.sectionSpan = span;
        }

        /**
         * Linear search over the constants by sectionId; an unknown id throws
         * IllegalArgumentException rather than returning null.
         */
        public static NodeInfoSection fromId (int id) {
            for(NodeInfoSection m : values()) {
                if(m.sectionId == id) {
                    return m;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }
}
