/*
 * Posted to the UI thread to end a check: it retitles the dialogue as finished, shows the message
 * in the empty view and reveals the continue button.
 */
package com.telrenix.udmobile.activities;

import android.view.View;

import com.telrenix.udmobile.R;

public class ErrorMessageRunnable implements Runnable {
	public final CheckNetworkDialogueActivity activity;
	public final String message;
	public ErrorMessageRunnable (CheckNetworkDialogueActivity aActivity,String message) {
		activity = aActivity;
		this.message = message;
	}
	@Override
	public void run() {
		activity.setTitle(R.string.finished);
		activity.emptyView.setText(message);
		activity.continueButton.setVisibility(View.VISIBLE);
	}
}
