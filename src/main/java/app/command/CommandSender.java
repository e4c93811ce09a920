/*
 * Turns a command on a device node into a REST path on the hub, sends it through
 * NodeInfoRequest.fetchNodeInfo and returns the outcome in a CommandSender. send picks the path
 * format from the ordinal of the node's type: command paths under /rest/nodes for one address or
 * for each listed member address, enable or run-at-startup paths under /rest/programs, set or init
 * paths under /rest/vars, and a resource path under /rest/networking. Parameter values and their
 * uom come from the Bundle, looked up by each parameter's id. A missing required value ends send
 * at once with an internalError in result, as does an unmapped ordinal.
 */
package app.command;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.node.address.NodeInfoRequest;
import app.node.model.DeviceNode;
import app.provider.query.NodeAddressLookup;
import app.util.ErrorResponse;

import common.text.StringUtils;

import node.accepts.NodeDefAccepts;
import node.accepts.parameter.Parameter;

/**
 * Carries the outcome of one send call; callers read result after send returns, or receive the
 * object through Callback.
 */
public class CommandSender
{
    public final String nodeId;
    /**
     * Set to an internalError when the command cannot be formed; otherwise copied from the result
     * of the fetchNodeInfo call, or, for member addresses, from the last non-null one.
     */
    public ErrorResponse result;

