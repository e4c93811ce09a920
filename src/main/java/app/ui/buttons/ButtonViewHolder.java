/*
 * Caches the text view and button that the constructor finds by id in a RecyclerView row, so they
 * are looked up only once per holder. VIEW_TYPE is a constant 0.
 */
package app.ui.buttons;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

public class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final static int VIEW_TYPE = 0; 

    public final TextView textView;
    public final Button button;

    public ButtonViewHolder(View root) {
        super (root);
        textView = (TextView) root.findViewById(R.id.text_view);
        button = (Button) root.findViewById(R.id.button);
    }
}
