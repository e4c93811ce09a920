/*
 * Turns a delivered favorite into the start of node loading. It stores the favorite and its device
 * id on the dashboard, then asks the view model to load that node under the "INIT" key, and the
 * result is later published on nodeLiveData.
 */
package app.pelmetix.viewmodel;

import androidx.lifecycle.Observer;

import app.db.command.CommandRow;
import app.favorites.Favorite;
import app.util.ErrorResponse;

import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

public final class FavoriteObserver implements Observer<CommandRow> {
    public final DashboardObservers wrapper;

    public FavoriteObserver(DashboardObservers wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged(CommandRow value) {
        if (value != null) {
            Favorite favorite = value.command;
            Long nodeId = favorite.deviceId;
            // A favorite without a device id cannot be loaded, so it is reported as an error
            // instead.
            if (nodeId != null) {
                PelmeTix dashboard = wrapper.dashboard;
                dashboard.favorite = favorite;
                dashboard.nodeId = nodeId;
                wrapper.dashboard.loadingIndicator.setFlagDeferred("INIT", true);
                PelmeTix current = wrapper.dashboard;
                current.viewModel.loadNodeData("INIT", current.nodeId);
            } else {
                wrapper.dashboard.viewModel.postError(ErrorResponse.internalError("Favorite does not contain Node Id"));
            }
            // This runs in both branches, so the favorite's loading flag is cleared whether or not
            // loading began.
            wrapper.dashboard.loadingIndicator.setFlagDeferred(value.name, false);
        }
    }
}
