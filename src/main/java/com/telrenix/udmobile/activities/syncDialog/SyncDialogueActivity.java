/*
 * Shows a sync dialogue for one hub, whose id comes from the intent's "HUB" extra, and binds
 * SyncService while the activity is resumed. Once the service connects, the activity installs its
 * SyncDialogueCallback as the service's listener and starts the sync for the parsed id. Every
 * callback event is turned into a runnable posted to the UI thread. Back presses and outside
 * touches do not close the dialogue, and the screen is kept on. onPause unbinds and clears the
 * error log, and the next onResume binds again.
 */
package com.telrenix.udmobile.activities.syncDialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sync.progress.SyncAppendErrorRunnable;
import app.sync.progress.SyncDoneClickListener;
import app.sync.progress.SyncFailedRunnable;
import app.sync.progress.SyncFinishRunnable;
import app.sync.progress.SyncProgressRunnable;
import c.c.app.isy.events.SyncListener;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.services.sync.SyncService;

public class SyncDialogueActivity extends AppCompatActivity {

	public static final String TAG = SyncDialogueActivity.class.getSimpleName();

	public Button continueButton;

	public TextView emptyItemsView;

	public ProgressBar progressBar;



	public TextView errorText;

	public SyncService syncService;

	public String hubId;

	@Override
	public void onBackPressed() {
		// Back is swallowed so the dialogue cannot be left while the sync is writing to the
		// database.
		Log.v(TAG, "do nothing on back pressed as app must finish database inserts");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shared_dialogue_message_listener);

		getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //keep screen on
		setFinishOnTouchOutside(false);

		setTitle(R.string.synchronizing_udmobile);
		this.emptyItemsView = findViewById(R.id.empty_view_iot_items_list);
		this.progressBar = findViewById(R.id.progress_bar_iot_item_list);
		this.emptyItemsView.setText(null);

		this.errorText = findViewById(R.id.text_view_error);
		this.continueButton = findViewById(R.id.button_continue);
		this.continueButton.setTag(true);

		final Intent intent = getIntent();
		hubId = intent.getStringExtra("HUB");


		this.continueButton.setOnClickListener(new SyncDoneClickListener(this));

	}


	/**
	 * Collects exception texts separated by blank lines; onPause clears it.
	 */
	public String errorLog = "";

	/**
	 * Records that bindService was called, not that the connection has been made.
	 */
	private boolean serviceBound;

	public ServiceConnection serviceConnection = new ServiceConnection(){

		@Override
		public void onServiceConnected(ComponentName className , IBinder service) {
			SyncService.SyncBinder binder = (SyncService.SyncBinder)service;
			syncService = binder.getService();
			// The listener is set before startSync so that events from this sync reach the
			// dialogue.
			syncService.listener = syncListener;
			String result = hubId;


			try {


				// Long.parseLong throws NumberFormatException for a null or non-numeric hub id,
				// and for any id beyond long range. The error is then shown instead of syncing.
				long hub_id = Long.parseLong(result);
				syncService.startSync( hub_id);
			}
			catch ( NumberFormatException dfe ) {
				errorLog += dfe+ "\n\n";
				Log.v(TAG, "mError from string is: " + errorLog);

				// The text view shows every error collected since the last pause, not just the
				// latest one.
				errorText.setText(errorLog);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Only the reference is dropped here, and serviceBound stays true, so onPause still
			// unbinds.
			syncService = null;
			Log.v(TAG, "Service Disconnected");
		}
	};

	public SyncListener syncListener = new SyncDialogueCallback();

	/**
	 * The sync dialogue's receiver of sync progress; the runnables it posts read the activity
	 * through {@link #activity}.
	 */
	public class SyncDialogueCallback implements SyncListener {
		/**
		 * Captures the enclosing activity so the posted runnables can reach its views and fields
		 * through the callback.
		 */
		public final SyncDialogueActivity activity = SyncDialogueActivity.this;

		@Override
		public void syncProgress(long hubId, String time) {
			// The hubId argument is ignored here and in the other callbacks; each event is posted
			// to the UI thread because the runnables update views.
			runOnUiThread( new SyncProgressRunnable(this,   time ) );
		}

		@Override
		public void syncFailed(long hubId, String errorMsg) {
			runOnUiThread( new SyncFailedRunnable(this,   errorMsg ) );
		}

		@Override
		public void appendError(long hubId, String errorMsg) {
			runOnUiThread( new SyncAppendErrorRunnable(this,  errorMsg ) );
		}

		@Override
		public void appendError(String errorMsg) {
			runOnUiThread( new SyncAppendErrorRunnable(this,  errorMsg ) );
		}

		@Override
		public void onSyncFinished(long hubId) {
			runOnUiThread( new SyncFinishRunnable(this) );
		}
	}



	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		// Bind only when not already bound. onPause clears the bound state after unbinding.
		if (!serviceBound) {
			Log.d(TAG, "doBindService");
			// Establish a connection with the service.
			bindService(new Intent(this, SyncService.class), serviceConnection,
					Context.BIND_AUTO_CREATE);
			// Set as soon as bindService returns, before onServiceConnected runs, so a quick
			// second onResume does not bind twice.
			serviceBound = true;
		}
		super.onResume();
	}

	@Override
	public void onPause(){
		Log.v(TAG, "onPause");
		if (serviceBound) {
			Log.v(TAG, "unbindService");
			// After a pause, the next onResume binds again, and the new connection calls startSync
			// once more.
			unbindService(serviceConnection);
			serviceBound = false;
			// Cleared here because a normal unbind does not trigger onServiceDisconnected.
			syncService = null;
			errorLog ="";
		}
		super.onPause();
	}


}
