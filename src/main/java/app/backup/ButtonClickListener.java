package app.backup;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.telrenix.udmobile.R;

/**
 * Forwards a click on an import or export button to the list as an item click, with the row's
 * ItemType set under R.string.section_enum for BackupItemClickListener.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final BackupListAdapter adapter;
    public final BackupListAdapter.ItemType type;
    public final View row;

    public ButtonClickListener(BackupListAdapter adapter, BackupListAdapter.ItemType type, View row) {
        this.adapter = adapter;
        this.type = type;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        Log.v(adapter.tag, "viewClickListener onClick Called");
        // The row's parent must be the ListView; position and id were set as tags when the button
        // was built.
        ListView parent = (ListView) row.getParent();
        view.setTag(R.string.section_enum, type);
        Integer position = (Integer) view.getTag(R.string.position);
        Long id = (Long) view.getTag(R.string.id);
        parent.performItemClick(view, position, id);
    }
}
