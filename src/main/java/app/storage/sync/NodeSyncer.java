/*
 * Writes a list of DeviceNode objects into the device, scene-node relation and node-status
 * relation tables through the content resolver, reporting progress and errors to a sync dialog
 * when a listener is given. For each node it first adjusts property values and units for one
 * family, then updates the device row matching hub, address and node type, inserting one when
 * nothing was updated. With the resulting row id it upserts one relation row per NodeRef and one
 * status row per mapped property. A node that ends up with no row id gets an error message
 * instead. Nodes are handled one at a time in list order.
 */
package app.storage.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.enums.EnumMappings;
import c.c.app.isy.events.SyncListener;
import app.model.DatabaseContract;
import app.model.NodeFamily;
import app.model.NodeType;
import app.node.model.DeviceNode;
import app.property.NodeProperty;
import app.scene.NodeRef;
import app.isy.database.DatabaseContract.DeviceColumns;
import app.isy.database.DatabaseContract.NodeStatusRelationColumns;
import app.isy.database.DatabaseContract.SceneNodeRelationColumns;
import app.storage.lookup.NodeRowLookup;
import app.sync.progress.SyncAppendErrorRunnable;
import app.sync.progress.SyncProgressRunnable;
import common.text.StringUtils;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity.SyncDialogueCallback;
import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import java.util.ArrayList;

public class NodeSyncer {
    /**
     * Log tag for the relation-insert and scene-lookup messages; the service-state and row-id
     * messages use SyncTagBeta.TAG instead.
     */
    public static final String TAG = "c";

