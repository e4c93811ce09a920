package app.editor.pickers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import app.model.DatabaseContract;

import com.telrenix.udmobile.R;

/**
 * {@link CursorAdapter} that binds a {@link Cursor} to a {@link TextView} for a {@link android.widget.ListView} of
 * items being displayed.
 */

public class SuffixCursorAdapter extends CursorAdapter {

    public static final String TAG = SuffixCursorAdapter.class.getName();
    public Uri tableUri;

    public SuffixCursorAdapter(Context context, Cursor values, Uri tableUri) {
        // The cursor argument is not used, so the adapter starts with no cursor. Rows appear only
        // once one is swapped or changed in.
        super(context, null, 0);
        this.tableUri = tableUri;
        Log.v(TAG, "tableUri is: " + this.tableUri);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        return inflater.inflate(R.layout.list_item_single, parent, false);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        TextView layoutName = view.findViewById(R.id.text_view_name);

        // Shown as-is for rows of any table other than the one matched below.
        String columnValue = "List item name not set see SingleItemCursorAdapter.java";

        // Only the UOM suffix table (matcher code 3009) has a column to show
        if (DatabaseContract.URI_MATCHER.match(tableUri) == 3009) {
            columnValue = cursor.getString(cursor.getColumnIndexOrThrow("suffix"));
        }

        layoutName.setText(columnValue);
    }
}
