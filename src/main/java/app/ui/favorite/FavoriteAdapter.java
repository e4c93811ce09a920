/*
 * Shows one row per entry of the dialog's items list. getItemCount rebuilds the adapter's Quad
 * index on every call, with one Quad per item. getItemViewType and onBindViewHolder read that
 * index. Each bound row shows its type's label and sends row clicks to the dialog's
 * itemClickListener, with the Quad as the view tag.
 */
package app.ui.favorite;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.favorites.FavoriteChildType;
import app.ui.controls.ControlViewHolder;
import app.util.Quad;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 1. Fields
    // 1.1 immutable data
    public final String TAG = FavoriteAdapter.class.getSimpleName();
    public final FavoriteDialog dialog;
    // 1.2 mutable data
    public ArrayList<Quad> items;

    // 2. Adapter functions
    @Override
    public int getItemViewType(int position) {
        // Reads the Quad that getItemCount built for this position. The value from
        // EnumMappings.ordinal becomes the viewType passed to onCreateViewHolder.
        Quad quad = items.get(position);
        Log.v(TAG, "getItemViewType: "+quad.top);
        return EnumMappings.ordinal(quad.bottom);
    }

    @Override
    public int getItemCount() {
        // Rebuilds items from scratch on every call. With three dialog items, the initial section
        // adds Quad(0, 0, 0, 8) through Quad(2, 0, 2, 8) in constructor argument order, and the
        // count is 3. initial is the only section, so the throwing default is not reached.
        int total = 0;
        items = new ArrayList<>();
        for (SectionType section:SectionType.values()) {
            switch (section) {
                case initial: {
                    for (int i = 0; i < dialog.items.size(); i++, total++) {
                        items.add(new Quad(total, section.code, i, section.rowType));
                    }
                }
                break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }
        }
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder safe_holder, int position) {
        final Quad quad = items.get(position);
        // The Quad's top value is read as the section code. findBy throws if that code matches no
        // section.
        int holderType = quad.top;
        SectionType type = findBy(holderType);
        switch (type) {
            case initial:
                Log.v(TAG, "favorite Icon onBind");
                // right indexes the same dialog.items list that getItemCount counted, and
                // labelResId gives the text shown.
                FavoriteChildType favoriteType = dialog.items.get(quad.right);
                String faveType = safe_holder.itemView.getContext().getString(
                        favoriteType.labelResId
                );
                ControlViewHolder item = (ControlViewHolder) safe_holder;
                TextView nameView = item.nameView;
                TextView valueView = item.valueView;
                View.OnClickListener itemClickListener = dialog.itemClickListener;
                View overviewContainer = item.itemView;
                // The row, edit and move views share the dialog's listener and carry the Quad as
                // tag, which the listener reads back to find the row.
                overviewContainer.setOnClickListener(itemClickListener);
                overviewContainer.setTag(quad);

                overviewContainer.setEnabled(true);
                ImageView editButton = item.editButton;
                editButton.setTag(quad);
                editButton.setOnClickListener(itemClickListener);
                ImageView moveButton = item.moveButton;
                moveButton.setTag(quad);
                moveButton.setOnClickListener(itemClickListener);

                // Text is set on every bind, which overwrites whatever a recycled holder showed
                // before.
                nameView.setText("");
                valueView.setText(faveType);
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

                // Menu, edit and move are hidden, so only the row itself is left to take clicks.
                item.menuImage.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                moveButton.setVisibility(View.GONE);
                break;
            default:
                Log.v(TAG, "Could not match holder Type");
        }
    }

    // Finds the section whose code matches the holder's section code
    private static SectionType findBy(int code) {
        // Linear search over the sections. With only initial defined, code 0 returns it and any
        // other code throws.
        for (SectionType section : SectionType.values()) {
            if (section.code == code) {
                return section;
            }
        }
        throw new IllegalArgumentException("Could not match section");
    }

    /**
     * getItemCount copies each section's code and rowType into every Quad it builds for that
     * section.
     */
    public enum SectionType {
        initial(
                /* section code */ 0,
                /* row type */ 8
                ),
        ;

        public final int code;
        public final int rowType;

        SectionType(int code, int rowType) {
            this.code = code;
            this.rowType = rowType;
        }
    }

    public FavoriteAdapter(FavoriteDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
