package app.editor.pickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.KeyValue;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

/**
 * {@link ArrayAdapter} subclass that binds a String array to TextViews for a {@link android.widget.ListView} of items.
 */

public class NameValueArrayAdapter extends ArrayAdapter<KeyValue> {

    /**
     * Resource id 0 is passed because getView inflates its own row layout.
     */
    public NameValueArrayAdapter(Context context, ArrayList<KeyValue> labels) {
        super(context, 0, labels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        KeyValue keyValue = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_single, parent, false);
        }
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.text_view_name);
        // Populate the data into the template view using the data object
        tvName.setText(keyValue.value);

        // The key goes into the value tag and the label into the alias, matching what
        // ValuePickerItemClick reads. The key must therefore parse as a long. Recycled views get
        // both tags overwritten on each bind.
        convertView.setTag(R.string.value, keyValue.key);
        convertView.setTag(R.string.alias, keyValue.value);

        // Return the completed view to render on screen
        return convertView;
    }
}
