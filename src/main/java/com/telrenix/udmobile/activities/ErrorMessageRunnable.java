package com.telrenix.udmobile.activities;

import android.view.View;

import com.telrenix.udmobile.R;

/**
 * Shows the final message, retitles the dialog as finished and reveals the continue button. It
 * must run on the UI thread.
 */
public class ErrorMessageRunnable implements Runnable {
	public final CheckNetworkDialogueActivity activity;
	public final String _m;
	public ErrorMessageRunnable (CheckNetworkDialogueActivity aActivity,String m) {
		activity = aActivity;
		_m = m;
	}
	@Override
	public void run() {
		activity.setTitle(R.string.finished);
		activity.emptyView.setText(_m);
		activity.continueButton.setVisibility(View.VISIBLE);
	}
}
