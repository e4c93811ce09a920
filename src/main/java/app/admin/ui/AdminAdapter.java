/*
 * Feeds a RecyclerView with the admin rows of the dashboard fragment. getItemCount rebuilds a list
 * of Quad entries. getItemViewType maps an entry's bottom field to a view type, which
 * onCreateViewHolder turns into a holder. onBindViewHolder fills a ListItem from the entry and
 * hands the fragment's clickListener to the holder. The list is only built inside getItemCount, so
 * the other two index methods rely on RecyclerView having called it first.
 */
package app.admin.ui;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;

import java.util.ArrayList;

public class AdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String logTag = AdminAdapter.class.getSimpleName();

    public final AdminFragment fragment;
    /**
     * Replaced by each getItemCount call. Position n holds the entry that was created when count
     * was n.
     */
    public ArrayList<Quad> items;

    public AdminAdapter(AdminFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    /**
     * Rebuilds items on every call and numbers positions consecutively from 0. getItemViewType and onBindViewHolder index into
     * this list, so they depend on it having been built. Any section past ordinal 0 throws.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        this.items = new ArrayList<>();
        for (Section section : Section.values()) {
            switch (section.ordinal()) {
                case 0: {
                    EnumMappings.getAdminRowValues();
                    // one entry for each of the six admin rows
                    for (int row = 0; row != 6; row++) {
                        this.items.add(new Quad(count, section.sectionId, row, section.rowCount));
                        ++count;
                    }
                    continue;
                }
            }
            throw new IllegalArgumentException("could not match section");
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is what RecyclerView later passes to onCreateViewHolder as
        // viewType, so both ends go through EnumMappings.
        int viewType = this.items.get(position).bottom;
        return EnumMappings.ordinal(viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad entry = this.items.get(position);
        // An entry whose top field is not a known section id makes sectionForId throw before the
        // default branch can log. The default branch only catches sections whose ordinal is not 0.
        switch (Section.sectionForId(entry.top).ordinal()) {
            default: {
                Log.v(logTag, "Could not match holder Type");
                return;
            }
            case 0: {
                // The entry's right field selects the admin row, which then picks the title,
                // description and status icon.
                int row = EnumMappings.findAdminRow(entry.right);
                Context context = holder.itemView.getContext();
                ListItem item = new ListItem();
                item.title = context.getString(EnumMappings.getTitleString(row));
                item.subtitle = context.getString(EnumMappings.getDescriptionString(row));
                item.titleStyle = R.style.SmallTextStyleGray;
                item.statusIcon = EnumMappings.getPortalIcon(row);
                item.clickable = false;
                item.indicatorType = 12;
                ((NodeListHolder)holder).bind(item, entry, this.fragment.clickListener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return EnumMappings.createViewHolder(viewType, viewGroup);
    }

    /**
     * Sections of the list. sectionId is the value entries carry, and sectionForId looks it up.
     * nodeItems is the only constant.
     */
    public enum Section {
        nodeItems(0, 2);

        public final int sectionId;
        public final int rowCount;

        Section(int sectionId, int rowCount) {
            this.sectionId = sectionId;
            this.rowCount = rowCount;
        }

        /**
         * Linear search over the constants. Any id without a match throws
         * IllegalArgumentException; for example, id 1 throws, since only nodeItems(0, 2) exists.
         */
        public static Section sectionForId(int id) {
            for (Section section : Section.values()) {
                if (section.sectionId != id) {
                    continue;
                }
                return section;
            }
            throw new IllegalArgumentException("Could not match section");
        }
    }
}
