/*
 * Lists rows from either the network table or the portal account table, chosen by matching the
 * launching data URI against codes 100 and 118. Loader id 1 queries the chosen table;
 * onLoadFinished hands the cursor to the adapter and may act on it. If the list is empty, the add
 * screen opens and pendingSingleSelect is set. A later load holding exactly one row then picks it
 * automatically: for networks it inserts a hub-network relation row, and for portals it returns
 * the row's id and name as the result. The footer Add and Cancel buttons and item clicks go to
 * listener classes that receive this activity.
 */
package com.telrenix.udmobile.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.client.main.screens.ItemClickListener;
import app.client.main.screens.AddNewClickListener;
import app.client.main.screens.CancelClickListener;
import app.model.DatabaseContract;
import app.isy.database.DatabaseContract.HubNetworkRelationColumns;
import app.isy.database.DatabaseContract.NetworkColumns;
import app.isy.database.DatabaseContract.PortalAccountColumns;
import ui.sqllist.SqlListCursorAdapter;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;

public class SqlListDialogActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int UNSET_VALUE = 0;
    public String logTag = SqlListDialogActivity.class.getSimpleName();

    /**
     * False until openAddScreen runs; while true, an empty result no longer reopens the add
     * screen, and a single-row result is picked automatically.
     */
    public boolean pendingSingleSelect = false;

    public Uri currentUri;

    public ListView listView;
    /**
     * Latest cursor delivered by the loader; returnPortalResult reads the account name from its
     * current row.
     */
    public Cursor cursor;
    public SqlListCursorAdapter cursorAdapter;
    public ProgressBar progressBar;

    public View emptyListView;
    public TextView emptySubtitleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_dialog_list_view);
        this.setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        currentUri = intent.getData();
        Log.v(logTag, "mCurrentUri: " + currentUri);

        listView = (ListView) findViewById(R.id.list_view);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_center_view);


        TextView titleText = (TextView) findViewById(R.id.empty_title_text);
        emptySubtitleView = (TextView) findViewById(R.id.empty_subtitle_text);
        RelativeLayout scanOptionGroup = (RelativeLayout) findViewById(R.id.numerical_input_layout);
        EditText hubIp = (EditText) findViewById(R.id.edit_text_set_point);
        Button cancelButton = (Button) findViewById(R.id.button_cancel);
        Button updateHubIp = (Button) findViewById(R.id.button_update);

        emptyListView = findViewById(R.id.empty_list_view);
        emptyListView.setVisibility(View.GONE);
        // Starts with no cursor; rows appear only after onLoadFinished swaps one in.
        cursorAdapter = new SqlListCursorAdapter(this, null, currentUri);
        listView.setAdapter(cursorAdapter);
        addFooterButtons();
        emptySubtitleView.setText("There are not items here.\n PLEASE Add");
        listView.setOnItemClickListener(new ItemClickListener(this));
        setTitle("");
        // Id 1 is the only loader id onCreateLoader accepts; any other id throws there.
        getSupportLoaderManager().initLoader(1, null, this);
    }

    /**
     * Adds two footer rows under the list: an Add button labelled for the matched table and a
     * Cancel button. A URI matching neither 100 nor 118 throws here, so onCreate fails before the
     * loader starts.
     */
    public final void addFooterButtons() {
        // Both footers inflate the same layout, so each button is found by the same view id.
        View addButtonView = View.inflate(getApplicationContext(), R.layout.button_item_all_caps, null);
        Button addButton = (Button) addButtonView.findViewById(R.id.button_cancel);
        switch (DatabaseContract.URI_MATCHER.match(currentUri)) {
            case 100: {
                addButton.setText("Add New Network");
                break;
            }
            case 118: {
                addButton.setText("Add New Portal Account");
                break;
            }
            default: {
                throw new IllegalArgumentException("Could not match uri");
            }
        }
        listView.addFooterView(addButtonView);
        addButton.setOnClickListener(new AddNewClickListener(this));
        View cancelButtonView = View.inflate(getApplicationContext(), R.layout.button_item_all_caps, null);
        Button cancelButton = (Button) cancelButtonView.findViewById(R.id.button_cancel);
        cancelButton.setText(R.string.cancel);
        listView.addFooterView(cancelButtonView);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public final void openAddScreen() {
        // Set before leaving so that the next load, after the user returns, can pick a newly added
        // row.
        pendingSingleSelect = true;
        Intent addNewIntent;
        switch(DatabaseContract.URI_MATCHER.match(currentUri)) {
            case 100: {
                addNewIntent = new Intent(getApplicationContext(), NetworkSettings.class);
                break;
            }
            case 118: {
                addNewIntent = new Intent(getApplicationContext(), PortalsActivity.class);
                break;
            }
            default: {
                throw new IllegalArgumentException("Could not match uri");
            }
        }
        // The editor receives the same URI this list was opened with.
        addNewIntent.setData(currentUri);
        startActivity(addNewIntent); // Return to onResume
    }

    /**
     * The hub id comes from the launching intent as a string extra, and the network id comes from
     * the picked row. On a failed insert (null Uri) the dialog stays open with a failure toast; on
     * success it closes.
     */
    public final void insertNetworkRelation(long networkId) {
        ContentValues createRelation = new ContentValues();
        createRelation.put("hub_id",
                getIntent().getStringExtra("EXTRA_HUB_ID"));
        createRelation.put("network_id", networkId);
        Uri insertedRow =
                getContentResolver().insert(HubNetworkRelationColumns.contentUri, createRelation);
        if (insertedRow == null) {
            Toast.makeText(this, getString(R.string.editor_insert_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.editor_insert_successful),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Precondition: the cursor is on the row whose id is passed, because the name is read from its
     * current position; onLoadFinished calls moveToFirst before calling this.
     */
    public final void returnPortalResult(long portalId) {
        Intent data = new Intent();
        data.putExtra("BUNDLE_KEY_PORTAL_SQL_ID_LONG", portalId);
        data.putExtra("BUNDLE_KEY_PORTAL_NAME_STRING",
                cursor.getString(cursor.getColumnIndexOrThrow("account_name")));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderID, Bundle args) {
        progressBar.setVisibility(View.VISIBLE);
        switch(DatabaseContract.URI_MATCHER.match(currentUri)) {
            case 100: {
                this.setTitle("Add System Network Relation");
                String[] columns = new String[]{
                        "_id",
                        "name",
                        "ssid"};
                switch (loaderID) {
                    case 1:
                        // return all rows of the network table
                        return new CursorLoader(this, NetworkColumns.contentUri, columns, null, null, null);
                    default: {
                        throw new IllegalArgumentException("Could not match loaderId");
                    }
                }
            }
            case 118: {
                this.setTitle("Link Portal Account");
                String[] columns = new String[]{"*"};
                switch (loaderID) {
                    case 1:
                        // return everything in portal account table
                        return new CursorLoader(this, PortalAccountColumns.contentUri, columns, null, null, null);
                    default: {
                        throw new IllegalArgumentException("Could not match loaderId");
                    }
                }
            }
            default: {
                this.setTitle("Could not find uri");
                return null;
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        progressBar.setVisibility(View.GONE);
        int sqlId = loader.getId();
        this.cursor = cursor;
        // Every case falls into the same block, so the handling below runs for any URI.
        switch (DatabaseContract.URI_MATCHER.match(currentUri)) {
            case 100:
            case 118:
            default: {
                this.cursorAdapter.swapCursor(cursor);
                // Example: the first load returns 0 rows, so the add screen opens and
                // pendingSingleSelect becomes true. After one network is saved, a load with 1 row
                // inserts a relation for that row's _id. With 2 or more rows nothing is picked
                // automatically.
                if (cursor.getCount() == 0 && !pendingSingleSelect) { // If empty, force them to open edit screen
                    openAddScreen();
                } else if (cursor.getCount() == 1 && pendingSingleSelect) {
                    cursor.moveToFirst();
                    switch (DatabaseContract.URI_MATCHER.match(currentUri)) {
                        case 100: {
                            insertNetworkRelation(
                                    cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                            break;
                        }
                        case 118: {
                            returnPortalResult(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                            break;
                        }
                        default: {
                            Toast.makeText(this,
                                    "not set up see listview.setOnItemClickListener",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch(DatabaseContract.URI_MATCHER.match(currentUri)) {
            case 100: {
                break;
            }
            case 118: {
                break;
            }
        }
        // Detaches the cursor from the adapter so the list no longer reads from it once the loader
        // resets.
        this.cursorAdapter.swapCursor(null);
    }
}
