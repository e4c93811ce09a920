/*
 * Handles portal token events for SystemsActivity. A new token is written into the system's portal
 * session on the UI thread. The activity is then marked busy and loader 1003 is started with the
 * portal's SQL id. Errors are shown with their code and reason.
 */
package app.system;

import android.os.Bundle;
import android.util.Log;

import app.util.MainThreadRunner;

import c.c.app.isy.events.NodeEventListener;
import portal.store.Portal;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

public class SystemTokenListener implements NodeEventListener {
    public final SystemsActivity activity;

    public SystemTokenListener(SystemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNodeChanged(final long id, final String accessToken, final String refreshToken, final long refreshTime) {
        Log.v(activity.logTag, "we have a new token!!!!");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Portal portal = activity.system.portalSession;
                // Without a portal session the new token is dropped and no loader starts.
                if (portal != null) {
                    portal.accessToken = accessToken;
                    portal.refreshToken = refreshToken;
                    portal.refreshTime = refreshTime;

                    activity.setBusy(String.valueOf(1003), true);

                    Bundle data = new Bundle();
                    data.putLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", id);
                    // If a loader with id 1003 already exists, initLoader reuses it instead of
                    // restarting it, so this bundle is read only when the loader is first created.
                    androidx.loader.app.LoaderManager.getInstance(activity).initLoader(1003, data, activity);
                }

            }

        });

    }

    @Override
    public void onNodeError(long id, Integer code, String reason) {
        MainThreadRunner.runOnMainWithListener("Error. code: " + code + ". " + reason, activity, null);
    }
}
