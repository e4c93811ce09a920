/*
 * Binds cursor rows to single-line list items. newView inflates the row layout, and bindView shows
 * the name column as text. It stores the value column and the name as view tags under
 * R.string.value and R.string.alias, which item click handlers read back from the tapped row.
 */
package app.editor.pickers;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.telrenix.udmobile.R;

/**
 * {@link CursorAdapter} subclass that binds a {@link Cursor} to TextViews for a {@link android.widget.ListView} of
 * items.
 */

public class NameValueCursorAdapter extends CursorAdapter {
    public NameValueCursorAdapter(Context context, Cursor values) {
        // With flags 0 the adapter registers no content observer, so cursor changes are not picked
        // up by themselves.
        super(context, values, 0);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        return inflater.inflate(R.layout.list_item_single, parent, false);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        TextView textViewName = view.findViewById(R.id.text_view_name);

        // Both columns must exist in the cursor, or getColumnIndexOrThrow throws
        // IllegalArgumentException.
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));

        textViewName.setText(name);
        view.setTag(R.string.value, value);
        view.setTag(R.string.alias, name);
    }
}
