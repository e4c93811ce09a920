/*
 * Turns one program step (a logic token, condition or action) into a step type plus a matching
 * data object, then renders that step as multi-line display text. create picks a fresh payload for
 * the type, wires any companion state object back to it and copies the type's icon id into flags.
 * describe later casts payload to a class chosen by type and writes the result into description,
 * so the payload must be of that class when describe runs or the cast throws ClassCastException.
 * Device, program and network-resource steps are rendered from nodes loaded for the given hub, and
 * load errors become part of the text rather than exceptions.
 */
package app.program.action;

import android.content.Context;
import android.util.Log;

import app.editor.range.EditorRange;
import app.enums.EnumMappings;
import c.c.app.isy.nodes.NodeFlagSet;
import app.model.NodeType;
import app.node.model.DeviceNode;
import node.accepts.NodeDefAccepts;
import node.accepts.NodeDefAcceptsList;
import app.nodedef.NodeDefSend;
import app.nodedef.NodeDefSendList;
import app.nodedef.controls.NodeDefControls;
import app.program.parse.ProgramInfo;
import app.xml.constants.ConstantHolderA;
import app.xml.constants.ConstantHolderB;
import app.xml.constants.ConstantHolderC;
import app.xml.constants.ConstantHolderD;
import app.xml.constants.ConstantHolderE;
import app.xml.constants.ConstantHolderF;
import app.xml.constants.ConstantHolderG;
import app.xml.constants.ConstantHolderH;
import app.program.parse.action.step.constants.DisableStep;
import app.program.parse.action.step.constants.EnableStep;
import app.program.parse.action.step.constants.RebootNotRunStep;
import app.program.parse.action.step.constants.RebootRunStep;
import app.program.parse.action.step.constants.RunElseStep;
import app.program.parse.action.step.constants.RunIfStep;
import app.program.parse.action.step.constants.RunThenStep;
import app.program.parse.action.step.constants.StopStep;
import app.program.step.model.EmptyItem;
import app.program.step.model.EmptyStepModel;
import app.program.step.model.ItemAttributes;
import app.program.step.model.ItemDetails;
import app.program.step.model.ItemPair;
import app.program.step.model.NameTagHolder;
import app.program.step.model.ParamPair;
import app.program.step.model.UnknownItem;
import app.program.step.summary.StepSummary;
import app.program.step.summary.StepSummaryNode;
import app.ui.material.util.MaterialUtils;
import app.view.node.ViewPresenter;
import app.view.node.ViewState;
import app.xml.container.Container;
import app.xml.container.ContainerState;
import app.xml.linkdata.LinkData;
import app.xml.linkdata.LinkDataParseState;
import app.xml.parameter.ParameterParser;
import app.isy.program.operand.ParamRef;
import app.isy.program.statement.RangeInfo;
import app.core.main.home.control.service.protocol.xml.record.Record;
import app.core.main.home.control.service.protocol.xml.record.RecordParseState;
import app.isy.program.time.ScheduleNode;
import app.isy.program.time.ScheduleState;
import app.isy.program.time.parse.DaysOfWeek;
import app.isy.program.time.parse.ForDuration;
import app.isy.program.condition.StatusNode;
import app.isy.program.condition.StatusState;
import app.xml.stub.EmptyStubA;
import app.xml.stub.EmptyStubB;
import app.isy.program.action.TriggerRefNode;
import app.isy.program.action.TriggerRefState;

import java.util.List;

public class ActionItem {
    /**
     * Fixed at construction; it selects both the payload class in create and the branch taken in
     * describe.
     */
    public final ProgramStepType type;
    /**
     * Holds the step's data object. Its runtime class depends on type, and describe casts it
     * without checking.
     */
    public Object payload;
    /**
     * Stays zero when only the constructor is used; create overwrites it with the step type's
     * iconResId.
     */
    public int flags = 0;
    /**
     * Null until describe runs; each describe call overwrites it, so it reflects the payload and
     * hub nodes as they were at the last call.
     */
    public String description = null;

    /**
     * Sets only the type and leaves payload null, so any describe branch that reads payload fields
     * or calls a payload method throws NullPointerException on an item built this way.
     */
    public ActionItem(ProgramStepType type) {
        this.type = type;
    }

