/*
 * Applies subscription events from a hub to the app's content provider. handleEvent branches on
 * the event's control. Controls that start with an underscore are system events: program trigger
 * events are parsed from XML into the program's GV1 to GV6 status relations, variable actions go
 * to SocketVariableUpdater, three controls are rebroadcast as intents, and most others are only
 * logged. Any other control is treated as a status property: its node_status_relations row is
 * found by hub, node address and control, then overwritten. When a device's ST changes,
 * updateScene recomputes the ST of every scene that contains it. Both methods stop before writing
 * if the service reports isDestroyed.
 */
package app.event.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.isy.constants.ActionTags;
import app.isy.constants.ValueTags;
import app.isy.database.DatabaseContract;
import app.isy.variables.SocketVariableUpdater;
import app.isy.variables.VariableTags;
import app.isy.variables.tags.ProgramStatusData;
import app.isy.variables.tags.ShortTags;
import app.model.NodeFamily;
import app.model.NodeType;
import app.nodestatus.NodeStatusRelation;
import app.provider.query.NodeAddressLookup;
import app.provider.query.StatusRelationLookup;
import app.storage.lookup.NodeRowLookup;
import app.util.ErrorResponse;

public class EventHandler {

    public static final String TAG = "l";


    /**
     * Entry point for one received event on the hub identified by hubId. A null context returns
     * silently, but a null control throws, as do an unknown underscore control, an unknown trigger
     * action, a status event without an action, and a status update that changes anything other
     * than exactly one row. The event object may be changed in place: its action and uom are
     * rewritten by the scaling step further down.
     */
    public static void handleEvent(final IsySubscriptionService context,
                                   final long hubId,
                                   final ReceivedEvent e) {

        if (context == null) {
            Log.v(TAG, "returning as null context");
            return;
        }

        // The control decides the whole path: an underscore prefix means a system event code, and
        // anything else is matched against node_status_relations.action_string.
        String control = e.control;
        if (control == null)
            throw new IllegalArgumentException("No Control ???");


        /**
         *
         * "_n"
         * ie: "_0" => Heartbeat event
         */
        if (control.startsWith("_")) {

            // System event codes. Only "_1", "_3", "_7", "_21" and "_23" do more than log, and any
            // code not listed here throws from the default case.
            switch (e.control) {
                case "_0": { //heartbeat
                    Log.v(TAG, "TODO: Heartbeat");
                    break;
                }
                case "_1": {
                    Log.v(VariableTags.name, "Trigger Events");
                    // The trigger action is switched as a string, so a null action throws
                    // NullPointerException here, and an action outside "0" to "9" throws
                    // IllegalArgumentException from the default case.
                    switch (e.action) {
                        case "0": {
                            // Action "0" carries the program's state as XML in eventInfo.
                            // ProgramStatusData starts with every field unset, so a field stays
                            // null when its tag is absent or the XML is empty.
                            String stateActivityVal = e.eventInfo;
                            ProgramStatusData stateData = new ProgramStatusData();
                            if (stateActivityVal != null && !TextUtils.isEmpty(stateActivityVal)) {
                                try {
                                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                                    factory.setNamespaceAware(true);
                                    XmlPullParser parser = factory.newPullParser();
                                    parser.setInput(new StringReader(stateActivityVal));
                                    String text = null;
                                    // Pull-parser loop over the whole document. Flags are read
                                    // when their tag starts. Values are read when their tag ends,
                                    // using the text seen since the last end tag. For example,
                                    // "<s>21</s><on/>" sets stateActivity to "21" and
                                    // programEnabled to "true".
                                    for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                                        String tagName = parser.getName();
                                        if (eventType == XmlPullParser.START_TAG) {
                                            // flags are empty tags
                                            switch (tagName) {
                                                // When both tags of a pair appear, the later one
                                                // wins, because each tag simply overwrites the
                                                // field.
                                                case "on":
                                                    stateData.programEnabled = "true";
                                                    break;
                                                case "off":
                                                    stateData.programEnabled = "false";
                                                    break;
                                                case "rr":
                                                    stateData.programRunAtStartup = "true";
                                                    break;
                                                case "nr":
                                                    stateData.programRunAtStartup = "false";
                                                    break;
                                            }
                                        } else if (eventType == XmlPullParser.END_TAG) {
                                            // values are the text of the closed tag
                                            switch (tagName) {
                                                case "s":
                                                    stateData.stateActivity = text;
                                                    break;
                                                case "r":
                                                    stateData.programLastFinishedTime = text;
                                                    break;
                                                case "f":
                                                    stateData.programLastRunTime = text;
                                                    break;
                                                case "nsr":
                                                    stateData.programNextScheduledRunTime = text;
                                                    break;
                                            }
                                            // Clearing the text after every end tag means a value
                                            // tag with no text stores null rather than the text of
                                            // an earlier tag.
                                            text = null;
                                        } else if (eventType == XmlPullParser.TEXT) {
                                            text = parser.getText();
                                        }
                                    }
                                } catch (IOException | XmlPullParserException ex) {
                                    // A parse error is logged and reported, but execution
                                    // continues with whatever fields were filled before the error.
                                    Log.e(ProgramStatusData.TAG, "XmlPullParserException ", ex);
                                    ErrorResponse.internalError("" + ex);
                                }
                            }
                            /*
                            NOTE:
                            This updates the GV1, GV2, GV3 etc.
                            todo: if state_activity is not in the database, then check devices and then create the record in node_status_relations
                             */

                            String stateActivity = stateData.stateActivity;
                            // Nothing is written unless the state activity is exactly two
                            // characters and the event has an address; the break exits action "0"
                            // without touching the database.
                            if (stateActivity == null || stateActivity.length() != 2 || e.address == null) {
                                Log.v(ShortTags.name, "NULL or incorrect value state_activity: " + stateData.stateActivity + ". Address: " + e.address);
                                break;

                            }
                            String primaryNodeAddress = e.address;

                            // Left-pads the address with zeros to at least four characters, so
                            // "12" becomes "0012" before it is used in the lookups. Longer
                            // addresses are kept as they are.
                            while (primaryNodeAddress.length() < 4)
                                primaryNodeAddress = "0" + primaryNodeAddress;


                            //normalize
                            final String activityVal = 0 + "x" + stateData.stateActivity;
                            // The two characters are read as hex through a "0x" prefix, so "21"
                            // decodes to 33 and "31" to 49. Characters that are not hex are caught
                            // here, and then no GV row is updated at all.
                            Integer decodedInteger = null;
                            try {
                                decodedInteger = Integer.decode(activityVal);
                            } catch (NumberFormatException nfe) {
                                Log.v(ShortTags.name, "COULD NOT CONVERT HEX to INT");
                            }
                            if (decodedInteger != null) {

                                final int decodedVal = decodedInteger.intValue();
                                String destNodeStatus = null;
                                // Maps the decoded value to a display string: 33 ("21") becomes
                                // Idle True, 34 ("22") Running Then, 49 ("31") Idle False and 51
                                // ("33") Running Else. Any other value leaves formatted null, but
                                // the number is still stored.
                                switch (decodedVal) {

                                    case 33:
                                        destNodeStatus = "Idle True";
                                        break;
                                    case 34:
                                        destNodeStatus = "Running Then";
                                        break;
                                    case 49:
                                        destNodeStatus = "Idle False";
                                        break;
                                    case 51:
                                        destNodeStatus = "Running Else";
                                        break;
                                    default:
                                        destNodeStatus=null;

                                }


                                /**
                                 * gv1
                                 */
                                Long gv1 = StatusRelationLookup.findStatusRelationId(context, hubId, primaryNodeAddress, "GV1", NodeType.Program);


                                // GV1 holds the state: the decimal form of the decoded value plus
                                // the mapped text. The update is restricted to the single relation
                                // id found for this hub, address, control and program type. A
                                // missing relation is only logged; no row is created.
                                if (gv1 != null) {
                                    String[] mArgs = {String.valueOf(gv1)};
                                    ContentValues statusValues = new ContentValues();
                                    statusValues.put("formatted", destNodeStatus);
                                    statusValues.put("value", String.valueOf(decodedInteger));
                                    context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, statusValues, BaseColumns._ID + " =? ", mArgs);
                                } else {
                                    Log.v(ShortTags.name, "********************************TODO need to add methods to add a new device");
                                }

                                /**
                                 * gv2
                                 */
                                Long gv2 = StatusRelationLookup.findStatusRelationId(context, hubId, primaryNodeAddress, "GV2", NodeType.Program);
                                // GV2 is written only when an on or off tag was parsed. Its value
                                // is 1 or 0, and its formatted text is the same "true" or "false"
                                // string.
                                if (gv2 != null && stateData.programEnabled != null) {
                                    String[] mArgs = {String.valueOf(gv2)};
                                    ContentValues statusValues = new ContentValues();
                                    switch (stateData.programEnabled) {
                                        case "true":
                                            statusValues.put("value", 1);
                                            break;
                                        case "false":
                                            statusValues.put("value", 0);
                                    }


                                    statusValues.put("formatted", stateData.programEnabled);
                                    //need to limit updates to the id
                                    context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, statusValues, BaseColumns._ID + " =? ", mArgs);


                                    /**
                                     * Update the program's device row as well
                                     */
                                    long programDeviceId =
                                            NodeRowLookup.findNodeRowId(
                                                    context,
                                                    hubId,
                                                    primaryNodeAddress,
                                                    NodeType.Program);


                                    // The program's own device row gets the same 1 or 0 in its
                                    // enabled column. The row id found for the padded address is
                                    // appended to the devices URI, so the update targets that
                                    // single row.
                                    final ContentValues deviceUpdateValues = new ContentValues();
                                    switch (stateData.programEnabled) {
                                        case "true":
                                            deviceUpdateValues.put("enabled_in_isy", 1);
                                            break;
                                        case "false":
                                            deviceUpdateValues.put("enabled_in_isy", 0);//todo move these defaults to somewhere better

                                    }
                                    // This update runs whenever GV2 was written, using whatever id
                                    // NodeRowLookup returned for the address.
                                    final Uri deviceUri = Uri.withAppendedPath(DatabaseContract.DeviceColumns.contentUri, String.valueOf(programDeviceId));
                                    context.getContentResolver().update(deviceUri, deviceUpdateValues, null, null);


                                } else {
                                    Log.v(ShortTags.name, "********************************TODO need to add methods to add a new device");
                                }


                                /**
                                 gv3
                                 */
                                Long gv3 = StatusRelationLookup.findStatusRelationId(context, hubId, primaryNodeAddress, "GV3", NodeType.Program);
                                // GV3 holds run-at-startup, coded as 1 or 0 like GV2. When no rr
                                // or nr tag was parsed, nothing is written and a log line is
                                // emitted.
                                if (gv3 != null) {
                                    String[] mArgs = {String.valueOf(gv3)};
                                    ContentValues statusValues = new ContentValues();

                                    if (stateData.programRunAtStartup!=null) {
                                        switch (stateData.programRunAtStartup) {
                                            case "true":
                                                statusValues.put("value", 1);
                                                break;
                                            case "false":
                                                statusValues.put("value", 0);
                                        }

                                        statusValues.put("formatted", stateData.programRunAtStartup);
                                        //need to limit updates to the id
                                        context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, statusValues, BaseColumns._ID + " =? ", mArgs);
                                    } else Log.v(ShortTags.name, "receivedEventObject.getProgramRunAtStartup: is null");
                                } else {
                                    Log.v(ShortTags.name, "********************************TODO need to add methods to add a new device");
                                }


                                /**
                                 gv4
                                 */
                                Long gv4 = StatusRelationLookup.findStatusRelationId(context, hubId, primaryNodeAddress, "GV4", NodeType.Program);
                                // GV4 receives only the formatted last-finished time from the "r"
                                // tag. Its value column is left as it was.
                                if (gv4 != null) {
                                    String[] mArgs = {String.valueOf(gv4)};
                                    ContentValues statusValues = new ContentValues();

                                    if (stateData.programRunAtStartup!=null) {


                                        statusValues.put("formatted", stateData.programLastFinishedTime);
                                        //need to limit updates to the id
                                        context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, statusValues, BaseColumns._ID + " =? ", mArgs);
                                    } else Log.v(ShortTags.name, "receivedEventObject.getProgramRunAtStartup: is null");
                                } else {
                                    Log.v(ShortTags.name, "********************************TODO need to add methods to add a new device");
                                }


                                /**
                                 gv5
                                 */
                                Long gv5 = StatusRelationLookup.findStatusRelationId(context, hubId, primaryNodeAddress, "GV5", NodeType.Program);
                                // GV5 receives only the formatted last-run time from the "f" tag.
                                if (gv5 != null) {
                                    String[] mArgs = {String.valueOf(gv5)};
                                    ContentValues statusValues = new ContentValues();

                                    if (stateData.programRunAtStartup!=null) {


                                        statusValues.put("formatted", stateData.programLastRunTime);
                                        //need to limit updates to the id
                                        context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, statusValues, BaseColumns._ID + " =? ", mArgs);
                                    } else Log.v(ShortTags.name, "receivedEventObject.getProgramRunAtStartup: is null");
                                } else {
                                    Log.v(ShortTags.name, "********************************TODO need to add methods to add a new device");
                                }


                                /**
                                 gv6
                                 */
                                Long gv6 = StatusRelationLookup.findStatusRelationId(context, hubId, primaryNodeAddress, "GV6", NodeType.Program);
                                // GV6 receives only the formatted next scheduled run time from the
                                // "nsr" tag.
                                if (gv6 != null) {
                                    String[] mArgs = {String.valueOf(gv6)};
                                    ContentValues statusValues = new ContentValues();

                                    if (stateData.programRunAtStartup!=null) {


                                        statusValues.put("formatted", stateData.programNextScheduledRunTime);
                                        //need to limit updates to the id
                                        context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, statusValues, BaseColumns._ID + " =? ", mArgs);
                                    } else Log.v(ShortTags.name, "receivedEventObject.getProgramNextScheduledRunTime: is null");
                                } else {
                                    Log.v(ShortTags.name, "********************************TODO need to add methods to add a new device");
                                }

                            }


                            break;
                        }
                        case "1": {
                            Log.v(VariableTags.name, "TODO: Get Status (notifies subscribers to refresh)");
                            break;
                        }
                        case "2": {
                            Log.v(VariableTags.name, "TODO: Key changed ");
                            break;
                        }
                        case "3": {
                            Log.v(VariableTags.name, "TODO: Info String");
                            break;
                        }
                        case "4": {
                            Log.v(VariableTags.name, "TODO: IR Learn Mode");
                            break;
                        }
                        case "5": {
                            Log.v(VariableTags.name, "TODO: Schedule (schedule status changed)");
                            break;
                        }
                        case "6": {
                            // Actions "6" and "7" are both handed, with the whole event, to
                            // SocketVariableUpdater.
                            SocketVariableUpdater.updateVariable(context, hubId, e);
                            break;
                        }
                        case "7": {
                            SocketVariableUpdater.updateVariable(context, hubId, e);
                            break;
                        }
                        case "8": {
                            Log.v(VariableTags.name, "TODO: key");
                            break;
                        }
                        case "9": {
                            Log.v(VariableTags.name, "Trigger event action 9");
                            break;
                        }
                        default:
                            throw new IllegalArgumentException("Could not match action for Trigger Event");

                    }
                    break;
                }
                case "_2": {
                    Log.v(TAG, "TODO: Driver Specific Events");
                    break;
                }
                case "_3": {
                    Log.v(ValueTags.name, "StatusEvent_3");
                    // Status event "_3" is inspected but never written. Only action "EN" is
                    // recognised, and even then it is just logged.
                    if (e.action == null) {
                        Log.v(ValueTags.name, "StatusEvent_3 Action is null");
                    } else {

                        switch (e.action) {
                            case "EN": {
                                if (e.nodeAddress != null && e.eventInfo != null) {
                                    Log.v(ActionTags.name, "StatusEvent_3_EN NOT Handled: " + e.eventInfo);
                                } else {
                                    Log.v(ActionTags.name, "StatusEvent_3_EN has nul values");
                                }
                                break;
                            }
                            default:
                                Log.v(ValueTags.name, "StatusEvent_3 NOT Handled");
                        }
                    }
                    break;
                }
                case "_4": {
                    Log.v(TAG, "TODO: System Configuration Updated");
                    break;
                }
                case "_5": {
                    Log.v(TAG, "TODO: System Status Updated");
                    break;
                }
                case "_6": {
                    Log.v(TAG, "TODO: Internet Access Status");
                    break;
                }
                case "_7": {
                    Log.v(TAG, "TODO: Progress Report: " + e.eventInfo);
                    // Progress reports are rebroadcast so other components can react. Receivers
                    // get the raw eventInfo and the hub id.
                    Intent i = new Intent("INTENT_PROGRESS_REPORT");
                    i.putExtra("KEY_EVENT_INFO", e.eventInfo);
                    i.putExtra("KEY_HUB_ID", hubId);
                    context.sendBroadcast(i);
                    break;
                }
                case "_8": {
                    Log.v(TAG, "TODO: Security System Event");
                    break;
                }
                case "_9": {
                    Log.v(TAG, "TODO: System Alert event");
                    break;
                }
                case "_10": {
                    Log.v(TAG, "TODO: OpenADR and Flex Your Power Events");
                    break;
                }
                case "_11": {
                    Log.v(TAG, "TODO: Climate Events");
                    break;
                }
                case "_12": {
                    Log.v(TAG, "TODO: AMI/SEP Events");
                    break;
                }
                case "_13": {
                    Log.v(TAG, "TODO: External Energy Monitoring Event");
                    break;
                }
                case "_14": {
                    Log.v(TAG, "TODO: UPB Linker events");
                    break;
                }
                case "_15": {
                    Log.v(TAG, "TODO: UPB Device Adder State");
                    break;
                }
                case "_16": {
                    Log.v(TAG, "TODO: UPB Device Status Events");
                    break;
                }
                case "_17": {
                    Log.v(TAG, "TODO: Gas Meter Events");
                    break;
                }
                case "_18": {
                    Log.v(TAG, "TODO: Zigbee Events");
                    break;
                }
                case "_19": {
                    Log.v(TAG, "TODO: ELK events");
                    break;
                }
                case "_20": {
                    Log.v(TAG, "TODO: Device Linker Events");
                    break;
                }
                case "_21": {
                    Log.v(TAG, "TODO: Z-Wave events");

                    // This broadcast carries the event's action, not its eventInfo, together with
                    // the hub id.
                    Intent i = new Intent("INTENT_ZWAVE_EVENT");
                    i.putExtra("KEY_ZWAVE_ACTION", e.action);
                    i.putExtra("KEY_HUB_ID", hubId);
                    context.sendBroadcast(i);

                    break;
                }
                case "_22": {
                    Log.v(TAG, "TODO: Billing Events");
                    break;
                }
                case "_23": {
                    Log.v(TAG, "TODO: Portal Events");

                    // Uses the same extras as the progress report (eventInfo and hub id), but a
                    // different intent action.
                    Intent i = new Intent("INTENT_PORTAL_EVENT");
                    i.putExtra("KEY_EVENT_INFO", e.eventInfo);
                    i.putExtra("KEY_HUB_ID", hubId);
                    context.sendBroadcast(i);
                    break;
                }
                default:
                    throw new IllegalArgumentException("Control Not Handled " + e.control);
            }


        } else {

            // Status branch: stays null unless exactly one matching relation row is found, and a
            // null value here means the event is ignored below.
            NodeStatusRelation foundNodeStatusRelation = null;

            String mPrimaryNodeAddress = e.nodeAddress;
            String mControlValue = e.control;

            // Joins each relation to its device and filters by hub, node address, control name,
            // and two node-type ids. Note that the node address here comes from nodeAddress, not
            // from address as in the trigger path.
            String mRawQuery = "SELECT node_status_relations._id, node_status_relations.device_id, devices.app_node_type, devices.family FROM node_status_relations LEFT JOIN devices ON devices._id = node_status_relations.device_id WHERE devices.hub_id =? AND devices.node_address =? AND node_status_relations.action_string =? AND ( devices.app_node_type =? OR devices.app_node_type =?  )";

            String[] rawQuerySelectionArgs = new String[]{
                    String.valueOf(hubId),
                    mPrimaryNodeAddress,
                    mControlValue,
                    String.valueOf(100L),
                    String.valueOf(102L)

            };

            // The SQL text is passed as the selection and the five values are bound in order to
            // the five placeholders: hub, node address, control, then the two type ids.
            Cursor rawQueryCursor = context.getContentResolver().query(app.model.DatabaseContract.RAWS_URI, null, mRawQuery, rawQuerySelectionArgs, null);


            // More than one match is only logged and leaves the relation null, so the event then
            // follows the same path as no match.
            if (rawQueryCursor.getCount() > 1) {

                Log.v(StatusRelationLookup.valueD, "!!!!!!!!!!!!!!!!!!!!This cursor has more than one row. THIS SHOULD NOT HAPPEN!!!!!!!!!!!!");


            } else if (rawQueryCursor.getCount() > 0) {
                //we have a valid cursor


                rawQueryCursor.moveToFirst();

                // Keeps the relation row id for the update, the device id for the scene lookup,
                // and the decoded node type and family.
                long rowId = rawQueryCursor.getLong(rawQueryCursor.getColumnIndexOrThrow(BaseColumns._ID));
                long deviceId = rawQueryCursor.getLong(rawQueryCursor.getColumnIndexOrThrow("device_id"));
                NodeType nodeType = NodeType.fromId(rawQueryCursor.getLong(rawQueryCursor.getColumnIndexOrThrow("app_node_type")));
                NodeFamily family = NodeFamily.fromId(rawQueryCursor.getLong(rawQueryCursor.getColumnIndexOrThrow("family")));

                foundNodeStatusRelation = new NodeStatusRelation(rowId, deviceId, hubId, mControlValue, nodeType, family);


            }

            // The cursor is closed before the early return below, so the return does not leak it.
            // Any exception from reading isDestroyed is logged and processing continues.
            rawQueryCursor.close();
            try {
                if (context.isDestroyed) {
                    Log.v(TAG, "Service is not active so return null");
                    return;
                }
            } catch (Exception ex) {
                Log.v(TAG, "Exception");
            }


            // Scaling applies only when the relation's config equals the family constant tested
            // here. It rewrites the event's own action and uom, so the stored value and uom are
            // the converted ones.
            if (foundNodeStatusRelation != null && foundNodeStatusRelation.config != null && foundNodeStatusRelation.config.equals(NodeFamily.Insteon)) {

                // Insteon: uom 100 levels are scaled to percent (uom 51), uom 101 values are halved (uom 14)

                if (e.uom != null) {

                    if (e.uom.equals("100")) {

                        if (e.action != null) {

                            Double mActionDouble = Double.parseDouble(e.action);
                            if (mActionDouble != null) {
                                // Converts a 0 to 255 level into a whole percent and truncates.
                                // For example, 255/2.55 gives 100 and 128/2.55 gives 50.19, which
                                // becomes 50; the uom is then set to "51". An action that is not
                                // numeric throws NumberFormatException.
                                Integer mInteger = Integer.valueOf((int) (mActionDouble / 2.55));
                                e.action = String.valueOf(mInteger);
                                e.uom = "51";
                            }
                        }

                    } else if (e.uom.equals("101")) {

                        if (e.action != null) {

                            Double mActionDouble = Double.parseDouble(e.action);
                            if (mActionDouble != null) {
                                // Halves the value and truncates, so 151 becomes 75 with uom "14".
                                Integer mInteger = (int) (mActionDouble / 2);
                                e.action = String.valueOf(mInteger);
                                e.uom = "14";
                            }
                        }
                    }
                }
            }


            //local variable for simplicity
            long deviceTypeId = 0;
            NodeType appNodeDeviceType = null;


            if (foundNodeStatusRelation != null) {
                // These are copied out so the scene step below can use the device id and node type
                // after the row update.
                deviceTypeId = foundNodeStatusRelation.deviceId;
                appNodeDeviceType = foundNodeStatusRelation.settings;


                //update not insert
                long updateRowId = foundNodeStatusRelation.rowId;


                //validation
                //************************************************************************
                String mActionValue = null;
                if (e.action != null) {
                    mActionValue = e.action;
                } else {

                    // A matched relation with no action aborts with an exception before anything
                    // is written.
                    throw new IllegalArgumentException("Received Event for subscription does not have an Action");
                }


                //set up the actual content update
                //************************************************************************
                ContentValues updateValues = new ContentValues();
                // The action is stored as a string. Precision, formatted and uom are each either
                // set from the event or explicitly nulled, so values from earlier events do not
                // remain.
                updateValues.put("value", mActionValue);
                if (e.precision != null) {
                    updateValues.put("precision", e.precision);
                } else {
                    updateValues.putNull("precision");
                }


                if (e.formatted != null) {
                    updateValues.put("formatted", e.formatted);
                } else {
                    updateValues.putNull("formatted");
                }


                // When the event has no uom but the control is "UOM", the action selects the
                // temperature scale. "1" overwrites formatted with Celsius and "2" with
                // Fahrenheit, and uom becomes "0" in both cases. Any other action leaves the uom
                // column unchanged instead of clearing it.
                if (e.uom != null) {
                    updateValues.put("uom", e.uom);
                } else if (e.control.equals("UOM")) {
                    if (mActionValue.equals("1")) {
                        updateValues.put("formatted", "Celsius");
                        updateValues.put("uom", "0");
                    } else if (mActionValue.equals("2")) {
                        updateValues.put("formatted", "Fahrenheit");
                        updateValues.put("uom", "0");
                    }
                } else {
                    updateValues.putNull("uom");
                }


                String mNodeStatusRelationsUpdateSelection = "( " + BaseColumns._ID +
                        " = ? ) ";

                String[] mUpdateSelectionArgs = new String[]{String.valueOf(updateRowId)};
                int mcount = context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, updateValues, mNodeStatusRelationsUpdateSelection, mUpdateSelectionArgs);


                // The update is keyed by _id, so any result other than one row means the relation
                // disappeared or the key is not unique; both cases throw.
                if (mcount != 1) {
                    throw new IllegalArgumentException("Could not update the row or updated more than one row. Number of rows: " + mcount);
                }


                /**
                 * Update status on all parent scenes of this node:
                 * -get all scenes with this node as a member
                 * -recompute the ST status of each of them
                 */

                long appNodeDeviceId = deviceTypeId;
                NodeType appNodeType = appNodeDeviceType;

                if (appNodeType != null) {
                    // Scenes are recomputed only when the ST of a node whose type is Device
                    // changes. Other controls, and other node types, update just their own row.
                    if (e.control.equals("ST") && appNodeType.equals(NodeType.Device)) {

                        ArrayList<Long> sceneIds = new ArrayList<>();
                        String[] sceneProjection = {"scene_id"};
                        String[] sceneSelectionArgs = {String.valueOf(appNodeDeviceId)};
                        // Collects the id of every scene that lists this device as a member in the
                        // scene-node relation table.
                        Cursor sceneCursor = context.getContentResolver().query(DatabaseContract.SceneNodeRelationColumns.contentUri, sceneProjection, "( device_id = ?  )", sceneSelectionArgs, null);
                        if (sceneCursor.moveToFirst()) {
                            while (!sceneCursor.isAfterLast()) {
                                sceneIds.add(Long.valueOf(sceneCursor.getLong(sceneCursor.getColumnIndexOrThrow("scene_id"))));
                                sceneCursor.moveToNext();
                            }
                        }
                        sceneCursor.close();

                        // If the service was destroyed while the cursor was read, the scenes are
                        // left stale instead of being written.
                        if (context.isDestroyed) {
                            Log.v(TAG, "Service is not active so return null: checkIfUpdateSceneValues");
                        } else if (sceneIds.size() > 0) {
                            for (Long sceneId : sceneIds) {
                                updateScene(context, hubId, sceneId);
                            }
                        }
                    }
                }


            } else {
                Log.v(TAG, "***************************THIS ITEM IS NOT in NSR DO NOT INSERT AS IT MAY BE A CONTROL and NOT a status i.e DON,DOF, DIM");
            }
        }

    }


    /**
     * Recompute the ST status of a scene from the levels of its members
     * and store it as a percentage (uom 51).
     *
     * @param context
     * @param hubId
     * @param sceneId
     */
    public static void updateScene(final Context context, final long hubId, long sceneId) {

        // These table and column names are aliases used only inside the query below, for the two
        // subqueries and the values read from the cursor.
        String mTABLE_UOM_51 = "TABLE_UOM_51";
        String mTABLE_UOM_100 = "TABLE_UOM_100";

        String mCOLUMN_SUM_51 = "COLUMN_SUM_51";
        String mCOLUMN_COUNT_51 = "COLUMN_COUNT_51";
        String mCOLUMN_SUM_100 = "COLUMN_SUM_100";
        String mCOLUMN_COUNT_100 = "COLUMN_COUNT_100";

        // Selects sums and counts from two child subqueries built by NodeAddressLookup, joined
        // onto the scene's own devices row. The first subquery is passed no scale factor and 3;
        // the second is passed "2.55" and 1.
        String mRawQuery = "SELECT " +
                mTABLE_UOM_51 + "." + mCOLUMN_SUM_51 + ", " +
                mTABLE_UOM_100 + "." + mCOLUMN_SUM_100 + ", " +
                mTABLE_UOM_51 + "." + mCOLUMN_COUNT_51 + ", " +
                mTABLE_UOM_100 + "." + mCOLUMN_COUNT_100 + " FROM " + "devices" +

                " LEFT JOIN ( " +
                NodeAddressLookup.buildChildCountSql(mCOLUMN_SUM_51, mCOLUMN_COUNT_51, null, 3) + " ) AS " + mTABLE_UOM_51 +

                " LEFT JOIN ( " +
                NodeAddressLookup.buildChildCountSql(mCOLUMN_SUM_100, mCOLUMN_COUNT_100, "2.55", 1) + " ) AS " + mTABLE_UOM_100 +


                " WHERE " + "devices" + "." + BaseColumns._ID + " = ? ";

        // Placeholders are bound by position, so the order must follow the SQL. The first subquery
        // takes scene id, "ST", precision 0 and three uom values. The second takes scene id, "ST",
        // 0 and uom "100". The last value is the scene id for the outer WHERE.
        String[] rawQuerySelectionArgs = new String[]{
                //parent_id
                //control
                //uom
                String.valueOf(sceneId), "ST", String.valueOf(0),
                "51", "78", "79",
                String.valueOf(sceneId), "ST", String.valueOf(0), "100",
                String.valueOf(sceneId)
        };

        // An empty cursor leaves mValue null, so the scene is not updated. A cursor with more than
        // one row throws.
        Cursor rawQueryCursor = context.getContentResolver().query(app.model.DatabaseContract.RAWS_URI, null, mRawQuery, rawQuerySelectionArgs, null);

        Integer mValue = null;
        if (rawQueryCursor.moveToFirst()) {

            if (rawQueryCursor.getCount() != 1) {

                throw new IllegalArgumentException("this should have EXACTLY one row");

            } else {


                // Reads the sums and counts from both groups so they can be combined into one
                // total sum and one total count.
                Integer mSumData51 = rawQueryCursor.getInt(rawQueryCursor.getColumnIndexOrThrow(mCOLUMN_SUM_51));
                Integer mSumData100 = rawQueryCursor.getInt(rawQueryCursor.getColumnIndexOrThrow(mCOLUMN_SUM_100));
                Integer mCountData51 = rawQueryCursor.getInt(rawQueryCursor.getColumnIndexOrThrow(mCOLUMN_COUNT_51));
                Integer mCountData100 = rawQueryCursor.getInt(rawQueryCursor.getColumnIndexOrThrow(mCOLUMN_COUNT_100));


                // The null checks default a missing group to zero, so the totals add up whichever
                // group is present.
                if (mSumData51 == null) {
                    mSumData51 = Integer.valueOf(0);
                }
                if (mSumData100 != null) {
                    if (mSumData51 != null) {
                        mSumData100 = Integer.valueOf(mSumData100 + mSumData51);
                    }
                } else {
                    mSumData100 = mSumData51;
                }

                if (mCountData51 == null) {
                    mCountData51 = Integer.valueOf(0);
                }
                if (mCountData100 != null) {
                    if (mCountData51 != null) {
                        mCountData100 = Integer.valueOf(mCountData100 + mCountData51);
                    }
                } else {
                    mCountData100 = mCountData51;
                }


                // The scene level is the integer mean of all counted members. For example, members
                // at 100 and 50 in the first group give a sum of 150 and a count of 2, so the
                // level is 75. A zero sum yields 0 directly without dividing.
                if (mSumData100 != null && mCountData100 != null) {

                    if (mSumData100.intValue() == 0) {
                        mValue = 0;
                    } else {

                        mValue = mSumData100 / mCountData100;
                    }

                }
            } //end one row


        }//end cursor.moveToFirst()
        // The cursor is closed before the destroyed check. If the context is not the service type,
        // the cast fails, the exception is logged, and the update still runs.
        rawQueryCursor.close();

        try {
            if (((IsySubscriptionService) context).isDestroyed) {
                Log.v(TAG, "Service is not active so return null: updateScene");
                return;
            }
        } catch (Exception ex) {
            Log.v(TAG, "Exception");
        }


        if (mValue != null) {
            //update the scene's status relation
            ContentValues contentValuesUpdate = new ContentValues();

            // The level is stored as a whole percent: value 75, formatted "75%", uom "51" and
            // precision 0.
            contentValuesUpdate.put("value", mValue.intValue());
            contentValuesUpdate.put("action_string", "ST");
            contentValuesUpdate.put("device_id", sceneId);
            contentValuesUpdate.put("precision", Integer.valueOf(0));
            contentValuesUpdate.put("formatted", mValue + "%");
            contentValuesUpdate.put("uom", "51");

            // Matches the scene's row by device id and the ST control rather than by _id. Every ST
            // row for that scene id receives the same values.
            String mNodeStatusRelationsSelection = "( " + "device_id" + " =? " +
                    "AND " + "action_string" + " = ? " +
                    " ) ";

            String[] mSelectionArgs = {
                    String.valueOf(sceneId),
                    "ST"
            };


            int count = context.getContentResolver().update(DatabaseContract.NodeStatusRelationColumns.contentUri, contentValuesUpdate, mNodeStatusRelationsSelection, mSelectionArgs);

            // If there is no ST row for the scene, nothing is inserted; the miss is only logged.
            if (count == 0) {
                Log.v(TAG, "*************Could not update Scene Node Status Relations");
            }


        }
    }

}
