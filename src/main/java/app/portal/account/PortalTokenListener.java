/*
 * Receives token events for a portal account on behalf of PortalsActivity. A new token is only
 * logged. An error with code 400 sets the activity's state to 3 and refreshes its portal adapter
 * on the main looper, then asks the user to log in. Any other error shows its code and reason.
 */
package app.portal.account;

import android.os.Handler;
import android.util.Log;

import app.util.MainThreadRunner;

import c.c.app.isy.events.NodeEventListener;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;

public class PortalTokenListener implements NodeEventListener {
    public final PortalsActivity activity;

    public PortalTokenListener(PortalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNodeChanged(long id, final String accessToken, final String refreshToken, final long refreshTime) {
        Log.v(activity.tag, "we have a new token!!!!");
    }

    @Override
    public void onNodeError(long id, Integer code, String reason) {
        // The null check comes first because code is a boxed Integer; a null code goes to the
        // generic branch, whose message then reads "code: null".
        if (code != null && code.equals(400)) {
            Handler mainHandler = new Handler(activity.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    activity.state = 3;
                    activity.portalAdapter.notifyDataSetChanged();
                }
            };
            mainHandler.post(myRunnable);

            MainThreadRunner.runOnMainWithListener("Please Login", activity, null);

        }
        else {
            MainThreadRunner.runOnMainWithListener("Error. code: " + code + ". " + reason, activity, null);
        }

    }
}