    public CommandSender(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Reads nodeType, nodeAddress, hubId and rowId from deviceNode, cmdId and parameters from
     * nodeDefAccepts, and values from bundle. For ordinals 3 to 5 an unmapped cmdId or value
     * throws IllegalArgumentException, which is not caught here.
     */
    public static CommandSender send(Context context, String hubId, DeviceNode deviceNode,
                                     NodeDefAccepts nodeDefAccepts, Bundle bundle)
    {
        CommandSender commandSender = new CommandSender(hubId);
        // Marks whether the next named parameter starts the query string
        boolean firstQueryParam = true;
        // Dispatches on the enum ordinal, so reordering the nodeType constants changes which
        // branch runs; ordinals 0, 6, 7 and anything above 8 reach default.
        switch (deviceNode.nodeType.ordinal()) {
            case 1: {
                // Base path "/rest/nodes/<nodeAddress>/cmd/<cmdId>"; parameters are then appended
                // in list order.
                StringBuilder builder = new StringBuilder(StringUtils.newBuilder("/rest/nodes/")
                        .append(deviceNode.nodeAddress).append("/cmd/").append(nodeDefAccepts.cmdId).toString());
                StringUtils.logSize(nodeDefAccepts.parameters,
                        StringUtils.newBuilder("NodeDefAcceptsParameterObjects size: "), CommandTagA.TAG);
                // Each parameter needs both its value and its uom. A pId equal to the literal
                // string "NULL" becomes path segments, and any other pId becomes a query
                // parameter, so the order of the list decides the order in the path.
                for (Parameter parameter : nodeDefAccepts.parameters) {
                    Log.v(CommandTagA.TAG, "iteration: " + builder);
                    String value = StringUtils.getFromBundle(new StringBuilder(), parameter.parameterId, "_value", bundle);
                    String uom = StringUtils.getFromBundle(new StringBuilder(), parameter.parameterId, "_uom", bundle);
                    if (value != null && uom != null) {
                        // Positional parameter, appended as "/value/uom". Example: address "1A",
                        // cmdId "DON", value "50", uom "100" give "/rest/nodes/1A/cmd/DON/50/100".
                        if (parameter.pId.equals("NULL")) {
                            Log.v(CommandTagA.TAG,
                                    StringUtils.newBuilder("Attempting to get key: ").append(parameter.parameterId).toString());
                            builder.append("/");
                            builder.append(value);
                            builder.append("/");
                            builder.append(uom);
                        } else {
                            // Only the first named parameter opens the query with "?"; every later
                            // one is joined with "&", through the flag declared above the switch.
                            if (firstQueryParam) {
                                builder.append("?");
                                firstQueryParam = false;
                            } else {
                                builder.append("&");
                            }
                            // Writes pId, ".uom", uom and "=" ahead of the value.
                            StringUtils.appendAll(builder, parameter.pId, ".uom", uom, "=");
                            builder.append(value);
                        }
                    } else {
                        // A required parameter lacking either value returns before any request is
                        // made; an optional one is skipped and only logged.
                        if (!parameter.optional) {
                            commandSender.result = ErrorResponse.internalError(
                                    StringUtils.newBuilder("Could not get value for Node Def Accepts Param Id ")
                                            .append(parameter.parameterId).toString());
                            return commandSender;
                        }
                        StringUtils.appendAndLog(StringUtils.newBuilder("This command is value optioan: "),
                                parameter.pId, CommandTagA.TAG);
                    }
                }
                // Sends the finished path; the hubId argument and deviceNode.hubId are passed
                // separately to fetchNodeInfo.
                commandSender.result = NodeInfoRequest.fetchNodeInfo(context, hubId, deviceNode.hubId,
                        builder.toString()).result;
                break;
            }
            case 2: {
                // One request per address listed for deviceNode.rowId; an empty list sends nothing
                // and leaves result null.
                for (String memberAddress : NodeAddressLookup.listNodeAddresses(context, deviceNode.rowId)) {
                    StringBuilder builder = new StringBuilder(StringUtils.concatBuilder("/rest/nodes/", memberAddress,
                            "/cmd/").append(nodeDefAccepts.cmdId).toString());
                    StringUtils.logSize(nodeDefAccepts.parameters,
                            StringUtils.newBuilder("NodeDefAcceptsParameterObjects size: "), CommandTagE.TAG);
                    // Here only pId "NULL" parameters add "/value/uom", and a missing value or uom
                    // returns at once, after requests for earlier addresses have already gone out.
                    for (Parameter parameter : nodeDefAccepts.parameters) {
                        if (parameter.pId.equals("NULL")) {
                            Log.v(CommandTagE.TAG,
                                    StringUtils.newBuilder("Attempting to get key: ").append(parameter.parameterId).toString());
                            String value = StringUtils.getFromBundle(new StringBuilder(), parameter.parameterId, "_value", bundle);
                            String uom = StringUtils.getFromBundle(new StringBuilder(), parameter.parameterId, "_uom", bundle);
                            if (value != null && uom != null) {
                                StringUtils.appendAll(builder, "/", value, "/", uom);
                            } else {
                                commandSender.result = ErrorResponse.internalError(
                                        StringUtils.newBuilder("could not get value for Node Def Accepts Param Id ")
                                                .append(parameter.parameterId).toString());
                                return commandSender;
                            }
                        } else {
                            commandSender.result = ErrorResponse.internalError(
                                    StringUtils.newBuilder("TODO: paramId is not the STRING \"NULL\": ")
                                            .append(parameter.pId).toString());
                        }
                    }
                    ErrorResponse memberResult = NodeInfoRequest.fetchNodeInfo(context, hubId, deviceNode.hubId,
                            builder.toString()).result;
                    // A null result for a later address does not clear a non-null one kept from an
                    // earlier address.
                    if (memberResult != null) {
                        commandSender.result = memberResult;
                    }
                }
                break;
            }
            case 3: {
                // Stays empty unless a pId "NULL" parameter maps to an enable or run-at-startup
                // path; when several do, the last one wins.
                String path = "";
                StringUtils.logSize(nodeDefAccepts.parameters,
                        StringUtils.newBuilder("NodeDefAcceptsParameterObjects size: "), CommandTagD.TAG);
                for (Parameter parameter : nodeDefAccepts.parameters) {
                    if (parameter.pId.equals("NULL")) {
                        Log.v(CommandTagD.TAG,
                                StringUtils.newBuilder("Attempting to get key: ").append(parameter.parameterId).toString());
                        String value = StringUtils.getFromBundle(new StringBuilder(), parameter.parameterId, "_value", bundle);
                        if (value != null) {
                            String commandId = nodeDefAccepts.cmdId;
                            // cmdId picks the path family and value "1" or "0" the direction; any
                            // other pair throws. Example: cmdId "SET_ENABLED", value "0", address
                            // "0042" give "/rest/programs/0042/disable".
                            if (!commandId.equals("SET_RUN_AT_STARTUP")) {
                                if (!commandId.equals("SET_ENABLED")) {
                                    throw new IllegalArgumentException("Notify Developer -- Could not match command ID");
                                }
                                if (!value.equals("0")) {
                                    if (!value.equals("1")) {
                                        throw new IllegalArgumentException("Notify Developer -- Could not match value");
                                    }
                                    path = StringUtils.appendToString(StringUtils.newBuilder("/rest/programs/"),
                                            deviceNode.nodeAddress, "/enable");
                                } else {
                                    path = StringUtils.appendToString(StringUtils.newBuilder("/rest/programs/"),
                                            deviceNode.nodeAddress, "/disable");
                                }
                            } else if (!value.equals("0")) {
                                if (!value.equals("1")) {
                                    throw new IllegalArgumentException("Notify Developer -- Could not match value");
                                }
                                path = StringUtils.appendToString(StringUtils.newBuilder("/rest/programs/"),
                                        deviceNode.nodeAddress, "/enableRunAtStartup");
                            } else {
                                path = StringUtils.appendToString(StringUtils.newBuilder("/rest/programs/"),
                                        deviceNode.nodeAddress, "/disableRunAtStartup");
                            }
                        } else {
                            commandSender.result = ErrorResponse.internalError(
                                    StringUtils.newBuilder("could not get value for Node Def Accepts Param Id ")
                                            .append(parameter.parameterId).toString());
                            return commandSender;
                        }
                    } else {
                        commandSender.result = ErrorResponse.internalError(
                                StringUtils.newBuilder("TODO: paramId is not the STRING \"NULL\": ")
                                        .append(parameter.pId).toString());
                    }
                }
                // With no mapped parameter the cmdId itself becomes the last segment, e.g.
                // "/rest/programs/0042/RUN".
                String command = path.isEmpty()
                        ? StringUtils.newBuilder("/rest/programs/").append(deviceNode.nodeAddress).append("/")
                                .append(nodeDefAccepts.cmdId).toString()
                        : path;
                commandSender.result = NodeInfoRequest.fetchNodeInfo(context, hubId, deviceNode.hubId,
                        command).result;
                break;
            }
            case 4: case 5: {
                // Ordinals 4 and 5 share this branch; path stays "" until a pId "NULL" parameter
                // supplies a value.
                String path = "";
                StringUtils.logSize(nodeDefAccepts.parameters,
                        StringUtils.newBuilder("NodeDefAcceptsParameterObjects size: "), CommandTagF.TAG);
                for (Parameter parameter : nodeDefAccepts.parameters) {
                    if (parameter.pId.equals("NULL")) {
                        Log.v(CommandTagF.TAG,
                                StringUtils.newBuilder("Attempting to get key: ").append(parameter.parameterId).toString());
                        String value = StringUtils.getFromBundle(new StringBuilder(), parameter.parameterId, "_value", bundle);
                        if (value != null) {
                            String commandId = nodeDefAccepts.cmdId;
                            String action;
                            // cmdId "SET" maps to "set" and "INIT" to "init"; any other cmdId
                            // throws.
                            if (!commandId.equals("SET")) {
                                if (!commandId.equals("INIT")) {
                                    throw new IllegalArgumentException("Notify Developer -- Could not match command ID");
                                }
                                action = "init";
                            } else {
                                action = "set";
                            }
                            int nodeOrdinal = deviceNode.nodeType.ordinal();
                            String variableType;
                            // Ordinal 4 maps to variable type "2" and ordinal 5 to "1".
                            if (nodeOrdinal != 4) {
                                if (nodeOrdinal != 5) {
                                    throw new IllegalArgumentException(
                                            "Notify Developer -- Could not match variable node type");
                                }
                                variableType = "1";
                            } else {
                                variableType = "2";
                            }
                            // Example: ordinal 4, cmdId "SET", address "7", value "25" give
                            // "/rest/vars/set/2/7/25".
                            path = StringUtils.appendAllToString(
                                    StringUtils.concatToBuilder("/rest/vars/", action, "/", variableType, "/"),
                                    deviceNode.nodeAddress, "/", value);
                        } else {
                            commandSender.result = ErrorResponse.internalError(
                                    StringUtils.newBuilder("could not get value for Node Def Accepts Param Id ")
                                            .append(parameter.parameterId).toString());
                            return commandSender;
                        }
                    } else {
                        commandSender.result = ErrorResponse.internalError(
                                StringUtils.newBuilder("TODO: paramId is not the STRING \"NULL\": ")
                                        .append(parameter.pId).toString());
                    }
                }
                commandSender.result = NodeInfoRequest.fetchNodeInfo(context, hubId, deviceNode.hubId,
                        path).result;
                break;
            }
            case 8: {
                // No parameters are read in this branch; only the node address is used.
                String path = StringUtils.newBuilder("/rest/networking/resources/").append(deviceNode.nodeAddress)
                        .toString();
                commandSender.result = NodeInfoRequest.fetchNodeInfo(context, hubId, deviceNode.hubId,
                        path).result;
                break;
            }
            default:
                // No request is sent for an unmapped ordinal.
                commandSender.result = ErrorResponse.internalError("Could not match node Type");
        }

        return commandSender;
    }

    /**
     * Lets a caller be handed the finished CommandSender once it is ready.
     */
    public interface Callback {
        void onComplete(CommandSender commandSender);
    }
}
