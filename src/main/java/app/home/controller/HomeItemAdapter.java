/*
 * Feeds the home fragment's node cursor into a RecyclerView. getItemCount rebuilds the list of
 * Quad entries, one per cursor row, and toggles the empty view. getItemViewType and
 * onBindViewHolder index into that list, so it has to be rebuilt before they run for their
 * positions to match. Binding reads a row through ListItem.fromCursor and passes it, with the
 * fragment's dashboard handler, to a NodeListHolder.
 */
package app.home.controller;

import app.enums.EnumMappings;
import android.database.Cursor;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;

import java.util.ArrayList;

public class HomeItemAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String tag = HomeFragment.class.getSimpleName();
    /**
     * Replaced on every getItemCount call and null until the first one.
     */
    public ArrayList<Quad> items;
    public final HomeFragment fragment;

    public HomeItemAdapter(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public int getItemCount() {
        this.items = new ArrayList<>();
        int index = 0;
        for (SectionType sectionType : SectionType.values()) {
            // Only the section with ordinal 0 is supported; any other section throws, so a new
            // enum constant needs handling here first.
            if (sectionType.ordinal() != 0) {
                throw new IllegalArgumentException("could not match section");
            }
            Cursor cursor = this.fragment.nodeCursor;
            int count;
            // A missing or empty cursor shows the empty view (0 is VISIBLE) and yields no items;
            // otherwise the view is set to INVISIBLE (4).
            if (cursor != null && (count = cursor.getCount()) > 0) {
                this.fragment.emptyView.setVisibility(4);
            } else {
                this.fragment.emptyView.setVisibility(0);
                count = 0;
            }
            // Each row gets a Quad of running index, view type, cursor position and span count;
            // for example, 3 rows give (0,0,0,2), (1,0,1,2) and (2,0,2,2).
            int position = 0;
            while (position != count) {
                this.items.add(new Quad(index, sectionType.viewType, position, sectionType.spanCount));
                ++position;
                ++index;
            }
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return EnumMappings.ordinal(this.items.get(position).bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad quad = this.items.get(position);
        int viewType = quad.top;
        // Finds the section whose viewType matches the stored one. A match with an ordinal other
        // than 0 is logged and left unbound, and no match at all throws.
        for (SectionType sectionType : SectionType.values()) {
            if (sectionType.viewType != viewType) continue;
            if (sectionType.ordinal() != 0) {
                Log.v(this.tag, "Could not match holder Type");
                return;
            }
            ListItem listItem = ListItem.fromCursor(fragment.nodeCursor, quad, false, false, fragment.showHidden);
            ((NodeListHolder) holder).bind(listItem, quad, this.fragment.dashboardHandler);
            return;
        }
        throw new IllegalArgumentException("Could not match section");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return EnumMappings.createViewHolder(viewType, viewGroup);
    }

    public enum SectionType {
        /**
         * View type 0 with span count 2.
         */
        nodeItems(0, 2);

        public final int spanCount;
        public final int viewType;

        private SectionType(int viewType, int spanCount) {
            this.viewType = viewType;
            this.spanCount = spanCount;
        }
    }
}
