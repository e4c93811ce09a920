/*
 * Wraps a RecyclerView row whose layout holds a text view with id text_view and a SwitchCompat
 * with id switch_view. VIEW_TYPE is a constant 0.
 */
package app.ui.switches;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

public class SwitchViewHolder extends RecyclerView.ViewHolder {
    
    public final static int VIEW_TYPE = 0; 

    public SwitchViewHolder(View root) {
        super (root);
        TextView textView = (TextView) root.findViewById(R.id.text_view);
        SwitchCompat switchView = (SwitchCompat) root.findViewById(R.id.switch_view);
    }
}
