/*
 * Wraps a control row that has a name, a value, a menu image, and move and edit image buttons.
 * bind copies a ControlItemData onto these views and wires one click listener for the row.
 */
package app.ui.controls;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Quad;

import com.telrenix.udmobile.R;

public class ControlViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    
    public final TextView nameView;
    public final TextView valueView;
    public final ImageView menuImage;
    public final ImageButton moveButton;
    public final ImageButton editButton;

    public ControlViewHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.text_view_control_name);
        valueView = itemView.findViewById(R.id.text_view_value);
        menuImage = itemView.findViewById(R.id.image_view_menu);
        moveButton = itemView.findViewById(R.id.move_image);
        editButton = itemView.findViewById(R.id.edit_image);
    }

    /**
     * The same listener and the same quad tag go on the row, the edit button and the move button.
     * The listener therefore has to tell the views apart and reads the tag to find the item. The
     * menu image gets no listener of its own.
     */
    public void bind (ControlItemData data, Quad quad, View.OnClickListener listener) {
        View root =itemView;

        root.setOnClickListener(listener);
        root.setTag(quad);
        root.setEnabled(data.enabled);

        editButton.setTag(quad);
        editButton.setOnClickListener(listener);

        moveButton.setTag(quad);
        moveButton.setOnClickListener(listener);

        nameView.setText(data.name);

        valueView.setText(data.value);
        // The text size is applied in scaled pixels. The default of 28 from ControlItemData
        // therefore follows the user's font scale.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.textSize);

        // Every visibility branch sets both states. This way, a holder reused for a different row
        // does not keep the menu, edit or move view from its previous data.
        if (data.showMenu) {
            menuImage.setVisibility(View.VISIBLE);
        }
        else {
            menuImage.setVisibility(View.GONE);
        }

        // The edit icon resource is set only when the button is shown. It is add_circle_green or
        // remove_circle, depending on the hide flag read in ControlItemData.
        if (data.showEdit) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setImageResource(data.editIconResId);
        }
        else {
            editButton.setVisibility(View.GONE);
        }

        if (data.showMove) {
            moveButton.setVisibility(View.VISIBLE);
            moveButton.setImageResource(R.drawable.drag_handle_green);
        }
        else {
            moveButton.setVisibility(View.GONE);
        }
    }
}
