/*
 * Shows a searching dialogue while a bound FindLocalIsyService looks for a hub. onResume binds the
 * service when none is held, and the connection callback attaches errorCallback and starts the
 * search. onPause unbinds, drops the service and clears the static statusMessage. Errors go to
 * FindHubCallback.onError, which cancels the service's pending restart and, if the service is
 * still searching, starts the search again instead of reporting. Otherwise it posts an
 * ErrorDisplayRunnable. Pressing back returns RESULT_CANCELED.
 */
package com.telrenix.udmobile.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.mobile.core.ui.ErrorDisplayRunnable;
import app.mobile.core.ui.FindHubContinueListener;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.services.findIsy.FindLocalIsyService;

public class FindHubDialogueActivity extends AppCompatActivity {


	public static final String TAG = FindHubDialogueActivity.class.getSimpleName();
	public Button continueButton;
	public Activity hostActivity;

	/**
	 * Static, so it is shared by every instance of this activity and survives it. It is reset to
	 * empty on each unbind.
	 */
	public static String statusMessage = "";
	public TextView emptyView;
	public TextView errorText;
	public FindLocalIsyService service;
	private boolean bound;
	public ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName arg0,
				IBinder binder) {
			service = ((FindLocalIsyService.LocalBinder) binder)
					.getService();
			Log.v(TAG, "serviceConnection Called");
			// The listener is set before startSearch, so errors from the very first search attempt
			// reach the callback.
			service.listener = errorCallback;
			service.startSearch();

		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			service = null;
			Log.v(TAG, "Service Disconnected");
		}
	};


	public FindHubCallback errorCallback = new FindHubCallback();

	/**
	 * Receives the hub search's errors; the runnables it posts read the activity through
	 * {@link #activity}.
	 */
	public class FindHubCallback {
		public final FindHubDialogueActivity activity = FindHubDialogueActivity.this;

		public void onError(String msg) {
			Log.v(TAG,"Removing restart runnable on Error");
			if(service != null) {
				// Cancelling the queued restart keeps it from firing alongside the restart or
				// error handling below.
				service.handler.removeCallbacks(service.restartRunnable);

				// Restart the search instead of showing the error while still searching
				if(service.searching) {
					service.startSearch();
					return;
				}
			}

			runOnUiThread(new ErrorDisplayRunnable(this, msg));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shared_dialogue_message_listener);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTitle("Searching");
		hostActivity = this;

		emptyView = (TextView) findViewById(R.id.empty_view_iot_items_list);
		emptyView.setText(null);
		errorText = (TextView) findViewById(R.id.text_view_error);
		continueButton = (Button) findViewById(R.id.button_continue);
		continueButton.setOnClickListener(new FindHubContinueListener(this));

	}


	@Override
	public void onPause() {
		Log.v(TAG, "onPause");
		if(bound){
			Log.v(TAG, "unbindService");
			// Unbinds while a bind is held or still pending. The static statusMessage is cleared with it.
			unbindService(serviceConnection);
			bound = false;
			service = null;
			statusMessage = "";
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		// After onPause has cleared the service, each resume binds again, and onServiceConnected
		// starts a fresh search.
		if (service == null){
			Log.d(TAG, "doBindService");
			Log.v(TAG, "doBindService Called");
			bound = bindService(new Intent(this, FindLocalIsyService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
		}

		super.onResume();
	}


	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

}
