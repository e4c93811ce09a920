/*
 * Writes a node's calculation enabled state into the scene-node relation table on a worker thread,
 * then asks the event handler to update the scene the dashboard currently shows.
 * CalculationToggleCallback starts it, and it clears the "enableDisableCalculation" flag that
 * callback raised.
 */
package app.pelmetix.viewmodel;

import android.content.ContentValues;

import app.event.handler.EventHandler;
import app.isy.database.DatabaseContract.SceneNodeRelationColumns;
import app.node.model.DeviceNode;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

public final class IgnoreFlagUpdater implements Runnable {
    public final PelmeTixClickListener holder;
    public final boolean enabled;
    public final long nodeId;

    public IgnoreFlagUpdater(PelmeTixClickListener holder, boolean enabled, long nodeId) {
        this.holder = holder;
        this.enabled = enabled;
        this.nodeId = nodeId;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        // An enabled calculation is stored as not ignored
        if (enabled) {
            values.put("ignore", 0L);
        } else {
            values.put("ignore", 1L);
        }
        String[] selectionArgs = {String.valueOf(nodeId)};
        // The update targets the row whose _id equals nodeId. A count of 0 means no row matched;
        // that only produces a message, and the scene update below still runs.
        if (holder.dashboard.requireContext().getContentResolver().update(SceneNodeRelationColumns.contentUri, values, "_id = ? ", selectionArgs) == 0) {
            MainThreadRunner.runOnMainWithListener("Could not update", holder.dashboard.getContext(), null);
        }
        PelmeTix dashboard = holder.dashboard;
        // dashboard.nodeInfo must already be set, which NodeInfoObserver does when node data
        // arrives.
        DeviceNode node = dashboard.nodeInfo;
        long systemId = node.hubId;
        long id = node.rowId;
        EventHandler.updateScene(dashboard.getContext(), systemId, id);
        holder.dashboard.loadingIndicator.setFlagDeferred("enableDisableCalculation", false);
    }
}
