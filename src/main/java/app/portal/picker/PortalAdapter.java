/*
 * Feeds the portal list to a RecyclerView. Each count request rebuilds one Quad per row, recording
 * the section id, the row's index in dialog.portals and the layout value. View type lookup and
 * binding then read those Quads by position, and binding fills a ListItem from the portal, with
 * taps going to the dialog's ItemClickListener.
 */
package app.portal.picker;

import app.enums.EnumMappings;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import portal.store.Portal;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import common.text.StringUtils;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class PortalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final String tag = PortalAdapter.class.getSimpleName();

    public final PortalSelectDialogFragment dialog;
    public ArrayList<Quad> sections;

    /**
     * In each row's Quad, top holds sectionId and bottom holds layoutRes, which getItemViewType turns into the
     * view type.
     */
    public enum SectionType {

        initial(0, 2);

        public final int sectionId;
        public final int layoutRes;

        SectionType(int sectionId, int layoutId) {
            this.sectionId = sectionId;
            this.layoutRes = layoutId;
        }

        /**
         * Linear scan over the constants, so any id other than 0 throws IllegalArgumentException.
         */
        public static SectionType fromId(int id) {
            for (SectionType type : values()) {
                if (type.sectionId == id) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }

    public PortalAdapter(PortalSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        // Rebuilding here keeps rows in step with dialog.portals after notifyDataSetChanged, and
        // getItemViewType and onBindViewHolder read only this list. With three portals it holds
        // (0,0,0,2), (1,0,1,2) and (2,0,2,2) in constructor order, and 3 is returned.
        sections = new ArrayList<>();
        int i = 0;
        for (SectionType type : SectionType.values()) {
            int size;
            switch (type) {
                case initial:
                    ArrayList<Portal> account = dialog.portals;
                    // A null list before the first load counts as empty, giving zero rows.
                    size = account != null ? account
                            .size() : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }
            // i numbers rows across all sections, while j restarts at 0 in each section and
            // becomes the index into that section's list.
            for (int j = 0; j != size; j++) {
                sections.add(new Quad(i++, type.sectionId, j, type.layoutRes));
            }
        }
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        Quad section = sections.get(position);
        StringUtils.appendAndLog(StringUtils.builderOf("getItemViewType: "), section.top, tag);
        // bottom holds the SectionType layoutRes, and the value EnumMappings.ordinal gives for it
        // comes back as ViewType in onCreateViewHolder.
        return EnumMappings.ordinal(section.bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad section = sections.get(position);
        switch (SectionType.fromId(section.top)) {
            case initial:

                Log.v(tag, "favorite Icon onBind");
                Portal account = dialog.portals.get(
                        section.right);
                holder.itemView.getContext();
                ListItem item = new ListItem();

                // Only the account name is shown. The subtitle is empty and the item is marked not
                // clickable, while the click listener is passed to bind separately.
                item.title = account.accountName;
                item.subtitle = null;
                item.statusIcon = R.drawable.ud_cloud;
                item.clickable = false;
                item.indicatorType = 12;
                ((NodeListHolder) holder)
                        .bind(item, section, dialog.itemClickListener);

                break;

            default:
                Log.v(tag, "Could not match holder Type");
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                             int ViewType) {
        return EnumMappings.createViewHolder(ViewType, parent);
    }

}
