/*
 * Names a hub variable by id and type code and resolves its display name through the device node
 * lookup, optionally prefixed with the type's label.
 */
package app.isy.program.statement;

import android.content.Context;

import c.c.app.isy.nodes.NodeFlagSet;
import app.model.VariableType;
import app.node.model.DeviceNode;
import common.text.StringUtils;

/**
 * This class is used withing the UI object RangeInfo  (example IF variable = 5 )  this is the var part
 *
 */

public class VariableValue {

    public String variableId;

    public String variableType;


    /**
     * Returns an error string instead of throwing when the id or type is missing, the type code is
     * unknown or the lookup reports a result; with tagIt the name comes back as the label, a colon
     * and the name.
     */
    public String describe(Context ctx, long hubId, boolean tagIt) {
        if (variableId == null || variableType == null)
            return "HubApp-ERROR (could not get var id or type)";

        VariableType vtype = VariableType.fromCode(variableType);
        if (vtype == null) {
            return "HubApp-ERROR\n(could not get var type)";
        }

        NodeFlagSet args = new NodeFlagSet();

        // The type's nodeType selects which kind of node the id is looked up as.
        DeviceNode node = DeviceNode.loadByAddressAndType(ctx, "none", hubId, variableId, vtype.nodeType, args);
        if (node.result != null) {
            return StringUtils.newBuilder("Could not get node object: ").append(node.result.error).toString();
        }

        String value = (tagIt) ?(vtype.label+": "+node.nodeName): node.nodeName;

        return value;
    }


}
