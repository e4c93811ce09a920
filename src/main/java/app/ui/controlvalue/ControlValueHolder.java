/*
 * Only caches the three text views of a control-value row for name, value and unit; it has no bind
 * method, so whoever uses it sets their text directly.
 */
package app.ui.controlvalue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

public class ControlValueHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final TextView controlName;
    public final TextView valueText;
    public final TextView uomName;

    public ControlValueHolder(View itemView) {
        super(itemView);
        controlName = (TextView) itemView.findViewById(R.id.text_view_control_name);
        valueText = (TextView) itemView.findViewById(R.id.text_view_value);
        uomName = (TextView) itemView.findViewById(R.id.text_view_uom_name);
    }
}
