package app.pelmetix.viewmodel;

import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

public class DashboardToolbarSetup {

    public final String logTag = DashboardToolbarSetup.class.getSimpleName();
    public final PelmeTix dashboard;

    public DashboardToolbarSetup(PelmeTix dashboard) {
        this.dashboard = dashboard;

        // Constructing this object applies setHasOptionsMenu(true) and refreshes the options menu at once.
        dashboard.setHasOptionsMenu(true);

        //update menu
        dashboard.requireActivity().invalidateOptionsMenu();
    }
}
