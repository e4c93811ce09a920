/*
 * Carries a hub id and an add/remove flag to the UI thread, where run applies them through
 * updateProgressBar, since that method changes the progress bar's visibility.
 */
package com.telrenix.udmobile.activities;

import android.util.Log;

public class ProgressUpdateRunnable implements Runnable {
    public final CheckNetworkDialogueActivity activity;
    public final String hubId;
    public final boolean isAdd;

    public ProgressUpdateRunnable(CheckNetworkDialogueActivity application, String hubId, boolean isAdd) {
        this.activity = application;
        this.hubId = hubId;
        this.isAdd = isAdd;
    }

    @Override
    public void run() {
        Log.v(CheckNetworkDialogueActivity.TAG, "Attempting ot set progress bar");
        activity.updateProgressBar(hubId, isAdd);
    }
}
