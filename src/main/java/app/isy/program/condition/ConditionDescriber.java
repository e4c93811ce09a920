/*
 * Turns a node property condition into display text: the name of the node found by address, then
 * the name mapped to that property for the node. property and address must be set before describe
 * is called. describe also stores the loaded node in the node field.
 */
package app.isy.program.condition;

import android.content.Context;

import c.c.app.isy.nodes.NodeFlagSet;
import app.model.NodeType;
import app.node.model.DeviceNode;
import app.nodestatus.NodeStatusRelation;
import common.text.StringUtils;

public class ConditionDescriber {

    public String property;

    public String address;

    public DeviceNode node;

    public String describe(Context context, long hubId) {

        if (property == null || address == null)
            return "HubApp-ERROR";

        NodeFlagSet params = new NodeFlagSet();
        params.general.flagA = true;
        params.general.flagB = true;
        params.view.active = true;

        // A non-null result marks a failed load, and its error becomes the returned text.
        this.node = DeviceNode.loadByAddressAndType(context, "none", hubId, address, NodeType.Device, params);
        if (node.result != null) {
            return StringUtils.newBuilder("Could not get node object: ").append(node.result.error).toString();
        }

        String msg = StringUtils.newBuilder("").append(this.node.nodeName).append(" ").toString();

        // Looked up by the loaded node's row id, so the node load must succeed first.
        NodeStatusRelation relation = NodeStatusRelation.loadByDeviceAndAction(context, "none", node.rowId, property);
        if (relation.result != null) {
            return StringUtils.newBuilder("Could not get node status relations object: ").append(relation.result.error).toString();
        }
        msg = StringUtils.joinToBuilder(msg, "\n").append(relation.mapping.name).append(" ").toString();

        return msg;
    }
}
