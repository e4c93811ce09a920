/*
 * Dialog button handler that starts SyncDialogueActivity for the fragment's hub, passing the hub
 * as the "HUB" extra with action "ACTION_START", and then cancels the dialog.
 */
package app.home.controller;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

public final class SyncDialogClickListener implements DialogInterface.OnClickListener {
    public SyncDialogClickListener(HomeOptionsMenu homeOptionsMenu) {
        this.host = homeOptionsMenu;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeFragment homeFragment = this.host.fragment;
        // If hubId is null, the extra carries the text "null" rather than failing.
        String hub = String.valueOf(homeFragment.hubId);
        Intent intent = new Intent(this.host.fragment.requireActivity(), SyncDialogueActivity.class);
        intent.putExtra("HUB", hub);
        intent.setAction("ACTION_START");
        this.host.fragment.startActivity(intent);
        // Using cancel rather than dismiss also fires any cancel listener set on the dialog.
        dialogInterface.cancel();
    }

    public final HomeOptionsMenu host;
}
