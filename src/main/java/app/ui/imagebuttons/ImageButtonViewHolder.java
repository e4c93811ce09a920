/*
 * Wraps a row with a text view and an image button, found by id once in the constructor. bind
 * turns the row into a plain label.
 */
package app.ui.imagebuttons;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Quad;

import com.telrenix.udmobile.R;

public class ImageButtonViewHolder extends RecyclerView.ViewHolder {
    public final static int VIEW_TYPE = 0; 

    public final TextView textView;
    public final ImageButton imageButton;

    public ImageButtonViewHolder(View root) {
        super (root);
        textView = (TextView) root.findViewById(R.id.text_view);
        imageButton = (ImageButton) root.findViewById(R.id.image_button);
    }
    
    /**
     * resId is treated as a string resource and resolved through the row's context. The row's
     * click listener is cleared and the row is disabled, but the quad is still stored as the tag.
     * The image button is hidden, so only the text shows.
     */
    public void bind (int resId, Quad quad, View.OnClickListener listener) {
        View root = this.itemView;

        String text = root.getContext().getString(resId);

        root.setOnClickListener(null);
        root.setTag(quad);
        root.setEnabled(false);

        imageButton.setVisibility(View.GONE);
        textView.setText(text);
    }
}
