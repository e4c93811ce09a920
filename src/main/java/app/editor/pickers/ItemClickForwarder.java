/*
 * Turns a click on a button inside a list row into an item click on that row's ListView, so one
 * OnItemClickListener handles both kinds of tap.
 */
package app.editor.pickers;

import android.view.View;
import android.widget.ListView;

import com.telrenix.udmobile.R;

public class ItemClickForwarder implements View.OnClickListener {
    public final View itemView;

    public ItemClickForwarder(View itemView) {
        this.itemView = itemView;
    }

    public void onClick(View v) {
        // The row's direct parent must be a ListView, or this cast fails.
        ListView parent = (ListView) this.itemView.getParent();

        Integer position = (Integer) v.getTag(R.string.position);
        Long id = (Long) v.getTag(R.string.id);

        // The clicked button is passed instead of the row, so the listener can tell the two apart
        // by view id.
        parent.performItemClick(v, position, id);
    }
}
