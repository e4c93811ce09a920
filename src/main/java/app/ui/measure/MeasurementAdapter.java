/*
 * Shows one name row per range of the unit dialog's selectionData, rebuilding the row list from
 * that data each time the count is asked. getItemViewType and onBindViewHolder read rows from the
 * list that getItemCount last built. Each bound row gets the dialog's sectionListener and its own
 * Quad as tag, so a tap tells the listener which range was picked.
 */
package app.ui.measure;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.range.EditorRange;
import app.enums.EnumMappings;
import app.ui.names.NameViewHolder;
import app.util.Quad;

import java.util.ArrayList;

/**
 * Lists the units of the dialog's selectionData, one name row per range. A row's Quad tag carries
 * the section in top and the range index in right for SectionClickListener.
 */
public class MeasurementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SelectMeasurementDialog dialog;
    public ArrayList<Quad> items = new ArrayList<>();

    public MeasurementAdapter(SelectMeasurementDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * span goes through EnumMappings.ordinal as the view type (11: name row).
     */
    public enum DisplaySection {
        /**
         * The only section: value goes into Quad.top and span into Quad.bottom.
         */
        units(0, 11);
        public final int value, span;

        DisplaySection(int value, int span) {
            this.value = value;
            this.span = span;
        }

        public static DisplaySection fromValue(int value) {
            for (DisplaySection section : values()) {
                if (section.value == value) return section;
            }
            // Any value other than 0 throws, so every Quad.top must come from this enum.
            throw new IllegalArgumentException("Could not match section");
        }
    }

    /**
     * Rebuilds items on every call; no selectionData gives 0 rows.
     */
    @Override
    public int getItemCount() {
        ArrayList<Quad> rows = new ArrayList<>();
        int position = 0;
        for (DisplaySection section : DisplaySection.values()) {
            // Example: 3 ranges give Quad(0,0,0,11), Quad(1,0,1,11) and Quad(2,0,2,11), a count of
            // 3.
            int end = dialog.selectionData != null ? dialog.selectionData.ranges.size() : 0;
            for (int row = 0; row != end; row++) {
                rows.add(new Quad(position, section.value, row, section.span));
                position++;
            }
        }
        this.items = rows;
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return EnumMappings.ordinal(items.get(position).bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Quad item = items.get(position);
        // item.right is the index into ranges, so selectionData must still have the ranges it had
        // when getItemCount ran.
        EditorRange range = dialog.selectionData.ranges.get(item.right);
        NameViewHolder nameHolder = (NameViewHolder) holder;
        nameHolder.itemView.setOnClickListener(dialog.sectionListener);
        nameHolder.itemView.setTag(item);
        nameHolder.itemView.setEnabled(true);
        // The unit's display name is preferred; without it the row falls back to the raw uom
        // string.
        if (range.uomValue != null && range.uomValue.displayName != null) {
            nameHolder.nameView.setText(range.uomValue.displayName);
        } else {
            nameHolder.nameView.setText(range.uom);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast in onBindViewHolder holds only if EnumMappings returns a NameViewHolder for the
        // name row's view type.
        return EnumMappings.createViewHolder(viewType, parent);
    }
}
