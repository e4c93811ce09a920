/*
 * Turns an adjust-scene program step into readable multi-line text. summarize starts from a fixed
 * heading and then appends up to three sections: the scene named by nodeId, the controller named
 * by link.id, and the responder from link.response with its link type and parameter values. Each
 * node is fetched with a DeviceNode load call. A non-null result on the loaded node means the load
 * failed, and its error message is written in place of that node's name. Parameter values are
 * rendered through command definitions for cmd links and through a ValteRioRecord lookup for
 * native links.
 */
package app.program.step.summary;

import android.content.Context;

import common.text.StringUtils;
import c.c.app.isy.nodes.NodeFlagSet;
import app.editor.range.EditorRange;
import app.valterio.parameter.ValteRioParameter;
import app.valterio.db.ValteRioRecord;
import node.accepts.NodeDefAccepts;
import node.accepts.NodeDefAcceptsList;
import app.node.model.DeviceNode;
import app.xml.parameter.ParameterParser;
import app.program.step.summary.xml.XmlStepParser;
import app.xml.link.item.ItemParser;
import app.model.NodeType;

public class StepSummary {

    public StepSummaryNode type;
    /**
     * Address of the scene node. When it is null, the scene section is left out and only the
     * heading opens the result.
     */
    public String nodeId;
    /**
     * Parsed link data: id names the controller and response holds the responder item. When it is
     * null, the result is the heading plus any scene section.
     */
    public XmlStepParser link;

