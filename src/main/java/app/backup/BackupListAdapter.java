/*
 * Supplies a fixed four-row list for the backup screen: a header with an icon, an explanatory
 * text, and import and export buttons. getCount rebuilds the items list from the ItemType values
 * in declaration order, and getView reads that list by position, so getCount has to run before
 * getView, as an AdapterView does when it lays out rows. The button rows carry their own click
 * listener because every row reports itself disabled.
 */
package app.backup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

/**
 * Adapter for the backup import export list
 */

public class BackupListAdapter extends BaseAdapter {

    public final String tag = BackupListAdapter.class.getSimpleName();

    /**
     * Declaration order sets row order, and getCount adds one row per value.
     */
    public enum ItemType {
        header,
        textView,
        importButton,
        exportButton,
    }

    public LayoutInflater inflater;
    /**
     * Rebuilt on every getCount call and empty until the first one.
     */
    public ArrayList<ListItem> items;

    /**
     * @param activity context used to get the layout inflater
     */
    public BackupListAdapter(Context activity) {
        Log.v(tag, "init");

        // Get layout inflater
        inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        items = new ArrayList<>();
    }

    public class ListItem {
        public int id; // identifier unique within the list
        public ItemType type; // section enum
        public int position; // position within the section

        public ListItem(int id, ItemType type, int position) {
            this.id = id;
            this.type = type;
            this.position = position;
        }
    }

    @Override
    public int getCount() {
        // Starting from a new list each time keeps the count at four however often it is asked,
        // instead of appending duplicates.
        items = new ArrayList<>();
        Log.v(tag,"getCount");

        int id = 0;


        // Each inner loop stops when position reaches 1, so every section adds one row; id keeps
        // counting across sections, giving header 0, textView 1, importButton 2 and exportButton
        // 3.
        for (ItemType section : ItemType.values()) {
            switch (section) {


                case header:
                    // add items for this section
                    for (int position = 0; position != 1; position++, id++)
                        items.add(new ListItem(id, section, position));
                    break;

                case textView:
                    // add items for this section
                    for (int position = 0; position != 1; position++, id++)
                        items.add(new ListItem(id, section, position));
                    break;

                case importButton:
                    // add items for this section
                    for (int position = 0; position != 1; position++, id++)
                        items.add(new ListItem(id, section, position));
                    break;


                case exportButton:
                    // add items for this section
                    for (int position = 0; position != 1; position++, id++)
                        items.add(new ListItem(id, section, position));
                    break;


                default:
                    // Reached only if a new ItemType value is added without a case here.
                    throw new IllegalArgumentException("could not match section");
            }

        }

        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows have no data object; getView works from items instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, and with one row per section it equals that row's
        // ListItem.id.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on items filled by getCount; a position past its size throws.
        final ListItem item = items.get(position);
        switch (item.type) {

            case header: {
                View itemView = inflater.inflate(R.layout.cell_node_dashboard_header, parent, false);
                ImageView icon = itemView.findViewById(R.id.icon_in_colored_circle);
                icon.setImageResource(R.drawable.backup_cloud);
                return itemView;
            }

            case textView: {
                View itemView = inflater.inflate(R.layout.cell_textview_left, parent, false);
                TextView listItemText = itemView.findViewById(R.id.text_view);
                String message = "Backup or Restore.\n" +
                        "Note: Passwords and Portal Credentials must be reset after import.";
                listItemText.setText(message);
                return itemView;
            }

            // Both button types share one builder, which picks the label from the item type.
            case importButton:
                return buildButtonItem(parent, item);

            case exportButton:
                return buildButtonItem(parent, item);



            default:
                throw new IllegalArgumentException("Could not match view Type");
        }

    }

    /**
     * Builds button layout for backup fragment
     *
     * @param parent parent view group
     * @param item list item of the button
     * @return the inflated button view
     */
    public View buildButtonItem(ViewGroup parent, ListItem item) {
        ItemType type = item.type;
        View itemView = inflater.inflate(R.layout.button_item_all_caps_spaced, parent, false);
        // The button is looked up under the button_cancel id of the shared layout and is used for
        // both import and export.
        Button importExportButton = itemView.findViewById(R.id.button_cancel);

        // set text based on specified button type
        switch (type) {
            case importButton:

                importExportButton.setText(R.string.import_string);
                break;
            case exportButton:
                importExportButton.setText(R.string.export);
                break;

            default:
                // Only reached if a non-button item is passed in.
                importExportButton.setText(R.string.error);
        }

        final int arg1 = item.position;
        final ItemType arg2 = item.type;
        final long arg3 = item.id;
        Log.v(tag, "viewClickListener set");
        // Position and id travel with the button as tags keyed by resource ids.
        importExportButton.setTag(R.string.position, arg1);
        importExportButton.setTag(R.string.id, arg3);

        // The listener receives the adapter, the item type and the whole row view.
        importExportButton.setOnClickListener(new ButtonClickListener(this, arg2, itemView) );
        return itemView;
    }



    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so the list does not treat rows as selectable; taps go to
        // each button's own listener instead.
        return false;
    }

}
