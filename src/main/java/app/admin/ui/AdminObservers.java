package app.admin.ui;

import android.util.Log;

import app.isy.soap.client.SoapRequest;
import app.system.config.SystemList;
import app.util.ErrorResponse;
import b.n.y;
import portal.store.PortalList;

import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;

/**
 * Connects the four observers to the view model's channels for this fragment.
 */
public class AdminObservers {
    public final String logTag = AdminObservers.class.getSimpleName();
    public AdminFragment fragment;
    public final b.n.q<ErrorResponse> errorObserver;
    public final b.n.q<SystemList> systemObserver;
    public final b.n.q<PortalList> portalPickerObserver;
    public b.n.q<SoapRequest> moduleObserver;

    public AdminObservers(AdminFragment dashboardFragment) {
        // The observers read fragment only when a value arrives, so assigning it after they are
        // built is enough.
        this.errorObserver = new ErrorMessageObserver(this);
        this.systemObserver = new SystemPickerObserver(this);
        this.portalPickerObserver = new PortalPickerObserver(this);
        this.moduleObserver = new ModulesUpdatedObserver(this);
        this.fragment = dashboardFragment;
        b.n.k owner = dashboardFragment.G();
        // The helper must be assigned before the subscriptions below, which go through it. The
        // subscriptions are tied to the owner taken from G().
        dashboardFragment.helper = new y(dashboardFragment).a(AdminViewModel.class);
        dashboardFragment.helper.messages.d(owner, this.errorObserver);
        dashboardFragment.helper.systemsData.d(owner, this.systemObserver);
        dashboardFragment.helper.modulesData.d(owner, this.moduleObserver);
        dashboardFragment.helper.portalsData.d(owner, this.portalPickerObserver);
        Log.v(this.logTag, "setObjectsInViewModel Called");
    }

}
