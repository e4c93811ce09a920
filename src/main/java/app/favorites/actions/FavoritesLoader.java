/*
 * Runnable that reloads the favorites under the loader's parentId, ordered by col_sequence, and
 * compares the fresh rows with the loader's cached rows pair by pair. If anything differs, it
 * replaces the cache and posts a NodeRecord tagged with folderKey to the main looper through
 * ProgramResultDelivery. If nothing differs, it only echoes folderKey through postMessage. A
 * failed query is reported as an error and then treated as the cached list, so it reads as
 * unchanged. It reads and writes rows, changeCount and pending directly on the shared
 * FavoritesContentLoader. Each pass then either starts another reload or clears pending.
 */
package app.favorites.actions;

import app.enums.EnumMappings;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import app.model.DatabaseContract;
import app.util.ErrorResponse;
import app.db.command.CommandRow;
import c.c.app.isy.model.NodeRecord;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesLoader implements Runnable {
    /**
     * The loader whose parentId, cached rows, changeCount and pending flag this pass reads and
     * updates. Its own viewModel field is the FavoritesViewModel that receives errors, results and
     * echoed keys.
     */
    public final FavoritesContentLoader viewModel;
    /**
     * Request key returned to the UI, either in the published NodeRecord or through postMessage.
     * When it is null, an unchanged pass sends nothing.
     */
    public final String folderKey;

    @Override
    public final void run() {
        // parentId is read once, so a change made by openFolder while this pass runs only affects
        // the next pass.
        final Long parentId = viewModel.parentId;
        List<CommandRow> rows = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selection;
            String[] selectArgs = null;

            // A null parentId selects top-level favorites with IS NULL, because "= ?" never
            // matches NULL in SQL. Otherwise the id is bound as text: parentId 12 gives
            // "favorites.parent_id = ? " with arguments {"12"}.
            if (parentId != null) {
                selection = "favorites.parent_id = ? ";
                selectArgs = new String[]{String.valueOf(parentId)};
            } else {
                selection = "favorites.parent_id IS NULL ";
            }

            // A null projection returns all columns, and sorting by favorites.col_sequence fixes
            // the order that the positional comparison below depends on.
            cursor = viewModel.app.getContentResolver().query(DatabaseContract.FAVORITES_URI, null, selection, selectArgs, "favorites.col_sequence");
            rows = viewModel.readRows(cursor);
        } catch (Exception exception) {
            Log.v(viewModel.tag, "Exception: " + exception);

            viewModel.viewModel.postError(ErrorResponse.internalError("SQL error: " + exception));
            // Falls back to the cached list object itself, so the sizes match and each cached row
            // is compared with itself. That normally ends in postMessage(folderKey) rather than a
            // new publish.
            rows = viewModel.rows;
        } finally {
            // Closed on every path, including when readRows throws after the query succeeded.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Starts as changed, so a size mismatch publishes without any per-row checks: 3 cached
        // rows against 4 new ones counts as a change at once.
        boolean dataChanged = true;

        if (viewModel.rows.size() == rows.size()) {
            dataChanged = false;

            // i walks the new list in step with the cached list, so rows are matched by position.
            // Cached [A, B] against new [B, A] already differs at the first pair by command id.
            int i = 0;

            for (CommandRow oldRow : viewModel.rows) {
                CommandRow newRow = rows.get(i);

                // A pair is equal only if every group matches. Nullable fields are equal when both
                // are set and equals() agrees, or when both are null; customName "Lamp" against
                // null fails both branches. command.id, childType and sequence call equals() on
                // the cached row unchecked, so they must be non-null there. enabledInIsy and
                // deviceHidden treat 0 as other fields treat null and compare non-zero pairs with
                // EnumMappings.isSameValue. systemData rowId, hubId and familyInstance, and
                // cmdCount, use ==. The systemData and statusData groups also pass when both rows
                // lack them.
                boolean commandRowValuesAreEqual = (
                        (
                                oldRow.command.id.equals(newRow.command.id) &&
                                        (
                                                (
                                                        (oldRow.command.parentId != null && newRow.command.parentId != null && oldRow.command.parentId.equals(newRow.command.parentId)) ||
                                                                (oldRow.command.parentId == null && newRow.command.parentId == null)
                                                ) &&
                                                        ((oldRow.command.childType.equals(newRow.command.childType)) &&
                                                                EnumMappings.isSameValue(oldRow.command.listLayoutType, newRow.command.listLayoutType)) &&
                                                        (
                                                                (
                                                                        (oldRow.command.drawableId != null && newRow.command.drawableId != null) &&
                                                                                oldRow.command.drawableId.equals(newRow.command.drawableId)
                                                                ) ||
                                                                        (oldRow.command.drawableId == null && newRow.command.drawableId == null)
                                                        ) &&
                                                        (oldRow.command.sequence.equals(newRow.command.sequence)) &&
                                                        (
                                                                ((oldRow.command.customName != null && newRow.command.customName != null) && oldRow.command.customName.equals(newRow.command.customName)) ||
                                                                        (oldRow.command.customName == null && newRow.command.customName == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.command.deviceId != null && newRow.command.deviceId != null) && oldRow.command.deviceId.equals(newRow.command.deviceId)) ||
                                                                        (oldRow.command.deviceId == null && newRow.command.deviceId == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.command.controlId != null && newRow.command.controlId != null) && oldRow.command.controlId.equals(newRow.command.controlId)) ||
                                                                        (oldRow.command.controlId == null && newRow.command.controlId == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.command.value != null && newRow.command.value != null) && oldRow.command.value.equals(newRow.command.value)) ||
                                                                        (oldRow.command.value == null && newRow.command.value == null)
                                                        )
                                        )
                        ) && (
                                ((oldRow.systemData != null && newRow.systemData != null) &&
                                        (
                                                oldRow.systemData.rowId == newRow.systemData.rowId &&
                                                        oldRow.systemData.hubId == newRow.systemData.hubId &&
                                                        (
                                                                (
                                                                        (oldRow.systemData.nodeAddress != null && newRow.systemData.nodeAddress != null) && oldRow.systemData.nodeAddress.equals(newRow.systemData.nodeAddress)) ||
                                                                        (oldRow.systemData.nodeAddress == null && newRow.systemData.nodeAddress == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.systemData.nodeName != null && newRow.systemData.nodeName != null) && oldRow.systemData.nodeName.equals(newRow.systemData.nodeName)) ||
                                                                        (oldRow.systemData.nodeName == null && newRow.systemData.nodeName == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.systemData.nodeType != null && newRow.systemData.nodeType != null) && oldRow.systemData.nodeType.equals(newRow.systemData.nodeType)) ||
                                                                        (oldRow.systemData.nodeType == null && newRow.systemData.nodeType == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.systemData.family != null && newRow.systemData.family != null) && oldRow.systemData.family.equals(newRow.systemData.family)) ||
                                                                        (oldRow.systemData.family == null && newRow.systemData.family == null)
                                                        ) &&
                                                        (oldRow.systemData.familyInstance == newRow.systemData.familyInstance) &&
                                                        (
                                                                ((oldRow.systemData.enabledInIsy != 0 && newRow.systemData.enabledInIsy != 0) && EnumMappings.isSameValue(oldRow.systemData.enabledInIsy, newRow.systemData.enabledInIsy)) ||
                                                                        (oldRow.systemData.enabledInIsy == 0 && newRow.systemData.enabledInIsy == 0)
                                                        ) &&
                                                        (
                                                                ((oldRow.systemData.nodeDefId != null && newRow.systemData.nodeDefId != null) && oldRow.systemData.nodeDefId.equals(newRow.systemData.nodeDefId)) ||
                                                                        (oldRow.systemData.nodeDefId == null && newRow.systemData.nodeDefId == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.systemData.mainControlName != null && newRow.systemData.mainControlName != null) && oldRow.systemData.mainControlName.equals(newRow.systemData.mainControlName)) ||
                                                                        (oldRow.systemData.mainControlName == null && newRow.systemData.mainControlName == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.systemData.deviceHidden != 0 && newRow.systemData.deviceHidden != 0) && EnumMappings.isSameValue(oldRow.systemData.deviceHidden, newRow.systemData.deviceHidden)) ||
                                                                        (oldRow.systemData.deviceHidden == 0 && newRow.systemData.deviceHidden == 0)
                                                        ) &&
                                                        (
                                                                ((oldRow.systemData.parentAddress != null && newRow.systemData.parentAddress != null) && oldRow.systemData.parentAddress.equals(newRow.systemData.parentAddress)) ||
                                                                        (oldRow.systemData.parentAddress == null && newRow.systemData.parentAddress == null)
                                                        ) &&
                                                        (
                                                                ((oldRow.systemData.parentNode != null && newRow.systemData.parentNode != null) && oldRow.systemData.parentNode.equals(newRow.systemData.parentNode)) ||
                                                                        (oldRow.systemData.parentNode == null && newRow.systemData.parentNode == null)
                                                        )
                                        )) ||
                                        (oldRow.systemData == null && newRow.systemData == null)
                        ) && (
                                // icons only count as changed when both rows carry one
                                oldRow.systemData == null || oldRow.systemData.mappedIcon == null ||
                                        newRow.systemData == null || newRow.systemData.mappedIcon == null ||
                                        oldRow.systemData.mappedIcon.drawableId == newRow.systemData.mappedIcon.drawableId
                        ) && (
                                ((oldRow.statusData != null && newRow.statusData != null) &&
                                        (
                                                (
                                                        (oldRow.statusData.rowId != null && newRow.statusData.rowId != null) && oldRow.statusData.rowId.equals(newRow.statusData.rowId)) ||
                                                        (oldRow.statusData.rowId == null && newRow.statusData.rowId == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.hubId != null && newRow.statusData.hubId != null) && oldRow.statusData.hubId.equals(newRow.statusData.hubId)) ||
                                                        (oldRow.statusData.hubId == null && newRow.statusData.hubId == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.deviceId != null && newRow.statusData.deviceId != null) && oldRow.statusData.deviceId.equals(newRow.statusData.deviceId)) ||
                                                        (oldRow.statusData.deviceId == null && newRow.statusData.deviceId == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.actionString != null && newRow.statusData.actionString != null) && oldRow.statusData.actionString.equals(newRow.statusData.actionString)) ||
                                                        (oldRow.statusData.actionString == null && newRow.statusData.actionString == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.value != null && newRow.statusData.value != null) && oldRow.statusData.value.equals(newRow.statusData.value)) ||
                                                        (oldRow.statusData.value == null && newRow.statusData.value == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.uom != null && newRow.statusData.uom != null) && oldRow.statusData.uom.equals(newRow.statusData.uom)) ||
                                                        (oldRow.statusData.uom == null && newRow.statusData.uom == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.precision != null && newRow.statusData.precision != null) && oldRow.statusData.precision.equals(newRow.statusData.precision)) ||
                                                        (oldRow.statusData.precision == null && newRow.statusData.precision == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.formatted != null && newRow.statusData.formatted != null) && oldRow.statusData.formatted.equals(newRow.statusData.formatted)) ||
                                                        (oldRow.statusData.formatted == null && newRow.statusData.formatted == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.hidden != null && newRow.statusData.hidden != null) && oldRow.statusData.hidden.equals(newRow.statusData.hidden)) ||
                                                        (oldRow.statusData.hidden == null && newRow.statusData.hidden == null)
                                        ) &&
                                        (
                                                ((oldRow.statusData.colSequence != null && newRow.statusData.colSequence != null) && oldRow.statusData.colSequence.equals(newRow.statusData.colSequence)) ||
                                                        (oldRow.statusData.colSequence == null && newRow.statusData.colSequence == null)
                                        )
                                ) ||
                                        (oldRow.statusData == null && newRow.statusData == null)
                        ) && (
                                oldRow.cmdCount == newRow.cmdCount
                        )
        );

                // The first differing pair ends the scan; later pairs are never checked.
                if (!commandRowValuesAreEqual) {
                    dataChanged = true;
                    break;
                }

                i++;
            }
        }

        // The cache is replaced only on change, so an unchanged pass keeps the previous list
        // object for the next comparison.
        if (dataChanged) {
            Log.v(viewModel.tag, "data Changed");
            viewModel.rows = rows;
        }

        if (dataChanged) {
            Log.v(viewModel.tag, "Publish update to view model");
            // The record is keyed by folderKey, and its payload is the same list now stored as the
            // cache, so the UI and the loader hold one list.
            NodeRecord update = new NodeRecord(folderKey);
            update.payload = rows;

            final FavoritesViewModel favoritesViewModel = viewModel.viewModel;
            // Without an application there is no main looper to post to, so the update is dropped.
            // The cache above was already replaced, so a later pass over the same data reports no
            // change.
            if (favoritesViewModel.application != null) {
                new Handler(favoritesViewModel.application.getMainLooper()).post(new ProgramResultDelivery(favoritesViewModel, update));
            }
        } else if (folderKey != null) {
            viewModel.viewModel.postMessage(folderKey);
        }

        // A positive changeCount starts another pass through reload(null) instead of finishing.
        // pending is cleared only when changeCount is 0 or less. With a positive count and a null
        // app, neither happens and pending keeps its value.
        if (viewModel.changeCount > 0) {
            if (viewModel.app != null) {
                viewModel.reload(null);
            }
        } else {
            viewModel.pending = false;
        }
    }

    /**
     * fav is stored as the viewModel field; no work happens until run() is called.
     */
    public FavoritesLoader(FavoritesContentLoader fav, String folderKey) {
        this.viewModel = fav;
        this.folderKey = folderKey;
    }
}
