/*
 * Connects the dialog to its PortalViewModel and starts the device fetch. All of the work happens
 * in the constructor, which onCreateView calls after the loader exists.
 */
package app.isy.select;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import portal.device.DeviceList;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

public class ObjectsBinder {
    public final String TAG = ObjectsBinder.class.getSimpleName();
    /**
     * Kept as fields; each observer holds this binder, which keeps the binder alive for as long as
     * the registrations last.
     */
    public final Observer<ErrorResponse> nodeObserver = new ErrorObserver(this);
    public final Observer<DeviceList> hubObserver = new HubObjectsObserver(this);
    public IsyListDialog dialog;

    public ObjectsBinder(IsyListDialog dialog) {
        this.dialog = dialog;

        androidx.lifecycle.LifecycleOwner owner = dialog.getViewLifecycleOwner();
        // A ViewModelProvider scoped to the dialog returns the same PortalViewModel for as long as
        // the dialog fragment lives. The observers use the view lifecycle owner, so they detach
        // along with the view.
        this.dialog.viewModel = (new ViewModelProvider(this.dialog)).get(PortalViewModel.class);
        this.dialog.viewModel.nodeLiveData.observe(owner, this.nodeObserver);
        this.dialog.viewModel.hubObjectsLiveData.observe(owner, this.hubObserver);

        // A zero id, which is also the default when the argument is missing, skips the fetch and
        // shows an error.
        if (this.dialog.portalSqlId != 0L) {
            this.dialog.loader.setFlagDeferred("getHubObjects", true);
            PortalViewModel viewModel = this.dialog.viewModel;
            long portalSqlId = this.dialog.portalSqlId;
            // The flag name and the task name are both "getHubObjects", and the callback posts the
            // results back through this view model.
            viewModel.repository.start("getHubObjects", portalSqlId, new HubObjectsCallback(viewModel));
        } else {
            MainThreadRunner.runOnMainWithListener("Could not get Portal Id",
                    this.dialog.requireContext(), null);
        }

        Log.v(TAG, "setObjectsInViewModel Called");
    }
}
