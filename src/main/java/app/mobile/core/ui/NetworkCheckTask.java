package app.mobile.core.ui;

import android.os.Bundle;

import app.storage.lookup.HubDataReader;
import app.system.config.SystemConfig;
import app.util.KeyStoreCipher;

import com.telrenix.udmobile.activities.CheckNetworkDialogueActivity;

/**
 * Runs the connection check off the UI thread. Connection type 1 checks the local and type 2 the
 * remote connection of the stored hub; type 3 checks the local address and credentials passed in
 * the extras for a hub that is not stored yet.
 */
public final class NetworkCheckTask implements Runnable {
    public final CheckNetworkDialogueActivity activity;
    public final long hubId;

    public NetworkCheckTask(CheckNetworkDialogueActivity activity, long hubId) {
        this.activity = activity;
        this.hubId = hubId;
    }

    @Override
    public void run() {
        Bundle extras = activity.extras;
        int connectionType = extras.getInt("BUNDLE_KEY_CONNECTION_TYPE");
        SystemConfig hub;
        try {
            if (connectionType == 3) {
                hub = new SystemConfig();
                hub.id = hubId;
                // not linked to any network yet, so it counts as local
                hub.alwaysLocal = 2;
                hub.localIpAddress = extras.getString("BUNDLE_KEY_LOCAL_IP_ADDRESS_STRING");
                hub.localUsername = extras.getString("BUNDLE_KEY_LOCAL_USERNAME_STRING");
                // buildLocalConnection decrypts the stored password
                String password = extras.getString("BUNDLE_KEY_LOCAL_PASSWORD_STRING");
                if (password != null && !password.isEmpty()) {
                    hub.localPassword = new KeyStoreCipher("KeypadKeystoreAlias").encrypt(password);
                }
            } else {
                hub = new HubDataReader().getHubById(activity, hubId);
                if (hub == null) {
                    activity.showMessage("System not found");
                    activity.postProgressUpdate(String.valueOf(hubId), false);
                    return;
                }
            }
            if (connectionType == 2) {
                CheckNetworkDialogueActivity.checkRemote(activity, hub);
            } else {
                CheckNetworkDialogueActivity.checkLocal(activity, hub);
            }
        } catch (Exception e) {
            activity.showMessage("Error: " + e.getMessage());
            activity.postProgressUpdate(String.valueOf(hubId), false);
        }
    }
}
