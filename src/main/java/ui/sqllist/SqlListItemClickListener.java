package ui.sqllist;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.model.DatabaseContract;

import com.telrenix.udmobile.activities.NetworkSettings;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;
import com.telrenix.udmobile.activities.mainActivity.sqlList.SqlListFragment;

/**
 * Purpose: Class to listen for the clicks on the SQL list. Launches the correct Activity depending on which
 * ListView was clicked (based on the table Uri that is associated with the ListView)
 */

public class SqlListItemClickListener implements AdapterView.OnItemClickListener {
    public final SqlListFragment fragment;
    public SqlListItemClickListener(SqlListFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * This opens the screen for the clicked row. The list gives the row's _id as id, so the opened
     * activity receives the table Uri with that id appended, for example .../5 for _id 5.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Intent for the Activity that shows the clicked item
        Intent editorIntent;
        // The match code picks the target: 100 opens NetworkSettings, 102 opens SystemsActivity
        // and 118 opens PortalsActivity. The same three codes pick the row layout in
        // SqlListCursorAdapter.
        final int match = DatabaseContract.URI_MATCHER.match(fragment.uri);
        // the Uri is put into the Bundle as a String
        final String URI_KEY = "URI";
        Bundle extras = new Bundle();
        // append the _ID of the clicked item to the table uri
        Uri currentUri = ContentUris.withAppendedId(fragment.uri, id);
        extras.putString(URI_KEY, currentUri.toString());
        switch (match) {
            case 100:
                // set up an intent to start NetworkSettings Activity
                editorIntent = new Intent(fragment.getContext(), NetworkSettings.class);
                // send the uri to the NetworkSettings Activity
                editorIntent.setData(currentUri);
                // start the NetworkSettings Activity
                fragment.startActivity(editorIntent);
                break;
            case 102:
                // set up an intent to start SystemsActivity
                editorIntent = new Intent(fragment.getContext(), SystemsActivity.class);
                // send the uri with the data
                editorIntent.setData(currentUri);
                // start the SystemsActivity
                fragment.startActivity(editorIntent);
                break;
            case 118:
                editorIntent = new Intent(fragment.getContext(), PortalsActivity.class);
                // send the uri with the data
                editorIntent.setData(currentUri);
                // start the PortalsActivity
                fragment.startActivity(editorIntent);
                break;
            // Any other table only shows a toast, and nothing is started.
            default:
                Toast.makeText(fragment.getContext(),
                        "not set up see listview.setOnItemClickListener",
                        Toast.LENGTH_LONG).show();
        }
    }

}
