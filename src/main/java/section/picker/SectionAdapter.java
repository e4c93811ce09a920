/*
 * Fills the section picker's RecyclerView with one row per edit action. getItemCount rebuilds the
 * items list of Quads on every call, one per row of each SectionType. getItemViewType maps a
 * Quad's bottom field to a view type, and onCreateViewHolder turns that type into a holder through
 * EnumMappings. onBindViewHolder fills a ListItem from the matching SectionAction and binds it
 * with the dialog's row click listener.
 */
package section.picker;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;

import java.util.ArrayList;
import common.text.StringUtils;

// adapter listing the edit actions of the section picker dialog
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * items stays empty until getItemCount() rebuilds it.
     */
    public SectionAdapter(final SectionPickerDialogFragment owner) {
        // initialize properties
        this.owner = owner;
        
        // Make item list
        this.items = new ArrayList<>();
    }
    
    /**
     * initial, with id 0, is the only section; fromId searches linearly and throws
     * IllegalArgumentException for any other id, such as 1.
     */
    public enum SectionType {
        initial(0, 2);
        
        SectionType(final int sectionId, final int rowCount) {
            this.sectionId = sectionId;
            this.rowCount = rowCount;
        }
        
        public static SectionType fromId(final int id) {
            SectionType[] values = SectionType.values();
            for (SectionType value : values) {
                if (value.sectionId == id) {
                    return value;
                }
            }
            throw new IllegalArgumentException("Could not match section");
        }
        
        public final int sectionId;
        public final int rowCount;
    }
    
    /**
     * Ids 0 to 3 are also the row indexes built in getItemCount() and the result RowClickListener returns.
     * Keep them unique and contiguous from 0.
     */
    public enum SectionAction {
        /**
         * Each action carries the string and drawable that onBindViewHolder shows for its row.
         */
        edit(0, R.string.edit, R.drawable.edit_accent),
        delete(1, R.string.delete, R.drawable.trash_can_accent),
        moveToFolder(2, R.string.move_to_folder, R.drawable.folder_accent),
        moveItem(3, R.string.move, R.drawable.touch_app);
        
        SectionAction(final int id, final int titleRes, final int iconRes) {
            this.id = id;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
        
        /**
         * Linear search over the actions; fromId(3) gives moveItem, and any id outside 0 to 3
         * throws IllegalArgumentException.
         */
        public static SectionAction fromId(final int id) {
            SectionAction[] values = SectionAction.values();
            for (SectionAction value: values) {
                if (value.id == id) {
                    return value;
                }
            }
            
            throw new IllegalArgumentException("Could not match section");
        }
        
        public final int id;
        public final int titleRes;
        public final int iconRes;
    }
    
    @Override
    public int getItemCount() {
        // Starting from a fresh list on each call keeps repeated calls from adding duplicate rows;
        // the returned count is the new list size.
        this.items = new ArrayList<>();
        
        int totalSections;
        int currentCount = 0;
        
        for (SectionType type: SectionType.values()) {
            switch (type) {
                case initial:
                    SectionAction[] values = SectionAction.values();
                    // The bound is a fixed 4, so row indexes 0 to 3 line up with the action ids; a
                    // new SectionAction needs this bound changed as well, or its row never
                    // appears.
                    for (int rowCount = 0; rowCount != 4; ++rowCount) {
                        StringUtils.appendAndLog(new StringBuilder("getItemCount Section is " + type + ", SECTION: " + type.sectionId + ", row: " + rowCount + ". position: "),
                                currentCount,
                                this.tag
                        );
                        // With a single section, position and row index stay equal; the third pass
                        // adds position 2, section 0, row 2, which binds as moveToFolder.
                        this.items.add(new Quad(currentCount, type.sectionId, rowCount, type.rowCount));
                        
                        ++currentCount;
                    }
                    break;
                default:
                    // A SectionType added without a case here makes getItemCount throw.
                    throw new IllegalArgumentException("could not match section");
            }
        }
        
        // return count
        totalSections = items.size();

        return totalSections;
    }
    
    /**
     * The view type comes from the Quad's bottom field through EnumMappings. onCreateViewHolder() hands that same
     * value to EnumMappings.createViewHolder.
     */
    @Override
    public int getItemViewType(final int position) {
        // Reads the list that getItemCount built; a position past its end throws
        // IndexOutOfBoundsException.
        Quad quad = this.items.get(position);
    
        StringUtils.appendAndLog(StringUtils.newBuilder("getItemViewType: "), quad.top, this.tag);
        
        return EnumMappings.ordinal(quad.bottom);
    }
    
    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int position) {
        Quad quad = this.items.get(position);
    
        // Section and action come from the Quad's top and right fields, the same fields
        // RowClickListener decodes on a click.
        SectionType type = SectionType.fromId(quad.top);
        
        Log.v(
                this.tag,
                "onBindViewHolder " +
                        "Section is " +
                        type +
                        ", SECTION: " +
                        quad.top +
                        ", row: " +
                        quad.right +
                        ". position: " +
                        position
        );
        
        Log.v(this.tag, StringUtils.newBuilder("holder old position").append(holder.getOldPosition()).toString());
        
        switch (type) {
            case initial:
                Context context = holder.itemView.getContext();
                
                SectionAction action = SectionAction.fromId(quad.right);
                
                ListItem item = new ListItem();
                item.title = context.getString(action.titleRes);
                item.subtitle = null;
                item.statusIcon = action.iconRes;
                item.clickable = false;
                item.indicatorType = 12;
                
                // The cast assumes EnumMappings built a NodeListHolder for this view type;
                // rowClickListener is created before this adapter in onCreateView, so it is set
                // here.
                NodeListHolder listHolder = (NodeListHolder) holder;
                listHolder.bind(item, quad, this.owner.rowClickListener);
                break;
            default:
                Log.v(this.tag, "Could not match holder Type");
                break;
        }
        
        
    }
    
    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup viewGroup,
            final int viewType
    ) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = EnumMappings.createViewHolder(viewType, viewGroup);

        return holder;
    }
    
    // final instance data
    public final String tag = SectionAdapter.class.getSimpleName();
    
    /**
     * Dialog whose rowClickListener each bound row receives.
     */
    public final SectionPickerDialogFragment owner;
    
    // rows of the list
    public ArrayList<Quad> items;

}
