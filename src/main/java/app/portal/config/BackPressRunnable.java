/*
 * When run, triggers back navigation in the activity that hosts the given portal configuration
 * fragment.
 */
package app.portal.config;

import com.telrenix.udmobile.activities.mainActivity.adminTab.portalConfiguration.PortalConfigurationFragment;

public class BackPressRunnable implements Runnable{
    public final PortalConfigurationFragment fragment;

    public BackPressRunnable(PortalConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment must still be attached when this runs, because getActivity returns null
        // once it is detached.
        this.fragment.getActivity().onBackPressed();
    }
}