    /**
     * Pairs each listed type with a new payload. Several payloads get a companion object built
     * with a reference back to the payload and then stored on it, so both halves are created
     * together here. A type with no case reaches default and throws IllegalArgumentException
     * before flags is set.
     */
    public static ActionItem create(ProgramStepType type) {
        ActionItem actionItem = new ActionItem(type);
        switch (type) {
            case unknown:
                actionItem.payload = new UnknownItem();
                break;
            case and:
                actionItem.payload = new EmptyStepModel();
                break;
            case or:
                actionItem.payload = new EmptyItem();
                break;
            case parenStart:
                actionItem.payload = new EmptyStubB();
                break;
            case parenEnd:
                actionItem.payload = new EmptyStubA();
                break;
            case cmd:
                // The payload is created first so the state object can receive it in its
                // constructor; assigning the state back gives a two-way link between the two
                // objects.
                LinkData linkData = new LinkData();
                linkData.state = new LinkDataParseState(linkData);
                actionItem.payload = linkData;
                break;
            case status:
                StatusNode statusNode = new StatusNode();
                statusNode.state = new StatusState(statusNode);
                actionItem.payload = statusNode;
                break;
            case control:
                Record record = new Record();
                record.state = new RecordParseState(record);
                actionItem.payload = record;
                break;
            case schedule:
                ScheduleNode scheduleNode = new ScheduleNode();
                scheduleNode.state = new ScheduleState(scheduleNode);
                actionItem.payload = scheduleNode;
                break;
            case wait:
                ViewState state = new ViewState();
                state.presenter = new ViewPresenter(state);
                actionItem.payload = state;
                break;
            case net:
                actionItem.payload = new ItemPair();
                break;
            case notify:
                actionItem.payload = new ParamPair();
                break;
            case runIf:
                actionItem.payload = new RunIfStep();
                break;
            case runElse:
                actionItem.payload = new RunElseStep();
                break;
            case runThen:
                actionItem.payload = new RunThenStep();
                break;
            case stop:
                actionItem.payload = new StopStep();
                break;
            case triggerRef:
                TriggerRefNode triggerRefNode = new TriggerRefNode();
                triggerRefNode.state = new TriggerRefState(triggerRefNode);
                actionItem.payload = triggerRefNode;
                break;
            case disable:
                actionItem.payload = new DisableStep();
                break;
            case enable:
                actionItem.payload = new EnableStep();
                break;
            case rebootRun:
                actionItem.payload = new RebootRunStep();
                break;
            case rebootNotRun:
                actionItem.payload = new RebootNotRunStep();
                break;
            case varT:
                // This type uses the RangeInfo.create factory instead of a constructor.
                actionItem.payload = RangeInfo.create();
                break;
            case iNet:
                actionItem.payload = new ItemAttributes();
                break;
            case x10:
                actionItem.payload = new ItemDetails();
                break;
            case repeat:
                Container container = new Container();
                container.state = new ContainerState(container);
                actionItem.payload = container;
                break;
            case adjScene:
                StepSummary summary = new StepSummary();
                // Here the back-linked object is stored in summary.type rather than in a state
                // field.
                summary.type = new StepSummaryNode(summary);
                actionItem.payload = summary;
                break;
            case comment:
                actionItem.payload = new NameTagHolder();
                break;
            default:
                // Thrown for any enum constant without a case above; no item is returned, since
                // the exception leaves the method.
                throw new IllegalArgumentException("Could not match object type");
        }
        // Runs only after a payload has been assigned; the type's icon resource id becomes the
        // item's flags.
        actionItem.flags = type.iconResId;
        return actionItem;
    }

