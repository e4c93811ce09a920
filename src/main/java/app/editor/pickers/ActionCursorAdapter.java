/*
 * Binds cursor rows to single-line list items. newView inflates the row layout, and bindView shows
 * the action_label column as text. It also stores action_number and the label as view tags under
 * R.string.value and R.string.alias, so an item click handler can read them back from the clicked
 * row.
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

public class ActionCursorAdapter extends CursorAdapter {
    public ActionCursorAdapter(Context context, Cursor values) {
        // A flags value of 0 means the adapter does not watch the cursor for data changes on its
        // own.
        super(context, values, 0);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        return inflater.inflate(R.layout.list_item_single, parent, false);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        TextView textViewName = view.findViewById(R.id.text_view_name);

        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no column of
        // that name.
        String label = cursor.getString(cursor.getColumnIndexOrThrow("action_label"));
        String number = cursor.getString(cursor.getColumnIndexOrThrow("action_number"));

        textViewName.setText(label);
        view.setTag(R.string.value, number);
        view.setTag(R.string.alias, label);
    }
}
