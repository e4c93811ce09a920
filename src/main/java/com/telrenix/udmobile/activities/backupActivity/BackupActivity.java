/*
 * Shows the backup screen as a list, and starts an export or an import once the user has picked a
 * document. onCreate builds the list with a BackupListAdapter and a BackupItemClickListener, and
 * both are given this activity. onActivityResult reads the chosen URI for request code 1004 or
 * 1005. It sets a named flag on the progress helper and runs the matching task on a new thread.
 * The adapter, the click listener and both tasks receive the activity itself, so they can reach
 * its public fields.
 */
package com.telrenix.udmobile.activities.backupActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.backup.BackupExportTask;
import app.backup.BackupImportTask;
import app.backup.BackupItemClickListener;
import app.backup.BackupListAdapter;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

public class BackupActivity extends AppCompatActivity {

    /**
     * These fields are public, so the helper classes built with this activity can reach the list,
     * the empty view, the adapter and the progress helper.
     */
    public ListView listView;
    public View emptyView;
    public BackupListAdapter adapter;
    public ProgressBarManager progressHelper;




    public String logTag = BackupActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.shared_list_view_no_bottom_bar);
        // Fetch the progress bar object
        ProgressBar progressBar = findViewById(R.id.progress_bar_center_view);
        // The centre progress bar starts hidden, and from here on it is driven through the
        // ProgressBarManager built below.
        progressBar.setVisibility(View.GONE);

        setTitle(R.string.backup);

        listView = (ListView) findViewById(R.id.list_view);
        // A null divider draws no separator lines between the rows.
        listView.setDivider(null);


        // The empty view gets the home icon and texts, then starts hidden.
        emptyView = findViewById(R.id.empty_list_view);
        final ImageView emptyImage = findViewById(R.id.empty_shelter_image);
        final TextView emptyTitleText = findViewById(R.id.empty_title_text);
        final TextView emptyDescriptionText =  findViewById(R.id.empty_subtitle_text);

        emptyImage.setImageResource(R.drawable.home_accent);
        emptyTitleText.setText(R.string.empty_view_title_text_home);
        emptyDescriptionText.setText(R.string.empty_view_subtitle_text_home);

        emptyView.setVisibility(View.GONE);

        progressHelper = new ProgressBarManager(this, progressBar);

        adapter = new BackupListAdapter(this);
        listView.setAdapter(adapter);
        // Row taps go to a listener that holds this activity.
        listView.setOnItemClickListener(new BackupItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // 1004 answers the export request, 1005 the import request.

        Uri uri = null;

        switch (requestCode) {
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    // The URI of the chosen document is carried in the result intent.
                    if (resultData != null) {
                        uri = resultData.getData();

                        // The flag name set here is the same string passed to the task below, so
                        // the progress helper and the task refer to the same key; this runs before
                        // the thread starts.
                        progressHelper.setFlagDeferred("exportButtonClicked", true);

                        final BackupExportTask exportTask = new BackupExportTask(this, uri, "exportButtonClicked");
                        // The export runs on its own thread, so the work stays off the UI thread;
                        // the Thread reference is not kept once it starts.
                        final Thread t = new Thread(exportTask);

                        t.start();
                    }
                    Log.v(logTag, "uri is: " + uri);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.v(logTag, "onActivityResult case RESULT_CANCELED");
                }
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    // The URI of the chosen document is carried in the result intent.
                    if (resultData != null) {
                        uri = resultData.getData();

                        Log.v(logTag, "restore called");
                        progressHelper.setFlagDeferred("importButtonClicked", true);

                        // The import follows the export steps: the flag is set first, then the
                        // task gets the activity, the URI and the same flag name.
                        final BackupImportTask importTask = new BackupImportTask(this, uri, "importButtonClicked");
                        final Thread t = new Thread(importTask);

                        t.start();
                    }
                    Log.v(logTag, "uri is: " + uri);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.v(logTag, "onActivityResult case RESULT_CANCELED");
                }

                break;

        }
        // Any other request code falls through the switch untouched, and super still gets every
        // result.
        super.onActivityResult(requestCode, resultCode, resultData);

    }
}