    /**
     * Builds the display text into description. Every branch assigns it, and unhandled types get
     * the fallback text. The mode value goes through EnumMappings.toOrdinal, and ordinals 0 versus
     * 1/2 choose which heading, if any, is prepended. Several branches load nodes for hubId, and
     * control and triggerRef store the loaded node back into their payload.
     */
    public void describe(Context context, long hubId, int mode) {
        // Starts as the generic error text; branches either overwrite it or, as on cmd's
        // missing-data path, keep it as the final text.
        String baseEngTerm = "UD-Mobile-ERROR";
        // Stays empty unless a mode-dependent heading is chosen, so prefixing it adds nothing when
        // no heading applies.
        String tempBaseEngTerm = "";
        // Local NodeType filters for the node lookups below. This type shadows the field, which is
        // why the switch reads this.type.
        final NodeType type = NodeType.Device;
        final NodeType type3 = NodeType.Program;
        final NodeType type4 = NodeType.Network_Resource;

        switch (this.type) {
            case unknown:
                description = ((UnknownItem) this.payload).describe();
                break;
            case and:
                description = "AND";
                break;
            case or:
                description = "OR";
                break;
            case parenStart:
                description = "(";
                break;
            case parenEnd:
                description = ")";
                break;
            case cmd:
                LinkData linkData = (LinkData) this.payload;
                // Both the command id in node and the address in valteRio are needed; if either is
                // null, the text is the bare error term.
                if (linkData.node == null || linkData.valteRio == null) {
                    baseEngTerm = "UD-Mobile-ERROR";
                } else {
                    // Ordinal 1 or 2 adds the SET heading; ordinal 0 and any other ordinal add
                    // none.
                    int linkMode = EnumMappings.ordinal(mode);
                    if (linkMode == 1 || linkMode == 2) {
                        tempBaseEngTerm = "SET\n\n";
                    }

                    // Flag set handed to the node loader for this lookup; the control branch sets
                    // a different combination.
                    NodeFlagSet flagSet = new NodeFlagSet();
                    flagSet.general.flagA = true;
                    flagSet.general.flagB = true;
                    flagSet.view.active = true;
                    // Looks up the address in valteRio across the child types of Device.
                    DeviceNode node = DeviceNode.loadByAddressAndTypes(context, "none", hubId, linkData.valteRio, DeviceNode.childTypesOf(type), flagSet);
                    // A non-null result means the load failed: its error is embedded in the text,
                    // and no command or parameter lookup is done.
                    if (node.result != null) {
                        baseEngTerm = "Could not get node object: " + node.result.error;
                    } else {
                        baseEngTerm = tempBaseEngTerm + node.nodeName + "\n";
                        // Matches the command id against the accepted commands of the node
                        // definition. With no match, the raw id plus a sync hint is shown, and the
                        // null accepts is still passed to every parameter parser below.
                        NodeDefAccepts accepts = NodeDefAcceptsList.findByCmdId(node.nodeDef.extras, linkData.node);
                        if (accepts != null) {
                            baseEngTerm += accepts.name;
                        } else {
                            baseEngTerm += linkData.node + "(SYNC may be REQ)";
                        }
                        StringBuilder parameters = new StringBuilder();
                        // Each parameter adds an empty line and then its value. For example,
                        // parameters rendering as "50" and "2" append "\n\n50\n\n2" after the
                        // command name.
                        for (ParameterParser parameterParser : linkData.children) {
                            parameters.append("\n");
                            String parameter = parameterParser.getParameterValue(context, hubId, accepts);
                            parameters.append("\n");
                            parameters.append(parameter);
                        }
                        baseEngTerm += parameters;
                    }
                }
                description = baseEngTerm;
                break;
            case status:
                StatusNode statusNode = (StatusNode) this.payload;
                // Unlike cmd, the STATUS heading appears only for ordinal 0.
                if (EnumMappings.ordinal(mode) == 0) {
                    tempBaseEngTerm = "STATUS\n\n";
                }
                // Layout is the optional heading, the node's own description, then the operator
                // symbol, each on its own line, followed by the compared value.
                baseEngTerm = tempBaseEngTerm + statusNode.describe(context, hubId) + "\n" + MaterialUtils.getOperatorSymbol(statusNode.operator) + "\n";
                // A variable operand takes precedence; paramRef is used only when variable is
                // null, and with both null the text ends after the operator line.
                if (statusNode.variable != null) {
                    baseEngTerm += statusNode.variable.describeWithUnit(context, hubId);
                } else if (statusNode.paramRef != null) {
                    // The node definition is consulted only when the node loaded without error;
                    // otherwise the parameter renders itself with its unit.
                    if (statusNode.node.result == null) {
                        ParamRef paramRef = statusNode.paramRef;
                        DeviceNode device = statusNode.node;
                        String controlId = statusNode.property;
                        NodeDefControls status = null;
                        // Linear search of the node definition's controls for the property id; the
                        // first equal controlId wins.
                        for (NodeDefControls entry : device.nodeDef.controls) {
                            if (entry.controlId.equals(controlId)) {
                                status = entry;
                                break;
                            }
                        }
                        if (status == null) {
                            baseEngTerm += "Error (Could not get Node Def Status)";
                        } else if (status.result != null) {
                            baseEngTerm += status.result.error.getLocalizedMessage();
                        } else {
                            // The range for the parameter's unit supplies the list of named values
                            // used for the lookup below.
                            EditorRange editor = status.mappedName.findRange(paramRef.unit);
                            // Large value lists are formatted by the parameter instead of looked up
                            if (editor.rangeValues.values.size() > 150) {
                                baseEngTerm += paramRef.describeWithUnit(context, device.hubId);
                            } else {
                                // indexOfValue gives null when paramRef.text is not in the list,
                                // and then the parameter's own text with unit is shown instead of
                                // a named value.
                                Integer index = editor.rangeValues.indexOfValue(paramRef.text);
                                if (index == null) {
                                    baseEngTerm += paramRef.describeWithUnit(context, device.hubId);
                                } else {
                                    baseEngTerm += editor.rangeValues.values.get(index).value;
                                }
                            }
                        }
                    } else {
                        baseEngTerm += statusNode.paramRef.describeWithUnit(context, hubId);
                    }
                }
                description = baseEngTerm;
                break;
            case control:
                Record record = (Record) this.payload;
                // All three fields are required. value is used as the device address, name as the
                // control id and unit as the operator code.
                if (record.name == null || record.value == null || record.unit == null) {
                    baseEngTerm = "UD-Mobile-ERROR";
                } else {
                    if (EnumMappings.ordinal(mode) == 0) {
                        tempBaseEngTerm = "CONTROL\n\n";
                    }
                    NodeFlagSet recordFlagSet = new NodeFlagSet();
                    recordFlagSet.general.flagA = true;
                    recordFlagSet.general.flagD = true;
                    // Loads the Device type itself rather than its child types as cmd does. The
                    // node is reloaded on every call and replaces whatever record.range held.
                    record.range = DeviceNode.loadByAddressAndType(context, "none", hubId, record.value, type, recordFlagSet);
                    if (record.range.result == null) {
                        baseEngTerm = tempBaseEngTerm + record.range.nodeName + "\n";
                        baseEngTerm += MaterialUtils.getOperatorSymbol(record.unit) + " switched\n";
                        // Looks up the control id among the node definition's bindings, logging
                        // each candidate under NodeDefSendList.tag; the first equal cmdId wins.
                        List<NodeDefSend> sendEntryList = record.range.nodeDef.bindings;
                        String controlId = record.name;
                        Log.v(NodeDefSendList.tag, "Looking for Sends: " + controlId);
                        NodeDefSend send = null;
                        for (NodeDefSend entry : sendEntryList) {
                            Log.v(NodeDefSendList.tag, "Sends: " + entry.cmdId);
                            if (entry.cmdId.equals(controlId)) {
                                send = entry;
                                break;
                            }
                        }
                        if (send != null) {
                            baseEngTerm += send.nameResult.mappedName;
                        } else {
                            baseEngTerm += record.name + " (SYNC MAY BE REQ)";
                        }
                    } else {
                        baseEngTerm = "Could not get node object: " + record.range.result.error;
                    }
                }
                description = baseEngTerm;
                break;
            case schedule:
                ScheduleNode scheduleNode = (ScheduleNode) this.payload;
                // The schedule heading is added regardless of mode, unlike the status, control and
                // cmd headings.
                baseEngTerm = "SCHEDULE\n\n";
                // Days of the week
                if (scheduleNode.daysOfWeek != null) {
                    DaysOfWeek days = scheduleNode.daysOfWeek;
                    String onDays = "On:\n";
                    // hasDay tracks whether a comma is needed, so Monday and Friday give
                    // "On:\nMon, Fri". With no day set, the text is just "On:" and a newline.
                    // Saturday is last, so it does not update the flag.
                    boolean hasDay = false;
                    if (days.sunday) {
                        onDays += "Sun";
                        hasDay = true;
                    }
                    if (days.monday) {
                        if (hasDay) onDays += ", ";
                        onDays += "Mon";
                        hasDay = true;
                    }
                    if (days.tuesday) {
                        if (hasDay) onDays += ", ";
                        onDays += "Tue";
                        hasDay = true;
                    }
                    if (days.wednesday) {
                        if (hasDay) onDays += ", ";
                        onDays += "Wed";
                        hasDay = true;
                    }
                    if (days.thursday) {
                        if (hasDay) onDays += ", ";
                        onDays += "Thu";
                        hasDay = true;
                    }
                    if (days.friday) {
                        if (hasDay) onDays += ", ";
                        onDays += "Fri";
                        hasDay = true;
                    }
                    if (days.saturday) {
                        if (hasDay) onDays += ", ";
                        onDays += "Sat";
                    }
                    baseEngTerm += onDays + "\n";
                }
                // Time Spec
                if (scheduleNode.at != null) {
                    // at, from and to are checked independently, and each one present adds its own
                    // formatted line.
                    baseEngTerm += scheduleNode.at.format("Time is:") + "\n";
                }
                // Time Spec
                if (scheduleNode.from != null) {
                    tempBaseEngTerm = scheduleNode.from.format("From:") + "\n";
                    baseEngTerm += tempBaseEngTerm;
                }
                // End time with day offset
                if (scheduleNode.to != null) {
                    String timeDayOffset;
                    // Kept when dayOffset is null or is not exactly one of "1" to "6"; for
                    // example, "0" still yields " (same day)".
                    String timDayOffsetFormatted = " (same day)";
                    if (scheduleNode.to.dayOffset != null) {
                        timeDayOffset = scheduleNode.to.dayOffset;
                        switch (timeDayOffset) {
                            case "1":
                                timDayOffsetFormatted = " (next day)";
                                break;
                            case "2":
                                timDayOffsetFormatted = " (2 days later)";
                                break;
                            case "3":
                                timDayOffsetFormatted = " (3 days later)";
                                break;
                            case "4":
                                timDayOffsetFormatted = " (4 days later)";
                                break;
                            case "5":
                                timDayOffsetFormatted = " (5 days later)";
                                break;
                            case "6":
                                timDayOffsetFormatted = " (6 days later)";
                                break;
                        }
                    }
                    timeDayOffset = scheduleNode.to.format("To:") + "\n";
                    baseEngTerm += timeDayOffset;
                    // The offset text goes on its own line after the To: line and starts with a
                    // space, e.g. "\n (next day)\n".
                    baseEngTerm += timDayOffsetFormatted + "\n";
                }
                // Time Duration
                if (scheduleNode.duration != null) {
                    ForDuration duration = scheduleNode.duration;
                    String forText = "For:\n";
                    // Units are joined with "and" only between parts that are present. The
                    // singular is used only for the exact text "1", so hours "1" and minutes "30"
                    // give "For:\n1 hour and 30 minutes ", while "01" takes the plural.
                    boolean hasUnit = false;
                    if (duration.hours != null) {
                        if (duration.hours.equals("1")) {
                            forText += duration.hours + " hour ";
                        } else {
                            forText += duration.hours + " hours ";
                        }
                        hasUnit = true;
                    }
                    if (duration.minutes != null) {
                        if (hasUnit) forText += "and ";
                        if (duration.minutes.equals("1")) {
                            forText += duration.minutes + " minute ";
                        } else {
                            forText += duration.minutes + " minutes ";
                        }
                        hasUnit = true;
                    }
                    if (duration.seconds != null) {
                        if (hasUnit) forText += "and ";
                        if (duration.seconds.equals("1")) {
                            forText += duration.seconds + " second ";
                        } else {
                            forText += duration.seconds + " seconds ";
                        }
                    }
                    baseEngTerm += forText + "\n";
                }
                description = baseEngTerm;
                break;
            case wait:
                ViewState viewState = (ViewState) this.payload;
                // bool marks that an earlier unit was written. hint is shown as hours, text as
                // minutes and title as seconds, with the same singular and plural rule as the
                // schedule duration.
                boolean bool = false;
                baseEngTerm = "WAIT\n\n";
                if (viewState.hint != null) {
                    if (viewState.hint.equals("1")) {
                        baseEngTerm += viewState.hint + " hour ";
                    } else {
                        baseEngTerm += viewState.hint + " hours ";
                    }
                    bool = true;
                }
                if (viewState.text != null) {
                    if (bool) baseEngTerm += "and ";
                    if (viewState.text.equals("1")) {
                        baseEngTerm += viewState.text + " minute ";
                    } else {
                        baseEngTerm += viewState.text + " minutes ";
                    }
                    bool = true;
                }
                if (viewState.title != null) {
                    if (bool) baseEngTerm += "and ";
                    if (viewState.title.equals("1")) {
                        baseEngTerm += viewState.title + " second ";
                    } else {
                        baseEngTerm += viewState.title + " seconds ";
                    }
                }
                if (viewState.selected) {
                    // Each unit already ends with a space, so this adds a second one: hint "2",
                    // title "5" and selected give "WAIT\n\n2 hours and 5 seconds  (Random)".
                    baseEngTerm += " (Random)";
                }
                description = baseEngTerm;
                break;
            case net:
                ItemPair itemPair = (ItemPair) this.payload;
                // The name code picks the wording. "5" shows the target as given, "6" resolves it
                // as a network-resource address, and any other code shows the target after the
                // error term. A null name makes this string switch throw NullPointerException.
                switch (itemPair.name) {
                    case "5":
                        baseEngTerm = "Wake on Lan: " + itemPair.target;
                        break;
                    case "6":
                        // Uses a default flag set and the Network_Resource type alone for the
                        // lookup.
                        NodeFlagSet networkResourceFlagSet = new NodeFlagSet();
                        DeviceNode networkResource = DeviceNode.loadByAddressAndType(context, "none", hubId, itemPair.target, type4, networkResourceFlagSet);
                        if (networkResource.result != null) {
                            baseEngTerm = "Could not get network Resource object: " + networkResource.result.error;
                        } else {
                            baseEngTerm = "NETWORK RESOURCE\n\n" + "Execute:\n" + networkResource.nodeName;
                        }
                        break;
                    default:
                        baseEngTerm = "UD-Mobile-ERROR: " + itemPair.target;
                        break;
                }
                description = baseEngTerm;
                break;
            case notify:
                ParamPair paramPair = (ParamPair) this.payload;
                baseEngTerm = "Send Notification:\n";
                if (paramPair.target != null) {
                    baseEngTerm += "To: " + paramPair.target + "\n";
                }
                if (paramPair.name != null) {
                    baseEngTerm += "Content: " + paramPair.name;
                }
                description = baseEngTerm;
                break;
            case runIf:
                ConstantHolderF constantHolderF = (ConstantHolderF) this.payload;
                // The numeric program id is turned into a padded hex address, then looked up
                // across the child types of Program with default flags. The branches down to
                // rebootNotRun repeat this pattern and differ only in the payload class and
                // heading text.
                String hexAddressF = ProgramInfo.toPaddedHex(constantHolderF.value);
                DeviceNode programF = DeviceNode.loadByAddressAndTypes(context, "none", hubId, hexAddressF, DeviceNode.childTypesOf(type3), new NodeFlagSet());
                if (programF.result != null) {
                    description = "Could not get program object: " + programF.result.error;
                } else {
                    description = "PROGRAM\n\nRun If Path:\n" + programF.nodeName;
                }
                break;
            case runElse:
                ConstantHolderE constantHolderE = (ConstantHolderE) this.payload;
                String hexAddressE = ProgramInfo.toPaddedHex(constantHolderE.value);
                DeviceNode programE = DeviceNode.loadByAddressAndTypes(context, "none", hubId, hexAddressE, DeviceNode.childTypesOf(type3), new NodeFlagSet());
                if (programE.result != null) {
                    description = "Could not get program object: " + programE.result.error;
                } else {
                    description = "PROGRAM\n\nRun Else Path:\n" + programE.nodeName;
                }
                break;
            case runThen:
                ConstantHolderG constantHolderG = (ConstantHolderG) this.payload;
                String hexAddressG = ProgramInfo.toPaddedHex(constantHolderG.value);
                DeviceNode programG = DeviceNode.loadByAddressAndTypes(context, "none", hubId, hexAddressG, DeviceNode.childTypesOf(type3), new NodeFlagSet());
                if (programG.result != null) {
                    description = "Could not get program object: " + programG.result.error;
                } else {
                    description = "PROGRAM\n\nRun Then Path:\n" + programG.nodeName;
                }
                break;
            case stop:
                ConstantHolderH constantHolderH = (ConstantHolderH) this.payload;
                String valueH = ProgramInfo.toPaddedHex(constantHolderH.value);
                DeviceNode programH = DeviceNode.loadByAddressAndTypes(context, "none", hubId, valueH, DeviceNode.childTypesOf(type3), new NodeFlagSet());
                if (programH.result != null) {
                    // Unlike the other program branches, this error text also shows the raw value
                    // and its hex form.
                    description = "Could not get program object: " + constantHolderH.value + ", " + valueH + ". ERROR: " + programH.result.error;
                } else {
                    description = "PROGRAM\n\nStop:\n" + programH.nodeName;
                }
                break;
            case disable:
                ConstantHolderA constantHolderA = (ConstantHolderA) this.payload;
                String hexAddressA = ProgramInfo.toPaddedHex(constantHolderA.value);
                DeviceNode programA = DeviceNode.loadByAddressAndTypes(context, "none", hubId, hexAddressA, DeviceNode.childTypesOf(type3), new NodeFlagSet());
                if (programA.result != null) {
                    description = "Could not get program object: " + programA.result.error;
                } else {
                    description = "PROGRAM\n\nDisable:\n" + programA.nodeName;
                }
                break;
            case enable:
                ConstantHolderB constantHolderB = (ConstantHolderB) this.payload;
                String hexAddressB = ProgramInfo.toPaddedHex(constantHolderB.value);
                DeviceNode programB = DeviceNode.loadByAddressAndTypes(context, "none", hubId, hexAddressB, DeviceNode.childTypesOf(type3), new NodeFlagSet());
                if (programB.result != null) {
                    description = "Could not get program object: " + programB.result.error;
                } else {
                    description = "PROGRAM\n\nEnable:\n" + programB.nodeName;
                }
                break;
            case rebootRun:
                ConstantHolderD constantHolderD = (ConstantHolderD) this.payload;
                String hexAddressD = ProgramInfo.toPaddedHex(constantHolderD.value);
                DeviceNode programD = DeviceNode.loadByAddressAndTypes(context, "none", hubId, hexAddressD, DeviceNode.childTypesOf(type3), new NodeFlagSet());
                if (programD.result != null) {
                    description = "Could not get program object: " + programD.result.error;
                } else {
                    description = "PROGRAM\n\nSet to Run at Startup:\n" + programD.nodeName;
                }
                break;
            case rebootNotRun:
                ConstantHolderC constantHolderC = (ConstantHolderC) this.payload;
                String hexAddressC = ProgramInfo.toPaddedHex(constantHolderC.value);
                DeviceNode programC = DeviceNode.loadByAddressAndTypes(context, "none", hubId, hexAddressC, DeviceNode.childTypesOf(type3), new NodeFlagSet());
                if (programC.result != null) {
                    description = "Could not get program object: " + programC.result.error;
                } else {
                    description = "PROGRAM\n\nSet to Not Run At Startup:\n" + programC.nodeName;
                }
                break;
            case comment:
                NameTagHolder nameTagHolder = (NameTagHolder) this.payload;
                description = "Comment: " + nameTagHolder.name;
                break;
            case iNet:
                ItemAttributes itemAttributes = (ItemAttributes) this.payload;
                String moduleName = "Module:\n";
                if (itemAttributes.name != null) {
                    // Only codes "1" and "4" have names; any other non-null code gets the unknown
                    // label, and a null code adds no label at all.
                    switch (itemAttributes.name) {
                        case "1":
                            moduleName += "Open ADR: ";
                            break;
                        case "4":
                            moduleName += "Flex Alert: ";
                            break;
                        default:
                            moduleName += "Unknown (UD Mobile): ";
                            break;
                    }
                }
                // target ends the label line, and then value and extra follow on the next line,
                // separated by a space.
                if (itemAttributes.target != null) {
                    moduleName += itemAttributes.target + "\n";
                }
                if (itemAttributes.value != null) {
                    moduleName += itemAttributes.value + " ";
                }
                if (itemAttributes.extra != null) {
                    moduleName += itemAttributes.extra;
                }
                description = moduleName;
                break;
            case x10:
                ItemDetails itemDetails = (ItemDetails) this.payload;
                baseEngTerm = "x10\n\n";
                // House, unit and command are each written on their own line whatever their
                // values; only extra is optional.
                baseEngTerm += "House: " + itemDetails.name + "\n";
                baseEngTerm += "Unit: " + itemDetails.target + "\n";
                baseEngTerm += "Command: " + itemDetails.value + "\n";
                if (itemDetails.extra != null) {
                    // Only IS and ISNOT add a receive clause; any other extra value adds nothing.
                    switch (itemDetails.extra) {
                        case "IS":
                            baseEngTerm += "is Received";
                            break;
                        case "ISNOT":
                            baseEngTerm += "is not Received";
                            break;
                    }
                }
                description = baseEngTerm;
                break;
            case varT:
                RangeInfo rangeInfo = (RangeInfo) this.payload;
                // The mode is passed through unchanged, so the range info chooses its own heading.
                description = rangeInfo.describe(context, hubId, mode);
                break;
            case repeat:
                Container container = (Container) this.payload;

                // Ordinal 1 or 2 adds the REPEAT heading. tempBaseEngTerm is still empty here, so
                // ordinal 0 and any other ordinal start with no heading.
                switch (EnumMappings.ordinal(mode)) {
                    case 1:
                    case 2:
                        baseEngTerm = "REPEAT\n\n";
                        break;
                    case 0:
                    default:
                        baseEngTerm = tempBaseEngTerm;
                        break;
                }
                // Only the first non-null of forInfo, everyInfo and settings is described. With
                // none of them, only the heading remains.
                if (container.forInfo != null) {
                    if (container.forInfo.times != null) {
                        // For example, times "3" with random set gives "3 times (Random)"; random
                        // without times gives only " (Random)".
                        baseEngTerm += container.forInfo.times + " times";
                    }
                    if (container.forInfo.random) {
                        baseEngTerm += " (Random)";
                    }
                } else if (container.everyInfo != null) {
                    // The everyInfo fields hours, minutes and seconds are joined like the WAIT
                    // step.
                    baseEngTerm += "Every: \n";
                    boolean bool2 = false;
                    if (container.everyInfo.hours != null) {
                        if (container.everyInfo.hours.equals("1")) {
                            baseEngTerm += container.everyInfo.hours + " hour ";
                        } else {
                            baseEngTerm += container.everyInfo.hours + " hours ";
                        }
                        bool2 = true;
                    }
                    if (container.everyInfo.minutes != null) {
                        if (bool2) baseEngTerm += "and ";
                        if (container.everyInfo.minutes.equals("1")) {
                            baseEngTerm += container.everyInfo.minutes + " minute ";
                        } else {
                            baseEngTerm += container.everyInfo.minutes + " minutes ";
                        }
                        bool2 = true;
                    }
                    if (container.everyInfo.seconds != null) {
                        if (bool2) baseEngTerm += "and ";
                        if (container.everyInfo.seconds.equals("1")) {
                            baseEngTerm += container.everyInfo.seconds + " second ";
                        } else {
                            baseEngTerm += container.everyInfo.seconds + " seconds ";
                        }
                    }
                } else if (container.settings != null) {
                    baseEngTerm += "While: ";
                    // The while condition is described with mode 0 whatever mode this call
                    // received, and it ends with a newline.
                    baseEngTerm += container.settings.range.describe(context, hubId, 0) + "\n";
                }
                description = baseEngTerm;
                break;
            case adjScene:
                StepSummary summary = (StepSummary) this.payload;
                // The summary builds the whole text itself from the hub's nodes.
                description = summary.summarize(context, hubId);
                break;
            case triggerRef:
                TriggerRefNode triggerRefNode = (TriggerRefNode) this.payload;
                // This is the reverse of repeat: ordinal 0 adds the PROGRAM heading, and every
                // other ordinal adds none.
                switch (EnumMappings.ordinal(mode)) {
                    case 0:
                        tempBaseEngTerm = "PROGRAM\n\n";
                        baseEngTerm = tempBaseEngTerm;
                        break;
                    case 1:
                    case 2:
                    default:
                        baseEngTerm = tempBaseEngTerm;
                        break;
                }

                NodeFlagSet triggerRefFlagSet = new NodeFlagSet();
                // The decimal address is converted to padded hex, and both forms are logged under
                // the node's label before the lookup.
                String triggerNodeAddress = ProgramInfo.toPaddedHex(triggerRefNode.decimalAddress);
                Log.v(triggerRefNode.label, "decimalAddress is: " + triggerRefNode.decimalAddress);
                Log.v(triggerRefNode.label, "hexAddress is: " + triggerNodeAddress);
                // Looks up the Program type alone, not its child types as the program action
                // branches do; the loaded node is kept in triggerRefNode.device.
                triggerRefNode.device = DeviceNode.loadByAddressAndType(context, "none", hubId, triggerNodeAddress, type3, triggerRefFlagSet);
                if (triggerRefNode.device.result != null) {
                    description = "Could not get program: " + triggerRefNode.device.result.error;
                } else {
                    // With ordinal 0, a program named Night and value True give "PROGRAM\n\nNight
                    // \nis\nTrue"; the space before the newline comes from the literal " ".
                    description = baseEngTerm + triggerRefNode.device.nodeName + " " + "\nis\n" + triggerRefNode.value;
                }
                break;
            default:
                // Reached for any enum constant that has no case in this switch, including types
                // that create accepts.
                description = "Unknown: " + this.type + "\n" + "Please notify developer";
        }
    }
}
