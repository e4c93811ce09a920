/*
 * Shows live Z-Wave status for one hub in a dialog-style screen that stays awake and ignores
 * touches outside. onCreate reads the hub id and start endpoint from the launching extras, then
 * starts a ProgressReportTask on a background thread. Two broadcast receivers, active only between
 * onResume and onPause, update the status text. One receiver copies progress text; the other maps
 * action codes to fixed status text, the button label and the listening flag.
 */
package com.telrenix.udmobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.client.main.screens.ProgressReportTask;
import app.client.main.screens.StopButtonListener;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

/**
 * Shows the Z-Wave progress reports and actions of a hub.
 */
public class ProgressReportDialog extends AppCompatActivity {

    public String logTag = ProgressReportDialog.class.getSimpleName();
    /**
     * Zero means no hub id was supplied, which is also what Bundle.getLong returns when the key is
     * missing.
     */
    public final static int UNSET_VALUE = 0;
    public Long hubId;
    public Bundle extras;
    public TextView statusView;
    public ProgressBar progressBar;
    public Button actionButton;
    /**
     * Set true by action codes "2.2" and "2.3" and false by "2.1" in zwaveActionReceiver.
     */
    public boolean listening = false;
    public ArrayList<String> messages;

    /**
     * Copies each progress event's text into the status view, but only for broadcasts whose hub id
     * equals this screen's hub.
     */
    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing hub id reads as 0, which can never match because onCreate rejects a zero
            // hub id.
            long hubId = intent.getLongExtra("KEY_HUB_ID", 0);
            String progressEventString = intent.getStringExtra("KEY_EVENT_INFO");
            Log.v(logTag, "Progress Report Received: " + hubId + ", " + progressEventString);
            if (hubId == ProgressReportDialog.this.hubId) {
                String currentText = statusView.getText().toString();
                // Once the status shows the finished text, later progress text is dropped until an
                // action broadcast writes new text.
                switch (currentText) {
                    case "Z-Wave Discovery Finished/Inactive": { // Sometimes this is last and we don't really care anymore about progress
                        Log.v(logTag, "Do not update as this is finished");
                        break;
                    }
                    default: {
                        statusView.setText(progressEventString);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Unrecognised action codes leave the screen unchanged; each known code sets the status, the
     * listening flag and the button label together.
     */
    public BroadcastReceiver zwaveActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            long hubId = intent.getLongExtra("KEY_HUB_ID", 0);
            String zwaveAction = intent.getStringExtra("KEY_ZWAVE_ACTION");
            Log.v(logTag, "Zwave Action Received: " + hubId + ", " + zwaveAction);
            if (hubId == ProgressReportDialog.this.hubId) {
                switch (zwaveAction) {
                    case "2.2": {
                        Log.v(logTag, "Setting text to listening");
                        statusView.setText("Listening for Z-Wave devices to add to the network");
                        listening = true;
                        actionButton.setText("Stop");
                        break;
                    }
                    case "2.1": {
                        // This text must stay identical to the case label in progressReceiver, or
                        // progress reports will overwrite it.
                        statusView.setText("Z-Wave Discovery Finished/Inactive");
                        listening = false;
                        actionButton.setText("Continue");
                        break;
                    }
                    case "2.3": {
                        statusView.setText("Listening for Z-Wave devices to remove from the network");
                        listening = true;
                        actionButton.setText("Stop");
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_report);
        // Stay awake always while in this
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.setFinishOnTouchOutside(false);

        statusView = (TextView) findViewById(R.id.empty_view_iot_items_list);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_iot_item_list);
        progressBar.setVisibility(View.VISIBLE);
        actionButton = (Button) findViewById(R.id.button_stop);

        extras = getIntent().getExtras();

        hubId = extras.getLong("BUNDLE_KEY_HUB_ID_LONG");
        // Fails fast when the id is zero, so the receivers never compare against an unset hub.
        if (hubId == null || hubId == UNSET_VALUE) {
            throw new IllegalArgumentException("Could not obtain System ID");
        }

        String startEp = extras.getString("BUNDLE_KEY_START");

        if (startEp == null) {
            throw new IllegalArgumentException("There is no start endpoint");
        }
        // The task gets this activity and the start endpoint and runs off the UI thread, so it
        // cannot touch views directly.
        ProgressReportTask th  = new ProgressReportTask(this, startEp);
        new Thread(th).start();
        actionButton.setOnClickListener(new StopButtonListener(this));
    }

    @Override
    public void onPause() {
        Log.v(logTag, "OnPause Called");
        // Pairs with the registrations in onResume; broadcasts sent while paused are not seen.
        unregisterReceiver(progressReceiver);
        unregisterReceiver(zwaveActionReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(logTag, "OnResume Called");
        registerReceiver(progressReceiver, new IntentFilter("INTENT_PROGRESS_REPORT"));
        registerReceiver(zwaveActionReceiver, new IntentFilter("INTENT_ZWAVE_EVENT"));
    }
}
