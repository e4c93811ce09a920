/*
 * Receives the answers of the hub and portal picker dialogs and forwards them to the fragment's
 * click listener. The constructor registers this object for both request keys on the parent
 * fragment manager, with the fragment as lifecycle owner. As a result, answers are only delivered
 * while that fragment is at least started.
 */
package app.admin.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentResultListener;

import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;

public class AdminFragmentResultListener implements FragmentResultListener {
    public final String logTag = AdminFragmentResultListener.class.getSimpleName();
    public final AdminFragment fragment;

    public AdminFragmentResultListener(AdminFragment dashboardFragment) {
        this.fragment = dashboardFragment;
        FragmentManager manager = dashboardFragment.getParentFragmentManager();
        // These keys must match the strings the picker observers put into the dialog arguments.
        manager.setFragmentResultListener("REQUEST_KEY_SYSTEM_PICKER", dashboardFragment, this);
        manager.setFragmentResultListener("REQUEST_KEY_PORTAL_PICKER", dashboardFragment, this);
    }

    @Override
    public void onFragmentResult(String key, Bundle result) {
        Log.v(this.logTag, "onFragmentResult");
        // A missing flag counts as failure, and failed results return without any message.
        boolean success = result.getBoolean("SUCCESS_BOOLEAN", false);
        switch (key) {
            case "REQUEST_KEY_PORTAL_PICKER": {
                if (success) {
                    long portal_id = result.getLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", 0L);
                    // 0 is the default returned when the id is absent, so it is treated as no
                    // portal having been chosen.
                    if (portal_id != 0L) {
                        fragment.clickListener.openPolyglotCloud(portal_id);
                        return;
                    }
                    MainThreadRunner.runOnMainWithListener("Could get Portal Id", fragment.requireContext(), null);
                    return;
                }
                return;
            }
            case "REQUEST_KEY_SYSTEM_PICKER": {
                if (success) {
                    long system_id = result.getLong("BUNDLE_KEY_HUB_ID_LONG", 0L);
                    // -1 and 0 are the defaults for missing values, and both values must be
                    // present to route the result. For example, a result with hub 7 but no request
                    // id shows the message below.
                    int request_id = result.getInt("BUNDLE_KEY_REQUEST_ID_IN", -1);
                    if (request_id != -1 && system_id != 0L) {
                        fragment.clickListener.onRowAction(system_id, request_id);
                        return;
                    }
                    MainThreadRunner.runOnMainWithListener("Could get System Id", fragment.requireContext(), null);
                    return;
                }
                return;
            }
        }
        // Reached only for a key other than the two handled above.
        MainThreadRunner.runOnMainWithListener("Could not match request key", this.fragment.requireContext(), null);
    }

}
