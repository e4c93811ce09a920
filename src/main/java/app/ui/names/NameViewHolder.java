/*
 * Caches the single name text view of a RecyclerView row, found by id when the holder is created.
 */
package app.ui.names;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

public class NameViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final TextView nameView;

    public NameViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.text_view_name);
    }
}
