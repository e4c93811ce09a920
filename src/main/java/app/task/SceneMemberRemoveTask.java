/*
 * Runnable that removes one node from a scene in the local database. It first finds the
 * scene_node_relations row whose member device has nodeAddress, whose scene device has
 * sceneAddress and whose hub_id matches. It then deletes that relation by id through its content
 * URI and reports the deleted count as an error or success on a NodeInfo. Exceptions from the
 * query or the delete are not caught, so they leave run without calling the callback.
 */
package app.task;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.isy.database.DatabaseContract.SceneNodeRelationColumns;
import app.model.DatabaseContract;
import app.scene.NodeInfo;
import app.util.ErrorResponse;

public final class SceneMemberRemoveTask implements Runnable {
    public final DeviceStore owner;

    public final String userId;
    public final long hubId;
    public final String sceneAddress;
    public final String nodeAddress;
    public final NodeInfo.Listener callback;

    public SceneMemberRemoveTask(DeviceStore owner, String userId, long hubId, String sceneAddress, String nodeAddress, NodeInfo.Listener callback) {
        this.owner = owner;
        this.userId = userId;
        this.hubId = hubId;
        this.sceneAddress = sceneAddress;
        this.nodeAddress = nodeAddress;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Context context = owner.application;
        final NodeInfo info = new NodeInfo(userId);
        // devices is joined twice under two aliases, one for the member node and one for the
        // scene. The arguments bind in order: node address, scene address, hub id.
        final String selection = "SELECT scene_node_relations._id FROM scene_node_relations INNER JOIN devices AS "
                + "NodeDeviceTable" + " ON " + "NodeDeviceTable" + "."
                + "_id" + " = " + "scene_node_relations" + "."
                + "device_id" + " INNER JOIN " + "devices" + " AS "
                + "SceneDeviceTable" + " ON " + "SceneDeviceTable" + "."
                + "_id" + " = " + "scene_node_relations" + "."
                + "scene_id" + " WHERE " + "NodeDeviceTable" + "."
                + "node_address" + " = ? AND " + "SceneDeviceTable" + "."
                + "node_address" + " = ? AND " + "scene_node_relations" + "."
                + "hub_id" + "= ? ";
        final String[] selectionArgs = {nodeAddress, sceneAddress, String.valueOf(hubId)};
        final Cursor cursor = context.getContentResolver().query(DatabaseContract.RAWS_URI, null, selection, selectionArgs, null);
        final boolean hasRows = cursor.moveToFirst();
        // Stays 0 when no relation matches. The delete below then targets id 0, and a count of
        // zero becomes the could-not-remove error.
        long relationId = 0L;
        if (hasRows) {
            // More than one matching relation closes the cursor and throws
            // IllegalArgumentException out of run, and the callback is not called.
            if (cursor.getCount() > 1) {
                cursor.close();
                throw new IllegalArgumentException("There should only be one row in this cursor");
            }
            // With at most one row this loop reads a single _id.
            while (!cursor.isAfterLast()) {
                relationId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        final String tag = NodeInfo.TAG;
        Log.v(tag, "SceneNodeRelationsId is: " + relationId);
        final Uri uri = ContentUris.withAppendedId(SceneNodeRelationColumns.contentUri, relationId);
        final int deleted = context.getContentResolver().delete(uri, null, null);
        // Zero rows and more than one row are both errors. Exactly one leaves info.result unset,
        // which the callback receives as success.
        if (deleted == 0) {
            info.result = ErrorResponse.internalError("Could not remove scene member from database");
        } else if (deleted > 1) {
            info.result = ErrorResponse.internalError("Too many App Database Rows Deleted (" + deleted + "). Please notify developer");
        }
        Log.v(tag, "Number of rows deleted: " + deleted);
        callback.onNodeInfo(info);
    }
}