    /**
     * Each section is built in its own local string and appended only once complete. The output
     * order is therefore scene, then controller, then responder.
     */
    public String summarize(Context context, long accountId) {

        String result = "ADJUST SCENE\n\n";
        if (nodeId != null) {
            NodeFlagSet flags = new NodeFlagSet();
            // With a scene named Evening, result becomes the heading, then Evening, then a blank
            // line.
            DeviceNode sceneNode = DeviceNode.loadByAddressAndType(context, "none", accountId, nodeId, NodeType.Scene, flags);
            if (sceneNode.result != null) {
                result = StringUtils.newBuilder(result, "ERROR (").append(sceneNode.result.error.getLocalizedMessage()).append(")\n\n").toString();
            } else {
                result = StringUtils.append(StringUtils.newBuilder(result), sceneNode.nodeName, "\n\n");
            }
        }
        if (link != null) {
            String localResult = "";
            if (link.id != null) {
                NodeFlagSet flags = new NodeFlagSet();
                // The controller may be any child type of Device, so the lookup takes the whole
                // list from childTypesOf. A controller named Switch yields the lines When
                // Controller, Switch, is switched, then set.
                DeviceNode realNode = DeviceNode.loadByAddressAndTypes(context, "none", accountId, link.id, DeviceNode.childTypesOf(NodeType.Device), flags);
                if (realNode.result != null) {
                    localResult = StringUtils.newBuilder(localResult, "ERROR (").append(realNode.result.error.getLocalizedMessage()).append(")\n").toString();
                } else {
                    localResult = StringUtils.append(StringUtils.newBuilder(localResult, "When Controller\n"), realNode.nodeName, "\nis switched\n\nset\n\n");
                }
            }
            if (link.response != null) {
                String localLocalResult = "";
                // Without a response node, localLocalResult stays empty and nothing follows the
                // controller text.
                if (link.response.node != null) {
                    ItemParser itemParser = link.response.node;
                    DeviceNode realNode = null;
                    if (itemParser.id != null) {

                        // Only the responder load sets extra flags; the scene and controller loads
                        // pass a default flag set.
                        NodeFlagSet flags = new NodeFlagSet();
                        flags.general.flagA = true;
                        flags.general.flagB = true;
                        flags.view.active = true;

                        realNode = DeviceNode.loadByAddressAndType(context, "none", accountId, itemParser.id,  NodeType.Device, flags);
                        if (realNode.result != null) {
                            localLocalResult = StringUtils.newBuilder(localLocalResult, "ERROR (").append(realNode.result.error.getLocalizedMessage()).append(")\n").toString();
                        } else {
                            localLocalResult = StringUtils.append(StringUtils.newBuilder(localLocalResult, "Responder\n"), realNode.nodeName, "\n");
                        }
                    }
                    // realNode is still null only when the item has no id, so that case gets its
                    // own error line.
                    if (realNode == null) {
                        localLocalResult = StringUtils.concat(localLocalResult, "ERROR (could not get node object: node is null)\n");
                    } else if (realNode.result == null) {
                        // a responder that failed to load is reported by its error line only
                        if (itemParser.type != null) {
                            // The command id is resolved against the responder's node definition.
                            // A match prints its display name; otherwise the raw cmd string is
                            // printed unchanged.
                            if (itemParser.type.equals("cmd")) {
                                localLocalResult = StringUtils.concat(localLocalResult, "Link Type To\ncommand\n");
                                NodeDefAccepts accepts = NodeDefAcceptsList.findByCmdId(realNode.nodeDef.extras, itemParser.cmd);
                                if (accepts != null) {
                                    localLocalResult = StringUtils.append(StringUtils.newBuilder(localLocalResult), accepts.name, "\n");
                                } else {
                                    localLocalResult = StringUtils.append(StringUtils.newBuilder(localLocalResult), itemParser.cmd, "\n");
                                }
                            } else {
                                localLocalResult = StringUtils.append(StringUtils.newBuilder(localLocalResult, "Link Type To\n"), itemParser.type, "\n");
                            }
                        }
                        // The On section appears only when there is at least one child parameter.
                        // Each child adds its text followed by a blank line.
                        if (itemParser.children != null && itemParser.children.size() > 0) {
                            localLocalResult = StringUtils.concat(StringUtils.concat(localLocalResult, "\nWhen switched On\n"), "\n");
                            StringBuilder onBuilder = new StringBuilder();
                            for (ParameterParser parameterParser : itemParser.children) {
                                // A null type is switched as the empty string, because switching
                                // on a null String throws NullPointerException. Such a child then
                                // lands in the default error case.
                                switch (itemParser.type != null ? itemParser.type : "") {
                                    case "native":
                                        NodeFlagSet flags = new NodeFlagSet();
                                        flags.detail.visible = true;
                                        flags.detail.enabled = true;
                                        flags.view.active = true;
                                        // The native parameter definitions come from a record
                                        // keyed by the responder's hub, family and family
                                        // instance, plus the item's parentTag. The record is
                                        // loaded again for every child parameter.
                                        ValteRioRecord valteRioRecord = ValteRioRecord.loadValteRio(
                                                context, "none", realNode.hubId,
                                                realNode.family, realNode.familyInstance,
                                                itemParser.parentTag, flags
                                        );
                                        if (valteRioRecord.loadError == null) {
                                            String tempResult = valteRioRecord.logTag;
                                            StringUtils.logList(valteRioRecord.parameters,
                                                    StringUtils.newBuilder("getParam list size: "),
                                                    tempResult);

                                            ValteRioParameter valteRioParameter = null;

                                            // This is a linear search by paramId in which the
                                            // first match wins. If nothing matches,
                                            // valteRioParameter stays null.
                                            for (ValteRioParameter param : valteRioRecord.parameters) {
                                                StringUtils.appendAndLog(
                                                        StringUtils.newBuilder("getParam: "),
                                                        param.paramId, valteRioRecord.logTag);
                                                if (parameterParser.id.equals(param.paramId)) {
                                                    valteRioParameter = param;
                                                    break;
                                                }
                                            }

                                            if (valteRioParameter == null) {
                                                onBuilder.append("ERROR: Could not get Link Def Parameter from Parameter Id: ");
                                                onBuilder.append(parameterParser.id);
                                            } else {
                                                // A found parameter prints as its mapped name, a
                                                // line with an equals sign, then the value. With
                                                // neither precision nor unitInfo, only the name and
                                                // the equals sign appear.
                                                onBuilder.append(valteRioParameter.mappedNames.mappedName);
                                                onBuilder.append("\n");
                                                onBuilder.append("=\n");
                                                if (parameterParser.precision != null) {
                                                    // The precision unit selects a value range, and the
                                                    // precision text is looked up inside it. If it is
                                                    // found at some index, that entry's display value is
                                                    // printed; otherwise the raw text is shown as
                                                    // written.
                                                    EditorRange editorRange = valteRioParameter.subParameters.findRange(parameterParser.precision.unit);
                                                    Integer id = editorRange.rangeValues.indexOfValue(parameterParser.precision.text);
                                                    if (id != null) {
                                                        onBuilder.append(editorRange.rangeValues.values.get(id).value);
                                                    } else {
                                                        onBuilder.append(parameterParser.precision.text);
                                                    }
                                                } else if (parameterParser.unitInfo != null) {
                                                    onBuilder.append(parameterParser.unitInfo.describeWithUnit(context, accountId));
                                                }
                                            }
                                        } else {
                                            onBuilder.append("ERROR (");
                                            onBuilder.append(valteRioRecord.loadError.error.getLocalizedMessage());
                                            onBuilder.append(")");
                                        }
                                        break;
                                    case "cmd":
                                        // Each child is rendered against the accepted-values entry
                                        // for the command id. Without a match, that child gets an
                                        // error line.
                                        NodeDefAccepts accepts = NodeDefAcceptsList.findByCmdId(realNode.nodeDef.extras, itemParser.cmd);
                                        if (accepts != null) {
                                            onBuilder.append(parameterParser.getParameterValue(context, accountId, accepts));
                                        } else {
                                            onBuilder.append("ERROR: (Could not get accepts from parameter)");
                                        }
                                        break;
                                    default:
                                        onBuilder.append("ERROR (Could not match type)");
                                        break;
                                }
                                onBuilder.append("\n\n");
                            }
                            localLocalResult = StringUtils.newBuilder(localLocalResult).append(onBuilder.toString()).toString();
                        }
                    }
                }
                // Responder text follows the controller text even when the controller part is
                // empty because link.id was null.
                localResult = StringUtils.newBuilder(localResult).append(localLocalResult).toString();
            }
            result = StringUtils.newBuilder(result).append(localResult).toString();
        }
        
        // The result is never null; at minimum it holds the heading.
        return result;
    }
}
