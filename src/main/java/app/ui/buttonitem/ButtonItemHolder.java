/*
 * Binds a ButtonItemData to a row made of a label button and three image buttons for menu, move
 * handle and edit. The row and all four buttons share one click listener and carry the same Quad
 * as tag, so the listener can read the row's Quad from whichever view it receives. Each flag in
 * the data shows its button or sets it GONE. The move handle always gets a fixed drag drawable,
 * while the edit icon comes from the data.
 */
package app.ui.buttonitem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Quad;

import com.telrenix.udmobile.R;

public class ButtonItemHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final Button labelButton;
    public final ImageButton menuButton;
    public final ImageButton moveButton;
    public final ImageButton editButton;

    public ButtonItemHolder(View itemView) {
        super(itemView);
        labelButton = (Button) itemView.findViewById(R.id.button_default);
        menuButton = (ImageButton) itemView.findViewById(R.id.image_view_menu);
        moveButton = (ImageButton) itemView.findViewById(R.id.move_image);
        editButton = (ImageButton) itemView.findViewById(R.id.edit_image);
    }

    /**
     * Visibility is set in both branches for every button, so a recycled holder never keeps a
     * button shown from the item it displayed before.
     */
    public void bind(ButtonItemData item, Quad quad, View.OnClickListener onClickListener) {
        this.itemView.setTag(quad);
        this.labelButton.setOnClickListener(onClickListener);
        this.labelButton.setTag(quad);
        this.menuButton.setOnClickListener(onClickListener);
        this.menuButton.setTag(quad);
        this.editButton.setOnClickListener(onClickListener);
        this.editButton.setTag(quad);
        this.moveButton.setOnClickListener(onClickListener);
        this.moveButton.setTag(quad);
        this.labelButton.setText(item.label);
        if (item.showMenuButton) {
            this.menuButton.setVisibility(View.VISIBLE);
        } else {
            this.menuButton.setVisibility(View.GONE);
        }
        if (item.showMoveHandle) {
            this.moveButton.setImageResource(R.drawable.drag_handle_accent);
            this.moveButton.setVisibility(View.VISIBLE);
        } else {
            this.moveButton.setVisibility(View.GONE);
        }
        if (item.showEditButton) {
            this.editButton.setImageResource(item.editIconRes);
            this.editButton.setVisibility(View.VISIBLE);
            // Returning here skips the GONE below; without it a shown edit button would be hidden
            // again at once.
            return;
        }
        this.editButton.setVisibility(View.GONE);
    }
}
