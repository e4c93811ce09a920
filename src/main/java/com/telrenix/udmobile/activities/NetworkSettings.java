package com.telrenix.udmobile.activities;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.isy.database.DatabaseContract.HubNetworkRelationColumns;
import app.isy.database.DatabaseContract.NetworkColumns;
import app.model.DatabaseContract;
import app.mobile.core.ui.CancelDeleteListener;
import app.mobile.core.ui.DeleteConfirmListener;
import app.mobile.core.ui.KeepEditingListener;
import app.mobile.core.ui.PopulateFieldsListener;

import com.telrenix.udmobile.R;

/**
 * Displays the network settings items selected from the list page Sets Local
 * network & local ssid
 */
public class NetworkSettings extends AppCompatActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Log tag.
     */
    public static final String TAG = NetworkSettings.class.getName();
    public Button populateButton;
    public EditText nameField;
    public Uri currentUri;
    public EditText ssidField;

    /**
     * Set by any touch on the name, the SSID or the populate button, whether or not text changes.
     * Only onBackPressed reads it.
     */
    public boolean hasUnsavedChanges = false;

    public View.OnTouchListener changeListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // touch listener on user view
            hasUnsavedChanges = true;
            // Returning false lets the view still take focus, typing and clicks.
            return false;
        }
    };

    /**
     * Create a new relationship and save it into the database.
     *
     * @param networkUri the Uri of the network created to create a relationship to.
     * @param hubId      the hubId to create a relationship to.
     */
    public final void insertRelationship(Uri networkUri, final String hubId) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("hub_id", hubId);
        // The network id is the last segment of the new network's URI. For example, a URI ending
        // in "/7" stores "7".
        values.put("network_id", networkUri.getLastPathSegment());
        // Insert the relationship into the content provider, returning the content Uri for the new
        // relationship.
        Uri newUri = getContentResolver().insert(HubNetworkRelationColumns.contentUri, values);
        // Show a toast message depending on whether or not the insertion was successful.
        if (newUri == null) {
            // If the new content URI is null, then there was an error with insertion.
            Toast.makeText(this, getString(R.string.editor_insert_failed), Toast.LENGTH_SHORT).show();
            Log.v(TAG, "Could not create relationship");
        } else {
            // Otherwise, the insertion was successful and we can display a toast.
            Toast.makeText(this, getString(R.string.editor_insert_successful), Toast.LENGTH_SHORT).show();
            Log.v(TAG, "Created relationship");

        }
    }

    /**
     * Method to display error message.
     *
     */
    public final void showErrorDialog(String message) {

    	/*get the dialog build.
		Pass the variables from strings.xml as required
		attach listeners to set up the behaviour of button actions*/

        AlertDialog.Builder alertDialogueBuilder = new AlertDialog.Builder(this);
        alertDialogueBuilder.setMessage("ERROR: " + message)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        AlertDialog alertDialog = alertDialogueBuilder.create();
        if (alertDialog != null) {
            alertDialog.show();
        }
    }


	/*back button dialog*/


    @Override
    public void onBackPressed() {
        // With nothing touched, back leaves at once. Otherwise the user must choose between
        // discarding and keeping on editing.
        if (!hasUnsavedChanges) {
            super.onBackPressed();
            return;
        }

        DialogInterface.OnClickListener discardButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Close the activity
                finish();
            }
        };
        //get the dialog build.
        //Pass the variables from strings.xml as required
        //attach listeners to set up the behaviour of button actions
        AlertDialog.Builder alertDialogueBuilder = new AlertDialog.Builder(this);
        alertDialogueBuilder.setMessage(R.string.unsaved_changes_dialog_msg)
                .setPositiveButton(R.string.discard, discardButtonClickListener)
                .setNegativeButton(R.string.keep_editing, new KeepEditingListener(this));

        AlertDialog alertDialog = alertDialogueBuilder.create();
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_settings);
        nameField = (EditText) findViewById(R.id.edittext_network_name);
        ssidField = (EditText) findViewById(R.id.edittext_network_ssid);
        populateButton = (Button) findViewById(R.id.button_populate_fields);
        nameField.setOnTouchListener(changeListener);
        ssidField.setOnTouchListener(changeListener);
        populateButton.setOnTouchListener(changeListener);
        // Same view as populateButton. Its touch listener returns false, so this click listener
        // still fires.
        Button button = (Button) findViewById(R.id.button_populate_fields);
        button.setOnClickListener(new PopulateFieldsListener(this));
        Intent intent = getIntent();
        Uri uri = intent.getData();
        int matchCode = DatabaseContract.URI_MATCHER.match(uri);
        switch (matchCode) {
            // uri of the whole network list: add a new network
            case 100:
                setTitle(R.string.settings_add_local_networks);
                // currentUri stays null in this mode, so onPrepareOptionsMenu hides Delete.
                invalidateOptionsMenu();
                break;
            // uri of a single network: edit it
            case 101:
                setTitle(R.string.settings_edit_local_networks);
                // Must be set before initLoader, because onCreateLoader builds the query from it.
                currentUri = uri;
                Log.v(TAG, "uri is: " + currentUri);
                // Loader id 1 must match the cases in onCreateLoader, onLoadFinished and
                // onLoaderReset. Any other id gets no loader and is ignored.
                getLoaderManager().initLoader(1, null, this);
                break;

            default:
                throw new IllegalArgumentException(
                        "Can not load this page as uri does not match an excepted uri");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // onLoadFinished reads these columns back by name. A column missing here makes
        // getColumnIndexOrThrow throw.
        String[] projection = {"_id", "name", "ssid"};
        switch (id) {
            case 1:
                // Generate and return new CursorLoader
                Log.v(TAG, "onCreateLoader Called ID is: " + id);
                return new CursorLoader(this, currentUri, projection, null, null, null);
            default:
                // An invalid id was passed in
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        int id = loader.getId();
        switch (id) {
            case 1:
                Log.v(TAG, "onLoadFinished Called ID is: " + id);
                // An empty result leaves both fields as they are.
                if (cursor.moveToFirst()) {
                    String networkId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String ssid = cursor.getString(cursor.getColumnIndexOrThrow("ssid"));
                    nameField.setText(name);
                    ssidField.setText(ssid);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        int id = loader.getId();
        switch (id) {
            case 1:
                Log.v(TAG, "onLoaderReset Called ID is: " + id);
                nameField.setText(null);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    ;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Consumed with no further action.
                return true;
            case R.id.action_save:
                Log.v(TAG, "networkDataNoDuplicateValidation Called");
                ContentValues values = new ContentValues();
                // Text is stored as typed, untrimmed. Empty fields are saved as empty strings.
                values.put("name", nameField.getText().toString());
                values.put("ssid", ssidField.getText().toString());
                // A null currentUri means add mode; otherwise the shown network is updated.
                if (currentUri == null) {
                    try {
                        Log.v(TAG, " mCurrentNetworkURI is null Robin ");
                        Uri newUri = getContentResolver().insert(NetworkColumns.contentUri, values);
                        // Show a toast message depending on whether or not the insertion was successful.
                        if (newUri == null) {
                            // If the new content URI is null, then there was an error with insertion.
                            Toast.makeText(this, getString(R.string.editor_insert_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            // Otherwise, the insertion was successful and we can display a toast.
                            Toast.makeText(this, getString(R.string.editor_insert_successful), Toast.LENGTH_SHORT).show();
                            // Create Relationship
                            Intent senderIntent = getIntent();
                            // The new network is linked to a hub only when the caller passed a
                            // non-empty "hubId" extra. The activity finishes only after a
                            // successful insert.
                            String onBoardingHubId = senderIntent.getStringExtra("hubId");
                            if (onBoardingHubId != null && !onBoardingHubId.isEmpty()) {
                                insertRelationship(newUri, onBoardingHubId);
                            }
                            finish();
                        }
                    } catch (Exception e) {
                        // Any provider exception is shown in a dialog, and the activity stays open
                        // for another try.
                        showErrorDialog("Could not insert item: " + e);
                    }
                } else {
                    Log.v(TAG, " mCurrentNetworkURI is not null Robin ");
                    try {
                        // Anything other than exactly one affected row is reported as failure.
                        // Only one row shows success and finishes.
                        int rowsAffected = getContentResolver().update(currentUri, values, null, null);
                        // Show a toast message depending on whether or not the update was successful.
                        if (rowsAffected != 1) {
                            // If no row or more than one row was affected, report a failure.
                            Toast.makeText(this, getString(R.string.editor_insert_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            // Otherwise, the update was successful and we can display a toast.
                            Toast.makeText(this, getString(R.string.editor_insert_successful), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        showErrorDialog("Could not update item: " + e);
                    }
                }
                return true;
            case R.id.action_delete:

            	/*get the dialog build.
				Pass the variables from strings.xml as required
				attach listeners to set up the behaviour of button actions*/

                AlertDialog.Builder alertDialogueBuilder = new AlertDialog.Builder(this);

                // Deletion happens only through DeleteConfirmListener once the user confirms.
                alertDialogueBuilder.setMessage(R.string.delete_dialog_msg)
                        .setPositiveButton(R.string.delete, new DeleteConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new CancelDeleteListener(this));

                // Create the AlertDialog object and show it
                AlertDialog alertDialog = alertDialogueBuilder.create();
                if (alertDialog != null) {
                    alertDialog.show();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // If this is a new network, hide the "Delete" menu item.
        if (currentUri == null) {
            MenuItem menuItem = menu.findItem(R.id.action_delete);
            menuItem.setVisible(false);
        }
        return true;

    }

}