    /**
     * currentTimeInMs is written as last_update_time on each device and relation row this call
     * writes, so rows from one sync share one timestamp; hubId is used for relations and for
     * looking up referenced nodes, while each device row uses its node's own hubId.
     */
    public static void SyncNodes(Context context, SyncListener marker, long hubId, ArrayList<DeviceNode> deviceNodeList, long currentTimeInMs)
    {
        // A null or empty list does no database work; an error line is shown only when a listener
        // is present.
        if (deviceNodeList == null || deviceNodeList.size() <= 0)
        {
            if (marker != null)
            {
                // A non-null marker must be a SyncDialogueCallback or the cast throws
                // ClassCastException; UI updates are posted to the callback's activity so they run
                // on the UI thread.
                final SyncDialogueCallback final_marker = (SyncDialogueCallback) marker;
                final_marker.activity.runOnUiThread(new SyncAppendErrorRunnable(final_marker, "There are no items in the Node Object list ??"));
            }
        }
        else
        {
            for (DeviceNode deviceNode : deviceNodeList){

                if (marker != null){
                    // For a node named Kitchen the progress line reads "Inserting: Kitchen".
                    final String status = StringUtils.startBuilder("Inserting: ").append( deviceNode.nodeName ).toString();
                    final SyncDialogueCallback final_marker = (SyncDialogueCallback) marker;
                    final_marker.activity.runOnUiThread(new SyncProgressRunnable(final_marker, status));
                }

                // Rescale Insteon values and switch them to the matching unit code
                if (deviceNode.family == NodeFamily.Insteon && deviceNode.mappedIcons != null)
                {
                    // Properties are changed in place, so the rescaled values and new units are
                    // the ones later stored in the status table.
                    for (NodeProperty nodeProperty : deviceNode.mappedIcons) {

                        // A property with a null uom is skipped, so it gets neither rescaling
                        // nor the UOM label.
                        if (nodeProperty.uom == null) { continue; }

                        switch (nodeProperty.uom){

                            case "100":{
                                String value = nodeProperty.value != null ? nodeProperty.value : null;

                                if(value != null){
                                    // Parses as a double, divides and truncates: "255" gives 100.0
                                    // and becomes "100", "128" gives 50.19 and becomes "50"; a
                                    // non-numeric value throws NumberFormatException, which
                                    // nothing here catches.
                                    nodeProperty.value = String.valueOf((int)(Double.parseDouble(nodeProperty.value) / 2.55));
                                    nodeProperty.uom = "51";
                                }
                                break;
                            }
                            case "101":{
                                String value = nodeProperty.value != null ? nodeProperty.value : null;

                                if(value != null){
                                    // Halves and truncates, so "150" becomes "75" and "151" also
                                    // becomes "75", while the unit changes from "101" to "14".
                                    nodeProperty.value = String.valueOf((int)(Double.parseDouble(nodeProperty.value) / 2));
                                    nodeProperty.uom = "14";
                                }
                                break;
                            }
                        }

                        // A property lacking an id can still have been rescaled above, but it
                        // can't receive a label here.
                        if (nodeProperty.id == null || nodeProperty.value == null) { continue;}

                        // Only a property whose id is "UOM" and whose value is "1" or "2" gets a
                        // formatted label; any other value leaves formatted as it was.
                        if(nodeProperty.id.equals("UOM")) {

                            switch (nodeProperty.value){
                                case "1":{
                                    nodeProperty.formatted = "Celsius";
                                    break;
                                }
                                case "2":{
                                    nodeProperty.formatted = "Fahrenheit";
                                    break;
                                }
                            }
                        }
                    }
                }

                //Get Sql Row Id
                Long device_row_id = null;
                // Set only when the context is the subscription service and reports isDestroyed;
                // the node then gets no database writes and falls through to the error branch.
                boolean serviceInactive = false;

                try{
                    IsySubscriptionService isySubscriptionService = (IsySubscriptionService)context;
                    if(isySubscriptionService.isDestroyed == true) {
                        Log.v(SyncTagBeta.TAG, "Service is not active so return null");
                        serviceInactive = true;
                    }
                } catch(Exception ex) {
                    // A context that is not the subscription service arrives here through
                    // ClassCastException, leaving serviceInactive false, so the sync goes on.
                    Log.v(SyncTagBeta.TAG, "Exception");
                }

                if (!serviceInactive) {
                    ContentValues content_values = new ContentValues();
                    content_values.put ("hub_id", deviceNode.hubId);
                    content_values.put ("node_address", deviceNode.nodeAddress);
                    content_values.put ("parent_address", deviceNode.parentAddress);
                    // node_name is included only when non-empty, so an update never blanks out a
                    // stored name.
                    if (deviceNode.nodeName != null && !deviceNode.nodeName.isEmpty()){ content_values.put ("node_name", deviceNode.nodeName); }
                    content_values.put ("parent_node", deviceNode.parentNode);
                    StringUtils.putLongPair(deviceNode.nodeType.id, content_values, "app_node_type", currentTimeInMs, "last_update_time");
                    StringUtils.logAppended(StringUtils.startBuilder("Get Row Id: "), deviceNode.nodeAddress, SyncTagBeta.TAG);
                    if(deviceNode.family != null){
                        content_values.put("family", Long.valueOf(deviceNode.family.familyId));
                    }else{ content_values.putNull("family"); }

                    // Zero counts as unset and is stored as 1; other values are mapped through
                    // EnumMappings.getBooleanValue.
                    if(deviceNode.enabledInIsy != 0){
                        content_values.put ("enabled_in_isy", Long.valueOf(EnumMappings.getBooleanValue(deviceNode.enabledInIsy)));
                    }else{ content_values.put("enabled_in_isy", Long.valueOf(1L)); }

                    // A zero instance is left out, so an update keeps the stored value.
                    if(deviceNode.familyInstance != 0){
                        content_values.put("family_instance", deviceNode.familyInstance);
                    }

                    if (deviceNode.nodeDefId != null && !deviceNode.nodeDefId.isEmpty()){ content_values.put ("node_def_id", deviceNode.nodeDefId); }

                    // Matches the same hub, address and type triple that NodeRowLookup queries,
                    // which lets the lookup below find the row just updated.
                    String where = "( node_address =?  AND hub_id = ?  AND app_node_type =?  )";
                    String[] where_values = new String[] { deviceNode.nodeAddress, String.valueOf(deviceNode.hubId), String.valueOf(deviceNode.nodeType.id) };
                    int row_count = context.getContentResolver().update(DeviceColumns.contentUri, content_values, where, where_values);
                    // update returns only a count, so the row id needs a second query; a count of
                    // zero means the node is new and is inserted instead.
                    if (row_count != 0){
                        device_row_id = NodeRowLookup.findNodeRowId(context, deviceNode.hubId, deviceNode.nodeAddress, deviceNode.nodeType);
                    }
                    else{
                        // Default parent folders, chosen by the node type's ordinal
                        if (deviceNode.parentAddress == null){
                            // Runs only for a node being inserted without a parent address:
                            // ordinals 4, 5 and 8 get a folder name on the DeviceNode object, and
                            // any other ordinal keeps it null.
                            switch (deviceNode.nodeType.ordinal()){
                                case 4:
                                    deviceNode.parentAddress = "System State Variables Folder";
                                    break;
                                case 5:
                                    deviceNode.parentAddress = "System Integer Variables Folder";
                                    break;
                                case 8:
                                    deviceNode.parentAddress = "System Network Resources Folder";
                                    break;
                                default:
                                    break;
                            }
                        }
                        // These columns are added only on the insert path, so updates never change
                        // main_control_name or device_hide.
                        StringUtils.putStringAndLong(content_values, "main_control_name", deviceNode.mainControlName, 0L, "device_hide");
                        // A new row without a usable name takes the node address as its name.
                        if (deviceNode.nodeName != null && !deviceNode.nodeName.isEmpty()){ content_values.put ("node_name", deviceNode.nodeName); }
                        else{content_values.put ("node_name", deviceNode.nodeAddress);}

                        Uri contentUri = context.getContentResolver().insert(DeviceColumns.contentUri, content_values);
                        if (contentUri != null){
                            // The new row id is the URI's last path segment, so a URI ending in 42
                            // gives 42; a non-numeric segment would make parseLong throw.
                            device_row_id = Long.parseLong(contentUri.getLastPathSegment());
                        }
                        else{StringUtils.logAppended(StringUtils.startBuilder("item could not be added: "), deviceNode.nodeAddress, SyncTagBeta.TAG);}
                    }
                }

                // Null here means the service was inactive, the post-update lookup found nothing,
                // or the insert returned no URI.
                if (device_row_id != null)
                {
                    //Map Nodes
                    if (deviceNode.properties != null && deviceNode.properties.size() > 0)
                    {
                        for ( NodeRef nodeRef : deviceNode.properties ){

                            // Each referenced node is looked up as a Device-type node under the
                            // method's hubId; references not found in the table are logged and
                            // skipped.
                            Long node_relation_row_id = NodeRowLookup.findNodeRowId(context, hubId, nodeRef.id, NodeType.Device);
                            if (node_relation_row_id != null)
                            {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put ("hub_id", hubId) ;
                                // This node's row is stored as scene_id and the referenced node's
                                // row as device_id.
                                contentValues.put ("scene_id", device_row_id) ;
                                contentValues.put ("device_id", node_relation_row_id) ;
                                StringUtils.putStringAndLong(contentValues, "link_type", nodeRef.label, currentTimeInMs, "last_update_time");

                                String where = "( scene_id = ?  AND device_id =?  )";
                                String[] where_values = new String[] { String.valueOf(device_row_id), String.valueOf(node_relation_row_id) };
                                int row_count1 = context.getContentResolver().update(SceneNodeRelationColumns.contentUri, contentValues, where, where_values);

                                // ignore is set only when inserting, so an existing relation keeps
                                // its ignore value through updates.
                                if (row_count1 == 0)
                                {
                                    contentValues.put("ignore", Long.valueOf(0L));
                                    Uri content_uri = context.getContentResolver().insert(SceneNodeRelationColumns.contentUri, contentValues);
                                    if (content_uri == null){ Log.v(TAG, "scene node relation could not be added"); }
                                }
                            } else{ Log.v(TAG, "Failed to get scene id"); }
                        }
                    }

                    if (deviceNode.mappedIcons != null && deviceNode.mappedIcons.size() > 0)
                    {
                        for (NodeProperty nodeProperty : deviceNode.mappedIcons )
                        {
                            ContentValues contentValues = new ContentValues();
                            // Each status row is keyed by this node's row id together with the
                            // property id.
                            StringUtils.putLongPair(hubId, contentValues, "hub_id", device_row_id, "device_id");
                            contentValues.put("action_string", nodeProperty.id);
                            if (nodeProperty.value != null && !nodeProperty.value.isEmpty()){ contentValues.put("value", nodeProperty.value); }
                            else{ contentValues.putNull("value"); }
                            contentValues.put("uom", nodeProperty.uom);
                            if (nodeProperty.precision != null && !nodeProperty.precision.isEmpty()){ contentValues.put("precision", nodeProperty.precision); }
                            else{ contentValues.putNull("precision"); }
                            if (nodeProperty.formatted != null && !nodeProperty.formatted.isEmpty()){ contentValues.put("formatted", nodeProperty.formatted); }
                            else{ contentValues.putNull("formatted"); }
                            contentValues.put ("last_update_time", Long.valueOf(currentTimeInMs));

                            String where = "( device_id = ?  AND action_string =?  )";
                            String[] where_values = new String[] { String.valueOf(device_row_id), nodeProperty.id};
                            int row_count = context.getContentResolver().update(NodeStatusRelationColumns.contentUri, contentValues, where, where_values);

                            if (row_count == 0){
                                // hide is set only for new rows: a dirty property starts hidden
                                // (1) and others visible (0), while updates keep the stored value.
                                if (nodeProperty.dirty) { contentValues.put("hide", Long.valueOf(1L)); }
                                else{ contentValues.put("hide", Long.valueOf(0L)); }

                                // New rows go after the highest existing column sequence
                                String query = "SELECT MAX( col_sequence ) AS MAX_VALUE FROM node_status_relations";
                                // The SQL text is passed as the selection of a query on the
                                // raw-query URI.
                                Cursor cursor = context.getContentResolver().query(DatabaseContract.RAWS_URI, null, query, null, null);
                                Long value = null;
                                if (cursor!=null && cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    value = cursor.getLong(cursor.getColumnIndexOrThrow("MAX_VALUE"));
                                }
                                if (cursor != null){ cursor.close(); }
                                // With an existing maximum of 7 the new row gets 8; when there is
                                // no cursor or it has no row, value stays null and numbering
                                // starts at 1.
                                contentValues.put("col_sequence", value == null ? 1L : value.longValue() + 1L);
                                Uri content_uri = context.getContentResolver().insert(NodeStatusRelationColumns.contentUri, contentValues);
                                if (content_uri == null){ Log.v(TAG, "scene node relation could not be added"); }
                            }
                        }
                    }
                }
                else{
                    if (marker != null)
                    {
                        // Reports the failure with the node name, e.g. "Could not get Sql row Id
                        // for Node: Kitchen"; without a listener the node is skipped silently.
                        String status = StringUtils.startBuilder("Could not get Sql row Id for Node: ").append( deviceNode.nodeName ).toString();
                        final SyncDialogueCallback final_marker = (SyncDialogueCallback) marker;
                        final_marker.activity.runOnUiThread(new SyncAppendErrorRunnable(final_marker, status));
                    }
                }
            }
        }
    }
}
