/*
 * Runs a connection check for one hub and shows its outcome in a dialogue. onCreate marks the hub
 * as pending, which shows the progress bar, and starts a NetworkCheckTask on a new thread. The
 * static checkLocal and checkRemote take the activity as a parameter, so a background task can
 * call them. Each branch of those checks ends by posting a message through ErrorMessageRunnable
 * and then a progress update that removes the hub id. The pendingHubIds list is only changed
 * through updateProgressBar, which is reached from worker threads by posting through
 * runOnUiThread.
 */
package com.telrenix.udmobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.isy.time.TimeClient;
import app.util.ServerConfig;
import app.system.config.SystemConfig;
import app.mobile.core.ui.CheckNetworkContinueListener;
import app.mobile.core.ui.NetworkCheckTask;
import app.request.UrlUtils;

import com.telrenix.udmobile.R;

import java.util.ArrayList;
import java.util.Collections;

public class CheckNetworkDialogueActivity extends AppCompatActivity {

	public static final String TAG = CheckNetworkDialogueActivity.class.getSimpleName();
	public TextView emptyView;
	public Button continueButton;
	public Bundle extras;
	public ProgressBar progressBar;
	public ArrayList<String> pendingHubIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shared_dialogue_message_listener);
		setTitle(R.string.checking_connection);
		extras = getIntent().getExtras();

		emptyView = findViewById(R.id.empty_view_iot_items_list);
		progressBar = findViewById(R.id.progress_bar_iot_item_list);
		// The hub is marked pending before the thread starts, so the bar is visible for the whole
		// check. The intent must carry extras. A missing hub id key reads as 0, so "0" is added.
		updateProgressBar(String.valueOf(extras.getLong("BUNDLE_KEY_HUB_ID")), true);
		continueButton = findViewById(R.id.button_continue);
		// Run the connection check off the UI thread
		long hubId = extras.getLong("BUNDLE_KEY_HUB_ID");
		new Thread(new NetworkCheckTask(this, hubId)).start();
		continueButton.setOnClickListener(new CheckNetworkContinueListener(this));


	}

	public static void checkRemote(CheckNetworkDialogueActivity application, SystemConfig hub) {
		Log.v(TAG, "check remote");
		boolean local = hub.isOnCurrentNetwork(application);
		if (!local) {
			if (hub.remoteUrl != null) {
				if (hub.remoteUrl.startsWith("https://")) {
					final ServerConfig sc = TimeClient.fetchTime(hub.buildRemoteConnection(application));
					// A returned port of 1 is treated as failure. The error text from UrlUtils is
					// followed by the host, for example "<error> myhub.example".
					if (sc.port == 1) {
						String message = UrlUtils.errorMessage(sc);
						message = message + " " + sc.host;
						application.showMessage(message);
					} else {
						String message = "Connection Successful!";
						application.runOnUiThread(new ErrorMessageRunnable(application, message));
					}
					// This is posted after the message, so from a worker thread the bar is hidden
					// once the result is already queued for display.
					application.postProgressUpdate(String.valueOf(hub.getId()), false);
				} else {
					String message = "URL (Address) must be fully qualified starting with or https:// for remote connection (not http).";
					application.runOnUiThread(new ErrorMessageRunnable(application, message));
					application.postProgressUpdate(String.valueOf(hub.getId()), false);
				}
			} else {
				String message = "Remote URL is Empty";
				application.runOnUiThread(new ErrorMessageRunnable(application, message));
				application.postProgressUpdate(String.valueOf(hub.getId()), false);
			}

		} else {
			// The remote test is refused while on the local network, and the message asks the user
			// to leave WiFi first.
			String message = "Android device connected to a network related to the local System connection.\n";
			message += "Please disconnect from WiFi and retry.\n";
			message += "This is just a test measure to avoid routers which do not support NAT loopback connections";
			application.runOnUiThread(new ErrorMessageRunnable(application, message));
			application.postProgressUpdate(String.valueOf(hub.getId()), false);
		}
	}

	public static void checkLocal(CheckNetworkDialogueActivity application, SystemConfig hub) {
		Log.v(TAG, "check local");
		if (hub.isOnCurrentNetwork(application)) {
			if (hub.localIpAddress != null) {
				if (hub.localIpAddress.endsWith("/")) {
					String message = "Please remove \"/\" from the end of the Local IP Address";
					application.runOnUiThread(new ErrorMessageRunnable(application, message));
					application.postProgressUpdate(String.valueOf(hub.getId()), false);
				} else if (hub.localIpAddress.endsWith(" ")) {
					String message = "Please remove the blank space from the end of the Local IP Address";
					application.runOnUiThread(new ErrorMessageRunnable(application, message));
					application.postProgressUpdate(String.valueOf(hub.getId()), false);

				} else if (hub.localIpAddress.startsWith("http://")) {
					final ServerConfig sc = TimeClient.fetchTime(hub.buildLocalConnection(application));
					if (sc.port == 1) {
						String message = UrlUtils.errorMessage(sc);
						// Connection type 3 gets the retry message
						if (application.extras.getInt("BUNDLE_KEY_CONNECTION_TYPE") != 3) {
							message = message + "\n" + sc.host;
							application.showMessage(message);
						} else {
							String hubMessage = "Could not connect to ISY\n";
							hubMessage += "Please retry\n";
							hubMessage += message + "\n";
							hubMessage += sc.host;
							application.showMessage(hubMessage);
						}
					} else {
						// A missing connection type reads as 0 and takes the message path. For
						// type 3, success returns RESULT_OK with an empty intent and finishes
						// without showing a message.
						if (application.extras.getInt("BUNDLE_KEY_CONNECTION_TYPE") != 3) {
							String message = "Connection Successful!";
							application.runOnUiThread(new ErrorMessageRunnable(application, message));
						} else {
							Intent returnIntent = new Intent();
							application.setResult(Activity.RESULT_OK, returnIntent);
							application.finish();
						}
					}
					// This still runs after finish() on type-3 success, so the pending id is
					// removed in every case.
					application.postProgressUpdate(String.valueOf(hub.getId()), false);
				} else {
					String message = "URL (Address) must be fully qualified starting with http:// for local connection (not https).";
					application.runOnUiThread(new ErrorMessageRunnable(application, message));
					application.postProgressUpdate(String.valueOf(hub.getId()), false);
				}
			} else {
				String message = "Local IP Address is Empty";
				application.runOnUiThread(new ErrorMessageRunnable(application, message));
				application.postProgressUpdate(String.valueOf(hub.getId()), false);
			}
		} else {
			String message = "There is no local network association or the Android Device is not on an associated local network.\n";
			message += "Please associate a local network with your System and/or verify wifi is enabled and/or device is connected to a network associated with this System.";
			application.runOnUiThread(new ErrorMessageRunnable(application, message));
			application.postProgressUpdate(String.valueOf(hub.getId()), false);
		}
	}

	/**
	 * Must run on the UI thread because it changes view visibility. The list is created lazily.
	 * Adding appends, so duplicates are kept, while removing drops every copy through
	 * Collections.singleton. If a hub is added twice, one removal clears it and hides the bar.
	 */
	public final void updateProgressBar(String hubId, boolean isAdd) {
		if (pendingHubIds == null) pendingHubIds = new ArrayList<>();
		if (isAdd) pendingHubIds.add(hubId);
		else pendingHubIds.removeAll(Collections.singleton(hubId));
		if (pendingHubIds.size() < 1) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Can be called from a worker thread, because the view changes are posted to the UI thread.
	 */
	public final void showMessage(String message) {
		runOnUiThread(new ErrorMessageRunnable(this, message));
	}

	public final void postProgressUpdate(String hubId, boolean isAdd) {
		runOnUiThread(new ProgressUpdateRunnable(this, hubId, isAdd));
	}

}
