package app.isy.select;

import android.util.Log;

import b.n.q;
import b.n.y;

import portal.device.DeviceList;
import app.util.ErrorResponse;
import app.util.MainThreadRunner;

/**
 * Connects the dialog to PortalViewModel and starts the hub fetch during construction.
 */
public class ObjectsBinder {
    public final String TAG = ObjectsBinder.class.getSimpleName();
    public final q<ErrorResponse> nodeObserver = new ErrorObserver(this);
    public final q<DeviceList> hubObserver = new HubObjectsObserver(this);
    public IsyListDialog dialog;

    public ObjectsBinder(IsyListDialog dialog) {
        this.dialog = dialog;

        // Both observers are attached before the fetch starts, so its result always has a
        // receiver.
        b.n.k owner = dialog.G();
        this.dialog.viewModel = (new y(this.dialog)).a(PortalViewModel.class);
        this.dialog.viewModel.nodeLiveData.d(owner, this.nodeObserver);
        this.dialog.viewModel.hubObjectsLiveData.d(owner, this.hubObserver);

        // 0 means no portal id was passed: only a message is shown, and the loader flag is never
        // set.
        if (this.dialog.portalSqlId != 0L) {
            this.dialog.loader.setFlagDeferred("getHubObjects", true);
            PortalViewModel viewModel = this.dialog.viewModel;
            long portalSqlId = this.dialog.portalSqlId;
            // The tag matches the flag name set just above.
            viewModel.repository.fetchHubObjects("getHubObjects", portalSqlId, new HubObjectsCallback(viewModel));
        } else {
            MainThreadRunner.runOnMainWithListener("Could not get Portal Id",
                    this.dialog.v0(), null);
        }

        Log.v(TAG, "setObjectsInViewModel Called");
    }
}
