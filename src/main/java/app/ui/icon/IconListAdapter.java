/*
 * Shows the dialog's current icons list as rows in a single section. getItemCount rebuilds items
 * from dialog.icons on each call, and getItemViewType and onBindViewHolder look up positions in
 * that list. The list is therefore redone whenever the dialog calls notifyDataSetChanged after
 * changing icons. Each row is tagged with its Quad so that the dialog's iconClickListener can find
 * the picked icon by item.right.
 */
package app.ui.icon;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.enums.EnumMappings;
import app.model.DrawableResourceEnumConverter;
import common.text.StringUtils;
import app.ui.imagerow.ImageRowHolder;
import app.util.Quad;

public class IconListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public IconListAdapter(IconPickerDialog dialog) {
        this.dialog = dialog;
    }

    public final String tag = IconListAdapter.class.getSimpleName();
    public final IconPickerDialog dialog;

    /**
     * The single section has code 0. Its second value goes into each Quad's bottom field and from
     * there to EnumMappings as the view type.
     */
    public enum IconSection {
        initial(0, 9);

        public final int code, value;

        IconSection(final int code, final int value) {
            this.value = value;
            this.code = code;
        }

        public static IconSection fromCode(final int code) {
            for (IconSection t : IconSection.values())
                if (t.code == code) return t;
            throw new IllegalArgumentException("Could not match section");
        }
    }

    @Override
    public int getItemCount() {
        final ArrayList<Quad> items = new ArrayList<>();
        int position = 0;
        for (IconSection section : IconSection.values()) {
            int end;
            switch (section) {
                case initial: {
                    // There is one row per icon, and an empty list gives zero rows.
                    end = dialog.icons.size();
                    break;
                }
                default:
                    throw new IllegalArgumentException("could not match section");
            }
            for (int row = 0; row != end; row++) {
                // item.right is the index into dialog.icons, used both when binding and when
                // clicking.
                items.add(new Quad(position, section.code, row, section.value));
                position++;
            }
        }
        this.items = items;
        return items.size();
    }

    public ArrayList<Quad> items;

    @Override
    public int getItemViewType(int position) {
        final Quad item = items.get(position);
        StringUtils.logBuilderInt(StringUtils.newBuilder("getItemViewType: "), item.top, tag);
        return EnumMappings.ordinal(item.bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Quad item = items.get(position);
        switch (IconSection.fromCode(item.top)) {
            case initial: {
                Log.v(tag, "favorite Icon onBind");
                final DrawableResourceEnumConverter.NodeSettings settings = dialog.icons.get(item.right);
                // The label is the constant's toString() with each underscore turned into a space,
                // so "A_B" shows as "A B".
                final String text = settings.toString().replace("_", " ");
                final int id = settings.iconRes;
                final boolean isFolder = settings.isFolder;
                final View.OnClickListener host = dialog.iconClickListener;

                final ImageRowHolder irh = (ImageRowHolder) holder;

                irh.itemView.setOnClickListener(host);
                // The tag is read back by iconClickListener to find the section and row.
                irh.itemView.setTag(item);
                irh.itemView.setEnabled(true);
                irh.nameText.setText(text);
                irh.centerImage.setImageResource(id);

                // The menu image marks a folder row. Its visibility is set both ways because
                // holders are recycled between folder rows and leaf rows.
                if (isFolder) {
                    irh.menuImage.setVisibility(View.VISIBLE);
                } else {
                    irh.menuImage.setVisibility(View.GONE);
                }
                break;
            }
            default:
                Log.v(tag, "Could not match holder Type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }
}
