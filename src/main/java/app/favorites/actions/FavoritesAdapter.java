/*
 * Feeds the favorites of a FavoritesFragment into a RecyclerView as cards. getItemCount rebuilds
 * the items list of Quad position entries from fragment.favorites and toggles the fragment's empty
 * view. getItemViewType and onBindViewHolder then read entries from that list, so they rely on the
 * count having been taken first, which RecyclerView does. onBindViewHolder turns each favorite
 * into a ListItem, fills a NodeCardHolder from it and tags the clickable views with the entry so
 * FavoritesClickListener can find the favorite. refreshFavorites attaches or detaches the
 * fragment's drag helper to match edit mode and forces a full rebind.
 */
package app.favorites.actions;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.list.ListItem;
import app.ui.list.NodeCardHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;

import java.util.ArrayList;

public class FavoritesAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the favorites list, the empty view, the click listener, the edit-mode flag and the
     * drag helper; onAttachedToRecyclerView also writes the RecyclerView back into it.
     */
    public final FavoritesFragment fragment;

    /**
     * Position map rebuilt by getItemCount, where entry n describes adapter position n and holds
     * its index into fragment.favorites; the list is replaced rather than cleared, so an older
     * reference keeps the previous map.
     */
    public ArrayList<Quad> items;

    public final String tag;

    public FavoritesAdapter(FavoritesFragment favoritesFragment) {
        this.tag = FavoritesAdapter.class.getSimpleName();
        this.fragment = favoritesFragment;
    }

    /**
     * Sections of the list with their type id and layout id; there is one section, so every row
     * belongs to favoriteItems.
     */
    public enum FavoriteSection {
        favoriteItems(0, 3);

        public final int typeId;

        public final int layoutId;

        private FavoriteSection(int typeId, int layoutId) {
            this.typeId = typeId;
            this.layoutId = layoutId;
        }

        /**
         * The loop checks only index 0, which covers every value while there is a single constant;
         * any other id ends in IllegalArgumentException, so fromTypeId(0) returns favoriteItems
         * while fromTypeId(1) throws.
         */
        public static FavoriteSection fromTypeId(int favoriteTypeId) {
            FavoriteSection[] sections = values();

            for (int index = 0; index < 1; index++) {
                FavoriteSection section = sections[index];
                if (section.typeId == favoriteTypeId) {
                    return section;
                }
            }

            throw new IllegalArgumentException("Could not match section");
        }
    }

    @Override
    public int getItemCount() {
        // The position map is rebuilt on every count request
        items = new ArrayList<>();
        FavoriteSection[] sections = FavoriteSection.values();

        // Running adapter position across sections; with one section it equals itemIndex.
        int listItem = 0;

        for (int index = 0; index < 1; index++) {
            FavoriteSection section = sections[index];
            // Guards that the section is the first constant, which with one section never throws.
            if (section.ordinal() != 0) {
                throw new IllegalArgumentException("could not match section");
            }
            int count = 0;
            // The assignment inside the condition captures the size; a null or empty list shows
            // the empty view and leaves count at 0, so no entries are built.
            if (fragment.favorites != null && (count = fragment.favorites.size()) > 0) {
                fragment.emptyView.setVisibility(View.INVISIBLE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                count = 0;
            }

            int itemIndex = 0;

            // Builds one entry per favorite, so three favorites give entries for positions 0, 1
            // and 2 pointing at favorites 0, 1 and 2, and the method returns 3.
            while (itemIndex != count) {
                items.add(new Quad(listItem, section.typeId, itemIndex, section.layoutId)
                );
                itemIndex++;
                listItem++;
            }
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's bottom field becomes the view type through EnumMappings.ordinal, and
        // onCreateViewHolder hands that value back to EnumMappings.createViewHolder.
        int type = items.get(position).bottom;

        return EnumMappings.ordinal(type);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the RecyclerView so refreshFavorites can attach the drag helper to it.
        fragment.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad mapPosition = items.get(position);
        // A row whose top field maps to a section other than the first is logged and left unbound;
        // an id matching no section throws from fromTypeId instead.
        if (FavoriteSection.fromTypeId(mapPosition.top).ordinal() != 0) {
            Log.v(tag, "Could not match holder Type");
            return;
        }
        // The right field indexes fragment.favorites, so the list must not have shrunk since the
        // last getItemCount.
        ListItem listItem = ListItem.fromFavorite(
                fragment.favorites.get(mapPosition.right), true, fragment.editMode);

        // The cast assumes onCreateViewHolder produced a NodeCardHolder for this view type.
        NodeCardHolder nodeCardHolder = (NodeCardHolder) holder;
        FavoritesClickListener clickListener = fragment.clickListener;
        // The same Quad becomes the tag of all three clickable views, so onClick can find the
        // favorite bound here, and of the row itself, which FavoritesDragCallback reads.
        nodeCardHolder.cardView.setTag(mapPosition);
        nodeCardHolder.itemView.setTag(mapPosition);
        nodeCardHolder.menuLayout.setTag(mapPosition);
        nodeCardHolder.leftIconLayout.setTag(mapPosition);
        if (listItem.hideSeparator) {
            nodeCardHolder.separator.setVisibility(View.GONE);
        } else {
            nodeCardHolder.separator.setVisibility(View.VISIBLE);
        }
        // Selectable rows get the shared click listener on the card, menu and left icon; the other
        // rows have these three views disabled instead, and a disabled view does not deliver
        // clicks.
        if (listItem.selectable) {
            nodeCardHolder.cardView.setOnClickListener(clickListener);
            nodeCardHolder.cardView.setEnabled(true);
            nodeCardHolder.menuLayout.setOnClickListener(clickListener);
            nodeCardHolder.menuLayout.setClickable(true);
            nodeCardHolder.menuLayout.setEnabled(true);
            nodeCardHolder.leftIconLayout.setOnClickListener(clickListener);
            nodeCardHolder.leftIconLayout.setClickable(true);
            nodeCardHolder.leftIconLayout.setEnabled(true);
        } else {
            nodeCardHolder.cardView.setEnabled(false);
            nodeCardHolder.menuLayout.setEnabled(false);
            nodeCardHolder.leftIconLayout.setEnabled(false);
        }
        // A null or empty title hides the name text and logs the favorite index; a subtitle is
        // shown whenever it is non-null, even when it is empty.
        if (listItem.title != null && !listItem.title.isEmpty()) {
            nodeCardHolder.nameText.setVisibility(View.VISIBLE);
            nodeCardHolder.nameText.setText(listItem.title);
        } else {
            Log.v(nodeCardHolder.logTag, "Setting visibility to gone for row: " + mapPosition.right);
            nodeCardHolder.nameText.setVisibility(View.GONE);
        }
        if (listItem.subtitle != null) {
            nodeCardHolder.valueText.setVisibility(View.VISIBLE);
            nodeCardHolder.valueText.setText(listItem.subtitle);
        } else {
            nodeCardHolder.valueText.setVisibility(View.GONE);
        }
        // A statusIcon of 0 is not a resource, so the image is hidden rather than set.
        if (listItem.statusIcon != 0) {
            nodeCardHolder.nodeImage.setVisibility(View.VISIBLE);
            nodeCardHolder.nodeImage.setImageResource(listItem.statusIcon);
        } else {
            nodeCardHolder.nodeImage.setVisibility(View.GONE);
        }
        Log.v(nodeCardHolder.logTag, "isRightImageVisible: " + listItem.clickable
                + ", image ResourceId: " + listItem.trailingIcon);
        // The menu area with the trailing icon shows only for clickable items, and while hidden it
        // can't receive the clicks bound above.
        if (listItem.clickable) {
            nodeCardHolder.menuLayout.setVisibility(View.VISIBLE);
            nodeCardHolder.rightIcon.setImageResource(listItem.trailingIcon);
        } else {
            nodeCardHolder.menuLayout.setVisibility(View.GONE);
        }
        // Visibility is set first and the switch then picks the drawable; ordinal 11 hides the
        // icon here, and any ordinal outside 0 to 7 is hidden again by the default branch.
        if (EnumMappings.ordinal(listItem.indicatorType) != 11) {
            nodeCardHolder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            nodeCardHolder.statusIcon.setVisibility(View.GONE);
        }
        switch (EnumMappings.ordinal(listItem.indicatorType)) {
            case 0:
                nodeCardHolder.statusIcon.setImageResource(R.drawable.circle_filled_accent);
                break;
            case 1:
                nodeCardHolder.statusIcon.setImageResource(R.drawable.folder_accent);
                break;
            case 2:
                nodeCardHolder.statusIcon.setImageResource(R.drawable.folder_outline_accent);
                break;
            case 3:
                nodeCardHolder.statusIcon.setImageResource(R.drawable.circle_empty_accent);
                break;
            case 4:
                nodeCardHolder.statusIcon.setImageResource(R.drawable.radio_button_checked);
                break;
            case 5:
                nodeCardHolder.statusIcon.setImageResource(R.drawable.touch_app);
                break;
            case 6:
                nodeCardHolder.statusIcon.setImageResource(R.drawable.expand_more);
                break;
            case 7:
                nodeCardHolder.statusIcon.setImageResource(R.drawable.chevron_right_accent);
                break;
            default:
                nodeCardHolder.statusIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup,
            int viewType) {
        // The view type comes from getItemViewType, so creation uses the same EnumMappings table.
        return EnumMappings.createViewHolder(viewType, viewGroup);
    }

    public void refreshFavorites() {
        // Drag reordering is active only in edit mode, and attaching to null detaches the helper.
        // notifyDataSetChanged then makes RecyclerView call getItemCount again, which rebuilds the
        // position map.
        if (fragment.editMode) {
            fragment.itemTouchHelper.attachToRecyclerView(fragment.recyclerView);
        } else {
            fragment.itemTouchHelper.attachToRecyclerView(null);
        }
        notifyDataSetChanged();
    }
}
