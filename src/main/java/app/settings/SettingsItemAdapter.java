/*
 * Shows SettingsItem rows in a list by reusing the editable node cell layout. Each row sets its
 * label, its gray value text and its icon from the item's resource ids. The row also hides the
 * menu area and the status image that this layout carries, and makes the left icon area not
 * clickable.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class SettingsItemAdapter extends ArrayAdapter<SettingsItem> {
    public SettingsItemAdapter(Context context, ArrayList<SettingsItem> items) {
        // Passing 0 as the layout id works because getView inflates its own layout instead of
        // relying on the base class.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as given, so every field below is set again on each call, not
        // only after inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.cell_node_item_editable, parent, false);

        }

        SettingsItem item = getItem(position);
        TextView textView = convertView.findViewById(R.id.text_view_node_name);
        textView.setText(item.name);

        TextView textValueView = convertView.findViewById(R.id.text_view_node_value);
        // setTextAppearance(int) needs API level 23 or higher.
        textValueView.setTextAppearance(R.style.SmallTextStyleGray);
        textValueView.setText(item.value);

        RelativeLayout parentLayout = convertView.findViewById(R.id.linear_layout_menu);
        parentLayout.setVisibility(View.GONE);

        ImageView statusImageView = convertView.findViewById(R.id.image_view_status);
        statusImageView.setVisibility(View.GONE);

        ImageView imageView = convertView.findViewById(R.id.image_view_node_image);
        imageView.setImageResource(item.iconRes);

        LinearLayout layout = convertView.findViewById(R.id.linear_layout_left_icon);
        layout.setClickable(false);

        return convertView;
    }

}
