/*
 * Checks the input and the network for a portal connection attempt, fetches the device list, and
 * hands the outcome to the UI thread. Without a portal id, both the user name and the password
 * must be non-empty. With a portal id, the credentials are not checked at all. Each failed check
 * reports a status and returns before any fetch. A fetched result goes to ShowAdapterRunnable or
 * ShowErrorRunnable, and each of these then clears the progress tag for this user name.
 */
package app.portal.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;
import portal.device.DeviceList;

public class ConnectRunnable implements Runnable {
    public final CheckPortalConnectionDialogueActivity _activity;
    public final Long _portalId;
    public final String _userName;
    public final String _password;

    public ConnectRunnable(CheckPortalConnectionDialogueActivity activity, Long portalId, String userName, String password) {
        _activity = activity;
        _portalId = portalId;
        _userName = userName;
        _password = password;
    }

    @Override
    public void run() {
        try {
            Log.v(_activity.TAG, "runnable started");
            ConnectivityManager connMgr = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if (this._portalId == null && (this._userName == null || this._userName.isEmpty())) {
                CheckPortalConnectionDialogueActivity.showStatus(_activity,
                        _activity.getApplicationContext().getString(R.string.user_name_empty), _userName);
                return;
            }

            if (this._portalId == null) {
                if (this._password == null || this._password.isEmpty()) {
                    CheckPortalConnectionDialogueActivity.showStatus(_activity,
                            _activity.getApplicationContext().getString(R.string.password_empty), _userName);
                    return;
                }
            }
            // A null active network means there is no connection. A network that exists but is not
            // connected is treated the same way.
            if (networkInfo == null || !networkInfo.isConnected()) {
                CheckPortalConnectionDialogueActivity.showStatus(_activity,
                        _activity.getApplicationContext().getString(R.string.no_internet), _userName);
                return;
            }

            DeviceList result = CheckPortalConnectionDialogueActivity.fetchPortals(this._activity, _userName, _password, _portalId);
            // status 2 shows the device list, anything else shows the error text
            if (result.timeout != 2) {
                // On failure, the result's url field is passed as the message text shown under the
                // error title.
                _activity.runOnUiThread(new ShowErrorRunnable(_activity, result.url, _userName));
            } else {
                _activity.runOnUiThread(new ShowAdapterRunnable(_activity, result, _userName));
            }

        } catch (Exception e) {
            CheckPortalConnectionDialogueActivity.showStatus(_activity, "Error: " + e, _userName);
        }
    }
}
