/*
 * Connects the admin fragment to its AdminViewModel. The constructor builds one observer per
 * LiveData, fetches the view model into the fragment's helper field, and subscribes all four
 * observers. Each observer keeps a reference to this object and reads fragment through it only
 * when a value arrives. Because fragment is assigned before the subscriptions are made, it is set
 * before any delivery.
 */
package app.admin.ui;

import android.util.Log;

import app.isy.soap.client.SoapRequest;
import app.system.config.SystemList;
import app.util.ErrorResponse;
import androidx.lifecycle.ViewModelProvider;
import portal.store.PortalList;

import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;

public class AdminObservers {
    public final String logTag = AdminObservers.class.getSimpleName();
    public AdminFragment fragment;
    public final androidx.lifecycle.Observer<ErrorResponse> errorObserver;
    public final androidx.lifecycle.Observer<SystemList> systemObserver;
    public final androidx.lifecycle.Observer<PortalList> portalPickerObserver;
    public androidx.lifecycle.Observer<SoapRequest> moduleObserver;

    public AdminObservers(AdminFragment dashboardFragment) {
        this.errorObserver = new ErrorMessageObserver(this);
        this.systemObserver = new SystemPickerObserver(this);
        this.portalPickerObserver = new PortalPickerObserver(this);
        this.moduleObserver = new ModulesUpdatedObserver(this);
        this.fragment = dashboardFragment;
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
        // this constructor must run once the view exists. Observers stop receiving values when
        // that view is destroyed.
        androidx.lifecycle.LifecycleOwner owner = dashboardFragment.getViewLifecycleOwner();
        // The helper must be assigned before the subscriptions below, which go through it. The
        // subscriptions are tied to the owner taken from getViewLifecycleOwner().
        dashboardFragment.helper = new ViewModelProvider(dashboardFragment).get(AdminViewModel.class);
        dashboardFragment.helper.messages.observe(owner, this.errorObserver);
        dashboardFragment.helper.systemsData.observe(owner, this.systemObserver);
        dashboardFragment.helper.modulesData.observe(owner, this.moduleObserver);
        dashboardFragment.helper.portalsData.observe(owner, this.portalPickerObserver);
        Log.v(this.logTag, "setObjectsInViewModel Called");
    }

}
