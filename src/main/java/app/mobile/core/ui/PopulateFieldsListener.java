package app.mobile.core.ui;

import android.view.View;

import app.util.NetworkUtils;

import com.telrenix.udmobile.activities.NetworkSettings;

/**
 * Fills the name and SSID fields with the SSID of the Wi-Fi network the device is on.
 */
public final class PopulateFieldsListener implements View.OnClickListener {
    public final NetworkSettings activity;

    public PopulateFieldsListener(NetworkSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // null without location permission
        String ssid = NetworkUtils.getWifiSsid(activity);
        if (ssid == null) {
            activity.showErrorDialog("Could not read the Wi-Fi network. Please enable Location Permission.");
            return;
        }
        activity.nameField.setText(ssid);
        activity.ssidField.setText(ssid);
    }
}
