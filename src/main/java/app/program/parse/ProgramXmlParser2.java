/*
 * Builds one ProgramInfo per trigger element from XML tag events, turning the elements inside its
 * if, then and else blocks into lists of ActionItem steps. Callers invoke onStartTag and onEndTag
 * once per tag, with parser on that tag for attribute reads and currentText holding its text.
 * conditionBlock names the open block, parentTag and currentNode name the open step, and many step
 * payloads track an open child of their own. A step is created at its start tag, filled by the
 * child handlers and appended to pendingChildren at its end tag. Closing the block moves that list
 * onto currentEntry, and closing the trigger adds currentEntry to triggers.
 */
package app.program.parse;

import android.util.Log;

import app.util.ErrorResponse;
import app.program.action.ActionItem;
import app.program.action.ProgramStepType;
import app.program.step.model.ItemAttributes;
import app.program.step.model.ItemDetails;
import app.program.step.model.ItemPair;
import app.program.step.model.NameTagHolder;
import app.program.step.model.ParamPair;
import app.program.step.model.UnknownItem;
import app.program.parse.action.step.constants.DisableStep;
import app.program.parse.action.step.constants.EnableStep;
import app.program.parse.action.step.constants.RebootNotRunStep;
import app.program.parse.action.step.constants.RebootRunStep;
import app.program.parse.action.step.constants.RunElseStep;
import app.program.parse.action.step.constants.RunIfStep;
import app.program.parse.action.step.constants.RunThenStep;
import app.program.parse.action.step.constants.StopStep;
import app.xml.container.Container;
import app.xml.container.ContainerState;
import app.xml.container.Flagged;
import app.xml.container.Info;
import app.xml.container.Settings;
import app.xml.linkdata.LinkData;
import app.xml.linkdata.LinkDataParseState;
import app.xml.parameter.ParameterParseState;
import app.xml.parameter.ParameterParser;
import app.core.main.home.control.service.protocol.xml.record.Record;
import app.core.main.home.control.service.protocol.xml.record.RecordParseState;
import app.isy.program.time.ScheduleNode;
import app.isy.program.time.ScheduleState;
import app.isy.program.time.parse.DaysOfWeek;
import app.isy.program.time.parse.ForDuration;
import app.isy.program.time.parse.TimeSpec;
import app.isy.program.condition.StatusNode;
import app.isy.program.condition.StatusState;
import app.program.step.summary.StepSummary;
import app.program.step.summary.StepSummaryNode;
import app.program.step.summary.xml.XmlStepParser;
import app.program.step.summary.xml.XmlStepParserNode;
import app.xml.link.item.ItemParseState;
import app.xml.link.LinkParseState;
import app.isy.program.action.TriggerRefNode;
import app.isy.program.action.TriggerRefState;
import app.isy.program.statement.UnitInfo;
import app.isy.program.statement.RangeInfo;
import app.isy.program.operand.ParamRef;
import app.view.node.ViewState;
import app.view.node.ViewPresenter;
import common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps all parse state in public fields that the four handlers change directly; nothing here
 * resets triggers, so an instance keeps adding entries for every trigger it is fed.
 */
public class ProgramXmlParser2 {
    //constants:

    //used to identify the source of errors in the log
    public final String logTag = ProgramXmlParser2.class.getSimpleName();

    public ErrorResponse host;

    //input:
    public XmlPullParser parser;

    /**
     * Finished entries, in the order their trigger end tags arrive; only the trigger end tag in
     * onEndTag adds to it.
     */
    public List<ProgramInfo> triggers = new ArrayList<>();

    /**
     * The trigger being built, created at a trigger start tag and set back to null once added to
     * triggers. The id and comment end tags, the three block end tags and the log lines that print
     * its id all read it, so each of them needs a trigger to be open.
     */
    public ProgramInfo currentEntry;

    /**
     * The step being built inside a block. onStartTag creates it with the ProgramStepType that
     * matches the tag, the child handlers fill its payload, and onChildEndTag appends it to
     * pendingChildren and clears it when the step's own end tag arrives.
     */
    public ActionItem currentNode;

    public String conditionBlock = ""; //indicate which condition block is currently being parsed
    /**
     * Steps of the open block in document order, including parenStart and parenEnd markers. A
     * block start tag replaces it with a fresh list, and the block end tag hands that list to
     * currentEntry and sets this field to null, so steps can only be added while a block is open.
     */
    public ArrayList<ActionItem> pendingChildren = new ArrayList<>();

    /**
     * The current parent tag used by nodes when parsing start and end tags for their children.
     */
    public String parentTag = null;

    /**
     * Text of the element being closed. Every end-tag handler that stores a value reads it and
     * this class never writes it, so the caller must set it before calling onEndTag.
     */
    public String currentText;

    /**
     * Sets no fields; callers assign parser before the first start tag, because the step handlers
     * read attributes from it.
     */
    public ProgramXmlParser2(String name) {
    }


    /**
     * Dispatches a start tag according to the open block. Outside a block it only reacts to
     * trigger and block tags. Inside a block it either forwards the tag to the open step or, when
     * no step is open, starts a new step named by the tag.
     */
    public final void onStartTag(String tagName) {
        switch (conditionBlock) {
            default:
                //everything outside of a condition block is assumed to be an entry of a Trigger (or Program) item
                switch (tagName) {
                    //TODO The following entries are assumed to be in the tags of top-level items, but need to be verified
                    case "id":
                    case "key":
                    case "parent":
                    case "d2d":
                        break;//nothing to do
                    case "triggers":
                        break;//this is our top level object (so nothing to do yet)
                    case "name":
                    case "comment":
                        break;//nothing to do yet (the text is read in onEndTag)

                    // A block start tag redirects all following tags until its matching end tag
                    // and starts a fresh step list; the block tag itself never becomes a step.
                    case "if":
                    case "then":
                    case "else":
                        conditionBlock = tagName;
                        pendingChildren = new ArrayList<>();
                        break;

                    // Starts a new entry; if an entry is still open at this point, it is replaced
                    // without being added to triggers.
                    case "trigger": currentEntry = new ProgramInfo(); break;
                    case "folder":
                        break;

                    // Any other tag outside a block is logged and otherwise ignored.
                    default:
                        StringUtils.logMismatch("Could not match startTag: ", tagName, logTag);
                }
                break;

            //Program Tasks---------------------------------------------------------------------------

            case "if": case "else": case "then":
                // While a step is open, every start tag goes to that step's handler, even one that
                // names another step type, so steps never nest. Only the step's own end tag clears
                // parentTag.
                if (parentTag != null) {
                    onChildStartTag(tagName);
                } else {
                    //sorting these alphabetically will help keep them organized:
                    switch (tagName) {
                        // Each step case follows one pattern: create the item, record its tag in
                        // parentTag, then forward the same start tag so onChildStartTag can read
                        // the attributes on the step element itself, such as group on lp. Most
                        // tags map to a ProgramStepType of the same name; lp maps to adjScene,
                        // inet to iNet and var to varT.
                        case "lp":
                            currentNode = ActionItem.create(ProgramStepType.adjScene);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "and":
                            currentNode = ActionItem.create(ProgramStepType.and);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "cmd":
                            currentNode = ActionItem.create(ProgramStepType.cmd);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "control":
                            currentNode = ActionItem.create(ProgramStepType.control);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "comment":
                            currentNode = ActionItem.create(ProgramStepType.comment);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "disable":
                            currentNode = ActionItem.create(ProgramStepType.disable);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "enable":
                            currentNode = ActionItem.create(ProgramStepType.enable);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "inet":
                            currentNode = ActionItem.create(ProgramStepType.iNet);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "net":
                            currentNode = ActionItem.create(ProgramStepType.net);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "notify":
                            currentNode = ActionItem.create(ProgramStepType.notify);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "or":
                            currentNode = ActionItem.create(ProgramStepType.or);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        // A paren opens no step. parentTag stays null, so the next tag can start a
                        // step, and the parenStart marker goes straight into the list. The closing
                        // paren reaches the null-parentTag branch of onChildEndTag, which adds a
                        // parenEnd, so a paren around one status step yields parenStart, status,
                        // parenEnd.
                        case "paren":
                            currentNode = ActionItem.create(ProgramStepType.parenStart);
                            pendingChildren.add(currentNode);
                            break;
                        case "rebootnotrun":
                            currentNode = ActionItem.create(ProgramStepType.rebootNotRun);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "rebootrun":
                            currentNode = ActionItem.create(ProgramStepType.rebootRun);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "repeat":
                            currentNode = ActionItem.create(ProgramStepType.repeat);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "runelse":
                            currentNode = ActionItem.create(ProgramStepType.runElse);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "runif":
                            currentNode = ActionItem.create(ProgramStepType.runIf);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "runthen":
                            currentNode = ActionItem.create(ProgramStepType.runThen);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "schedule":
                            currentNode = ActionItem.create(ProgramStepType.schedule);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "status":
                            currentNode = ActionItem.create(ProgramStepType.status);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "stop":
                            currentNode = ActionItem.create(ProgramStepType.stop);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "triggerref":
                            currentNode = ActionItem.create(ProgramStepType.triggerRef);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "var":
                            currentNode = ActionItem.create(ProgramStepType.varT);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "wait":
                            currentNode = ActionItem.create(ProgramStepType.wait);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;
                        case "x10":
                            currentNode = ActionItem.create(ProgramStepType.x10);
                            parentTag = tagName;
                            onChildStartTag(tagName);
                            break;

                        // An unmatched tag still becomes a step, so its nested tags are routed and
                        // its end tag appends it; the tag name is kept on the UnknownItem payload.
                        // Unlike the other cases, this start tag is not forwarded to
                        // onChildStartTag.
                        default:
                            currentNode = ActionItem.create(ProgramStepType.unknown);
                            ((UnknownItem) currentNode.payload).tagName = tagName;
                            parentTag = tagName;
                            StringUtils.logMismatch("Could not match ifThenElse start tag: ", tagName, logTag);
                    }
                }
                break;
        }
    }

    /**
     * Dispatches an end tag according to the open block, after currentText has been set for it.
     * Outside a block it stores trigger fields or finishes the trigger. Inside a block, the
     * block's own end tag closes the block and any other end tag goes to onChildEndTag.
     */
    public final void onEndTag(String tagName) {
        //The data for each entry has to be fetched when the end tag is called (TMK)
        switch (conditionBlock) {
            default:
                switch (tagName) {
                    //TODO The following entries are assumed to be in the tags of top-level items, but need to be verified
                    case "id":
                        // Only id tags outside a block reach this line; an id inside a block goes
                        // to the step handlers instead, for example an inet step's id.
                        currentEntry.id = currentText;
                        break;
                    case "parent":
                        break;//nothing to do
                    case "key":
                        break;//nothing to do
                    case "d2d":
                        break;//nothing to do
                    case "name":
                        break;//nothing to do
                    case "comment":
                        // The trigger's comment text becomes its summary; a comment inside a block
                        // is a comment step instead.
                        currentEntry.summary = currentText;
                        break;
                    case "triggers":
                        break;//nothing to do

                    // Commits the finished entry. After this, the id and comment end tags have no
                    // entry to write to until the next trigger start tag.
                    case "trigger": triggers.add(currentEntry); currentEntry = null; break;
                    case "folder":
                        break;//nothing to do

                    default:
                        StringUtils.logMismatch("Could not match end tag: ", tagName, logTag);
                }
                break;

            //the virtual conditionals: closing the block hands the collected children to the entry
            case "if":
                // Closing a block stores its list on the entry: if goes to primaryItems, then goes
                // to secondaryItems and else goes to pendingItems. A later block of the same kind
                // in the same trigger overwrites the earlier list. Resetting conditionBlock sends
                // routing back to the top-level branch.
                if (tagName.equals("if")) {
                    currentEntry.primaryItems = pendingChildren;
                    pendingChildren = null;
                    conditionBlock = "";
                } else
                    onChildEndTag(tagName);
                break;
            case "else":
                if (tagName.equals("else")) {
                    currentEntry.pendingItems = pendingChildren;
                    pendingChildren = null;
                    conditionBlock = "";
                } else
                    onChildEndTag(tagName);
                break;
            case "then":
                if (tagName.equals("then")) {
                    currentEntry.secondaryItems = pendingChildren;
                    pendingChildren = null;
                    conditionBlock = "";
                } else
                    onChildEndTag(tagName);
                break;
        }
    }

    /**
     * Handles every start tag of the open step, including the step's own tag forwarded by
     * onStartTag. Each case casts currentNode.payload to the class it expects, so the
     * tag-to-ProgramStepType mapping in onStartTag and these casts must change together.
     */
    public final void onChildStartTag(String tagName) {
        switch (parentTag) {
            // These steps carry only the text of their own element, which onChildEndTag stores.
            case "enable":
            case "rebootnotrun":
            case "net":
            case "stop":
            case "wait":
            case "rebootrun":
            case "runif":
            case "runelse":
            case "runthen":
            case "disable":
                break;//these nodes only read their data in onChildEndTag

            // The content attribute of the notify element goes into name, and its text goes into
            // target at the end tag. Nested elements are logged and not read.
            case "notify": {
                ParamPair paramPair = (ParamPair) currentNode.payload;
                if (!tagName.equals("notify")) {
                    StringUtils.logMismatch("Could not match startTag value: ", tagName, paramPair.tag);
                    break;
                }
                paramPair.name = parser.getAttributeValue(null, "content");
            } break;

            // childTag names the open for, every or while child and is null between children;
            // onChildEndTag clears it when that child's end tag arrives.
            case "repeat": {
                ContainerState containerState = ((Container) currentNode.payload).state;
                String childTag = containerState.childTag;
                if (childTag != null) {
                    //an open "for" or "every" child ignores further start tags, an open "while" child parses them
                    if (childTag.equals("for") || childTag.equals("every")) {
                        break;
                    }
                    // Inside a while child, settings.text records what the child has seen. Once it
                    // is var, every later start tag of any name goes to the RangeInfo. A var start
                    // tag creates that RangeInfo and passes it the var tag as its first tag.
                    if (childTag.equals("while")) {
                        Settings settings = containerState.owner.settings;
                        if (settings.text.equals("var")) {
                            settings.range.parse(parser, tagName);
                        } else if (tagName.equals("var")) {
                            settings.text = tagName;
                            settings.range = RangeInfo.create();
                            settings.range.parse(parser, tagName);
                        } else if (tagName.equals("while")) {
                            settings.text = tagName;
                        } else {
                            StringUtils.logMismatch("Could not match startTag value FOR: ", tagName, settings.tagName);
                        }
                        break;
                    }
                }

                // With no child open, the repeat tag itself is skipped. Each child kind gets a
                // fresh holder on the owner before childTag is set, so the tags that follow can
                // find it.
                switch (tagName) {
                    case "repeat":
                        break;
                    case "for":
                        // For "for", owner.forInfo receives a Flagged; for "every", owner.everyInfo
                        // receives an Info. onChildEndTag reads them back through the same fields,
                        // so both sides must change together.
                        containerState.owner.forInfo = new Flagged();
                        containerState.childTag = tagName;
                        break;
                    case "every":
                        containerState.owner.everyInfo = new Info();
                        containerState.childTag = tagName;
                        break;
                    case "while":
                        containerState.owner.settings = new Settings();
                        containerState.childTag = tagName;
                        break;
                    default:
                        StringUtils.logMismatch("Could not match startTag value: ", tagName, containerState.tagName);
                }
            } break;

            // Status data comes from attributes here: id, node and op of the status element; uom
            // and prec of a val element; uom, type and id of a var element. The val text is added
            // at its end tag.
            case "status": {
                StatusState statusState = ((StatusNode) currentNode.payload).state;
                switch (tagName) {
                    case "status":
                        statusState.owner.property = parser.getAttributeValue(null, "id");
                        statusState.owner.address = parser.getAttributeValue(null, "node");
                        statusState.owner.operator = parser.getAttributeValue(null, "op");
                        break;
                    case "val":
                        statusState.owner.paramRef = new ParamRef();
                        statusState.owner.paramRef.unit = parser.getAttributeValue(null, "uom");
                        statusState.owner.paramRef.precision = parser.getAttributeValue(null, "prec");
                        break;
                    case "var":
                        statusState.owner.variable = new UnitInfo();
                        statusState.owner.variable.unit = parser.getAttributeValue(null, "uom");
                        statusState.owner.variable.variableType = parser.getAttributeValue(null, "type");
                        statusState.owner.variable.variableId = parser.getAttributeValue(null, "id");
                        break;
                    default:
                        StringUtils.logMismatch("Could not match startTag value: ", tagName, statusState.tag);
                }
            } break;

            // The container tags at, to, for, from and daysofweek each get a fresh holder and
            // become childTag, which routes their nested end tags in onChildEndTag. Leaf tags such
            // as hours or sunrise need nothing at start, because their values are read at end
            // tags.
            case "schedule": {
                ScheduleState scheduleState = ((ScheduleNode) currentNode.payload).state;
                switch (tagName) {
                    case "sunrise":
                    case "sunset":
                    case "day":
                    case "min":
                    case "sec":
                    case "time":
                    case "hours":
                        break;
                    case "at":
                        scheduleState.owner.at = new TimeSpec();
                        scheduleState.childTag = tagName;
                        break;
                    case "to":
                        scheduleState.owner.to = new TimeSpec();
                        scheduleState.childTag = tagName;
                        break;
                    case "for":
                        scheduleState.owner.duration = new ForDuration();
                        scheduleState.childTag = tagName;
                        break;
                    case "from":
                        scheduleState.owner.from = new TimeSpec();
                        scheduleState.childTag = tagName;
                        break;
                    case "daysofweek":
                        scheduleState.owner.daysOfWeek = new DaysOfWeek();
                        scheduleState.childTag = tagName;
                        break;
                    default:
                        StringUtils.logMismatch("Could not match startTag value: ", tagName, scheduleState.tag);
                }
            } break;

            case "lp": {
                StepSummaryNode summaryState = ((StepSummary) currentNode.payload).type;
                String childTag = summaryState.text;
                // While a ctl is open, every start tag is forwarded to the XmlStepParser, whatever
                // its name.
                if (childTag != null && childTag.equals("ctl")) {
                    summaryState.parent.link.parseTag(parser, tagName);
                    break;
                }
                if (tagName.equals("lp")) {
                    // The group attribute of the lp element becomes the summary's nodeId.
                    summaryState.parent.nodeId = parser.getAttributeValue(null, "group");
                } else if (tagName.equals("ctl")) {
                    // The control and its parse state must be attached to owner before the
                    // forwarded call, because that call reaches the control through
                    // summaryState.parent.link. The ctl tag itself is passed on as the control's
                    // first start tag.
                    StepSummary owner = summaryState.parent;
                    XmlStepParser control = new XmlStepParser();
                    control.owner = new XmlStepParserNode(control);
                    owner.link = control;
                    summaryState.parent.link.parseTag(parser, tagName);
                    // Marking ctl as open only after the call makes the check above forward every
                    // later start tag, until onChildEndTag clears it at the closing ctl.
                    summaryState.text = tagName;
                } else {
                    StringUtils.logMismatch("Could not match startTag value: ", tagName, summaryState.tag);
                }
            } break;

            // While a p child is open, every start tag goes to its ParameterParser. On the cmd
            // element, the id attribute becomes node and the node attribute becomes valteRio.
            case "cmd": {
                LinkDataParseState linkState = ((LinkData) currentNode.payload).state;
                String childTag = linkState.currentTag;
                if (childTag != null && childTag.equals("p")) {
                    linkState.child.startTag(parser, tagName);
                    break;
                }
                if (tagName.equals("cmd")) {
                    linkState.owner.node = parser.getAttributeValue(null, "id");
                    linkState.owner.valteRio = parser.getAttributeValue(null, "node");
                } else if (tagName.equals("p")) {
                    // Each p gets its own ParameterParser with a state that points back to it. The
                    // p start tag is its first tag, so the attributes on p reach it. onChildEndTag
                    // adds it to the command's children when the p closes.
                    ParameterParser param = new ParameterParser();
                    param.state = new ParameterParseState(param);
                    linkState.child = param;
                    linkState.currentTag = tagName;
                    param.startTag(parser, tagName);
                } else {
                    StringUtils.logMismatch("Could not match startTag value: ", tagName, linkState.tagName);
                }
            } break;

            // A var step's RangeInfo parses every start tag of the step, including the var tag
            // itself.
            case "var": ((RangeInfo) currentNode.payload).parse(parser, tagName);break;

            // X10 values are all element texts and are stored at end tags. These five tags are the
            // accepted ones, and anything else is logged.
            case "x10":
                switch (tagName) {
                    case "cc":
                    case "hc":
                    case "op":
                    case "uc":
                    case "x10":
                        break;
                    default:
                        StringUtils.logMismatch("Could not match startTag value: ", tagName, ((ItemDetails) currentNode.payload).tag);
                }
                break;

            // Only the comment tag is expected; its text is stored at the end tag.
            case "comment":
                if (!tagName.equals("comment")) {
                    StringUtils.logMismatch("Could not match startTag value: ", tagName, ((NameTagHolder) currentNode.payload).tag);
                }
                break;

            // Attributes on the control element give the record its name from id, its value from
            // node and its unit from op. No values come from end tags.
            case "control": {
                RecordParseState recordState = ((Record) currentNode.payload).state;
                if (!tagName.equals("control")) {
                    StringUtils.logMismatch("Could not match startTag value: ", tagName, recordState.tagName);
                    break;
                }
                recordState.owner.name = parser.getAttributeValue(null, "id");
                recordState.owner.value = parser.getAttributeValue(null, "node");
                recordState.owner.unit = parser.getAttributeValue(null, "op");
            } break;

            // The boolean depends on which of true or false appears, not on any text; the refid
            // text is read at its end tag.
            case "triggerref": {
                TriggerRefState triggerRefState = ((TriggerRefNode) currentNode.payload).state;
                switch (tagName) {
                    case "true":
                        triggerRefState.owner.value = true;
                        break;
                    case "false":
                        triggerRefState.owner.value = false;
                        break;
                    case "refid":
                    case "triggerref":
                        break;
                    default:
                        StringUtils.logMismatch("Could not match startTag value: ", tagName, triggerRefState.tag);
                }
            } break;

            // Reached by step tags that have no case above, such as inet, and, or and unrecognised
            // tags. It logs with the entry id, so currentEntry must be set.
            default:
                StringUtils.logTodo(StringUtils.startMessage("TODO parse children start: "), parentTag, logTag);
                Log.v(logTag, StringUtils.startMessage("Could not match childStartTag srt tag. Id: ").append(currentEntry.id).append(". Parent: ").append(parentTag).append(". tagName: ").append(tagName).toString());
        }
    }

    /**
     * Handles end tags inside a block. With a step open, it stores currentText into the step's
     * payload by tag name and then, if the tag closes the step itself, appends the step. With no
     * step open, it only accepts a closing paren.
     */
    public final void onChildEndTag(String tagName) {
        if (parentTag != null) {
            switch (parentTag) {
                // hc text becomes name, op becomes extra, uc becomes target and cc becomes value.
                case "x10":
                    switch (tagName) {
                        case "x10":
                            break;//nothing to do here
                        case "hc":
                            ((ItemDetails) currentNode.payload).name = currentText;
                            break;
                        case "op":
                            ((ItemDetails) currentNode.payload).extra = currentText;
                            break;
                        case "uc":
                            ((ItemDetails) currentNode.payload).target = currentText;
                            break;
                        case "cc":
                            ((ItemDetails) currentNode.payload).value = currentText;
                            break;
                        default:
                            StringUtils.logMismatch("Could not match endTag value: ", tagName, ((ItemDetails) currentNode.payload).tag);
                    }
                    break;

                // cmd text becomes name and parm text becomes target.
                case "net":
                    switch (tagName) {
                        case "net":
                            break;//nothing to do here
                        case "cmd":
                            ((ItemPair) currentNode.payload).name = currentText;
                            break;
                        case "parm":
                            ((ItemPair) currentNode.payload).target = currentText;
                            break;
                        default:
                            StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, ((ItemPair) currentNode.payload).tag);
                    }
                    break;

                // op text becomes value, id becomes name, action becomes extra and control becomes
                // target.
                case "inet":
                    switch (tagName) {
                        case "inet":
                            break;//nothing to do here
                        case "op":
                            ((ItemAttributes) currentNode.payload).value = currentText;
                            break;
                        case "id":
                            ((ItemAttributes) currentNode.payload).name = currentText;
                            break;
                        case "action":
                            ((ItemAttributes) currentNode.payload).extra = currentText;
                            break;
                        case "control":
                            ((ItemAttributes) currentNode.payload).target = currentText;
                            break;
                        default:
                            StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, ((ItemAttributes) currentNode.payload).tag);
                    }
                    break;

                // A random element sets selected just by appearing; the hours, minutes and seconds
                // texts go to hint, text and title.
                case "wait": {
                    ViewPresenter waitState = ((ViewState) currentNode.payload).presenter;
                    switch (tagName) {
                        case "wait":
                            break;//nothing to do here
                        case "random":
                            waitState.owner.selected = true;
                            break;
                        case "hours":
                            waitState.owner.hint = currentText;
                            break;
                        case "minutes":
                            waitState.owner.text = currentText;
                            break;
                        case "seconds":
                            waitState.owner.title = currentText;
                            break;
                        default:
                            StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, waitState.tag);
                    }
                } break;

                // The stop, enable, disable, reboot and run steps below share one shape. The text
                // of the step's own element becomes the payload's value, and any nested end tag is
                // logged against the payload class's static tag.
                case "stop":
                    if (tagName.equals("stop")) {
                        ((StopStep)currentNode.payload).value = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, StopStep.tag);
                    break;

                case "enable":
                    if (tagName.equals("enable")) {
                        ((EnableStep)currentNode.payload).value = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, EnableStep.tag);
                    break;

                case "disable":
                    if (tagName.equals("disable")) {
                        ((DisableStep)currentNode.payload).value = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, DisableStep.tag);
                    break;

                case "rebootnotrun":
                    if (tagName.equals("rebootnotrun")) {
                        ((RebootNotRunStep)currentNode.payload).value = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, RebootNotRunStep.tag);
                    break;

                case "rebootrun":
                    if (tagName.equals("rebootrun")) {
                        ((RebootRunStep)currentNode.payload).value = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, RebootRunStep.tag);
                    break;

                case "runif":
                    if (tagName.equals("runif")) {
                        ((RunIfStep)currentNode.payload).value = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, RunIfStep.tag);
                    break;

                case "runthen":
                    if (tagName.equals("runthen")) {
                        ((RunThenStep)currentNode.payload).value = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, RunThenStep.tag);
                    break;

                case "runelse":
                    if (tagName.equals("runelse")) {
                        ((RunElseStep)currentNode.payload).value = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value WAIT: ", tagName, RunElseStep.tag);
                    break;

                // The notify text goes into target, alongside the content attribute stored in name
                // at the start tag.
                case "notify":
                    if (tagName.equals("notify")) {
                        ((ParamPair) currentNode.payload).target = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value: ", tagName, ((ParamPair) currentNode.payload).tag);
                    break;

                // Routes each end tag by the open child named in childTag; an end tag with no
                // child open drops to the log line below.
                case "repeat": {
                    ContainerState containerState = ((Container) currentNode.payload).state;
                    String childTag = containerState.childTag;
                    if (childTag != null) {
                        switch (childTag) {
                            // Inside a for child, a random element sets the flag just by
                            // appearing, and times stores its text.
                            case "for": {
                                Flagged forInfo = containerState.owner.forInfo;
                                if (tagName.equals("random")) {
                                    forInfo.random = true;
                                } else if (tagName.equals("times")) {
                                    forInfo.times = currentText;
                                } else {
                                    StringUtils.logMismatch("Could not match endTag value FOR: ", tagName, forInfo.tagName);
                                }
                            } break;
                            // For an every child holding hours 1 and minutes 30, the two end tags
                            // set hours to "1" and minutes to "30" and leave seconds unwritten;
                            // all values stay strings.
                            case "every": {
                                Info everyInfo = containerState.owner.everyInfo;
                                switch (tagName) {
                                    case "for":
                                        break;
                                    case "hours":
                                        everyInfo.hours = currentText;
                                        break;
                                    case "minutes":
                                        everyInfo.minutes = currentText;
                                        break;
                                    case "seconds":
                                        everyInfo.seconds = currentText;
                                        break;
                                    default:
                                        StringUtils.logMismatch("Could not match endTag value FOR: ", tagName, everyInfo.tagName);
                                }
                            } break;
                            // When the while child is in var mode, its end tags, the closing while
                            // included, go to the RangeInfo's endTag.
                            case "while": {
                                Settings settings = containerState.owner.settings;
                                if (settings.text.equals("var")) {
                                    settings.range.endTag(tagName, currentText);
                                } else if (!tagName.equals("while")) {
                                    StringUtils.logMismatch("Could not match endTag value FOR: ", tagName, settings.tagName);
                                }
                            } break;
                        }
                        // The child ends only when its own tag name closes, so nested end tags
                        // such as hours or times leave it open.
                        if (containerState.childTag.equals(tagName)) {
                            containerState.childTag = null;
                        }
                        break;
                    }
                    // Reached only when no child is open, which includes the closing repeat tag.
                    StringUtils.logMismatch("Could not match endTag value: ", tagName, containerState.tagName);
                } break;

                // Uses the same child routing as repeat: at, to and from pass their end tags to
                // their TimeSpec, while for and daysofweek are filled here.
                case "schedule": {
                    ScheduleState scheduleState = ((ScheduleNode) currentNode.payload).state;
                    String childTag = scheduleState.childTag;
                    if (childTag != null) {
                        switch (childTag) {
                            case "at":
                                scheduleState.owner.at.endTag(tagName, currentText);
                                break;
                            case "to":
                                scheduleState.owner.to.endTag(tagName, currentText);
                                break;
                            case "for": {
                                ForDuration duration = scheduleState.owner.duration;
                                switch (tagName) {
                                    case "for":
                                        break;
                                    case "hours":
                                        duration.hours = currentText;
                                        break;
                                    case "minutes":
                                        duration.minutes = currentText;
                                        break;
                                    case "seconds":
                                        duration.seconds = currentText;
                                        break;
                                    default:
                                        StringUtils.logMismatch("Could not match endTag value FOR: ", tagName, duration.tag);
                                }
                            } break;
                            case "from":
                                scheduleState.owner.from.endTag(tagName, currentText);
                                break;
                            // Day flags are set just by a day element appearing: mon and fri end
                            // tags set monday and friday, and the other days are not written.
                            case "daysofweek": {
                                DaysOfWeek daysOfWeek = scheduleState.owner.daysOfWeek;
                                switch (tagName) {
                                    case "fri":
                                        daysOfWeek.friday = true;
                                        break;
                                    case "mon":
                                        daysOfWeek.monday = true;
                                        break;
                                    case "sat":
                                        daysOfWeek.saturday = true;
                                        break;
                                    case "sun":
                                        daysOfWeek.sunday = true;
                                        break;
                                    case "thu":
                                        daysOfWeek.thursday = true;
                                        break;
                                    case "tue":
                                        daysOfWeek.tuesday = true;
                                        break;
                                    case "wed":
                                        daysOfWeek.wednesday = true;
                                        break;
                                    default:
                                        StringUtils.logMismatch("Could not match endTag value daysofweek: ", tagName, daysOfWeek.tag);
                                }
                            } break;
                            // A childTag not listed here ignores the end tag, but it is still
                            // cleared below when its own tag closes.
                            default:
                                break;
                        }
                        // Clears childTag on the container's own end tag, after the container has
                        // already seen that tag above.
                        if (scheduleState.childTag.equals(tagName)) {
                            scheduleState.childTag = null;
                        }
                        break;
                    }
                    // Reached only when no container is open, which includes the closing schedule
                    // tag.
                    StringUtils.logMismatch("Could not match endTag value: ", tagName, scheduleState.tag);
                } break;

                // While a p is open, each end tag goes to its ParameterParser, the closing p
                // included, before the finished parser is added to the command's children.
                case "cmd": {
                    LinkDataParseState linkState = ((LinkData) currentNode.payload).state;
                    String childTag = linkState.currentTag;
                    if (childTag != null) {
                        if (childTag.equals("p")) {
                            linkState.child.endTag(tagName, currentText);
                        }
                        //a closed "p" tag is added to the command's parameters
                        if (linkState.currentTag.equals(tagName) && linkState.currentTag.equals("p")) {
                            linkState.owner.children.add(linkState.child);
                            linkState.child = null;
                            linkState.currentTag = null;
                        }
                        break;
                    }
                    // With no p open, only the closing cmd is expected.
                    if (!tagName.equals("cmd")) {
                        StringUtils.logMismatch("Could not match endTag value: ", tagName, linkState.tagName);
                    }
                } break;

                case "lp": {
                    //walks down the nested ctl > rsp > link > p tags
                    StepSummaryNode summaryState = ((StepSummary) currentNode.payload).type;
                    // Each level's childTag names its open child, and a level is cleared only by
                    // that child's own closing tag, handled innermost first. A closing p is passed
                    // to the link's parameter and then appended to the link's params. A closing
                    // link clears the response's childTag, a closing rsp clears the control's, and
                    // a closing ctl clears the summary's. Only start tags are forwarded to the
                    // XmlStepParser; all end tags inside the ctl are handled here.
                    String childTag = summaryState.text;
                    if (childTag != null) {
                        if (childTag.equals("ctl")) {
                            // The control and its state were attached at the ctl start tag in
                            // onChildStartTag, so this chain exists once ctl is open.
                            XmlStepParserNode controlState = summaryState.parent.link.owner;
                            String controlChildTag = controlState.text;
                            if (controlChildTag != null) {
                                if (controlChildTag.equals("rsp")) {
                                    LinkParseState responseState = controlState.parent.response.state;
                                    String responseChildTag = responseState.value;
                                    if (responseChildTag != null) {
                                        if (responseChildTag.equals("link")) {
                                            ItemParseState linkState = responseState.owner.node.state;
                                            String linkChildTag = linkState.currentTag;
                                            if (linkChildTag != null) {
                                                if (linkChildTag.equals("p")) {
                                                    linkState.child.endTag(tagName, currentText);
                                                }
                                                if (linkState.currentTag.equals(tagName) && linkState.currentTag.equals("p")) {
                                                    linkState.owner.children.add(linkState.child);
                                                    linkState.child = null;
                                                    linkState.currentTag = null;
                                                }
                                            } else if (!tagName.equals("link")) {
                                                StringUtils.logMismatch("Could not match endTag value: ", tagName, linkState.tagName);
                                            }
                                        }
                                        if (responseState.value.equals(tagName) && responseState.value.equals("link")) {
                                            responseState.value = null;
                                        }
                                    } else if (!tagName.equals("rsp")) {
                                        StringUtils.logMismatch("Could not match endTag value: ", tagName, responseState.tagName);
                                    }
                                }
                                if (controlState.text.equals(tagName) && controlState.text.equals("rsp")) {
                                    controlState.text = null;
                                }
                            } else if (!tagName.equals("ctl")) {
                                StringUtils.logMismatch("Could not match endTag value: ", tagName, controlState.tag);
                            }
                        }
                        // A closing ctl finds the control with no open child, so the mismatch log
                        // above is skipped, and the summary's childTag is then cleared here.
                        if (summaryState.text.equals(tagName) && summaryState.text.equals("ctl")) {
                            summaryState.text = null;
                        }
                        break;
                    }
                    // With no ctl open, only the closing lp is expected.
                    if (!tagName.equals("lp")) {
                        StringUtils.logMismatch("Could not match endTag value: ", tagName, summaryState.tag);
                    }
                } break;

                // Only val carries text here; the status and var data came from attributes at the
                // start tags.
                case "status": {
                    StatusState statusState = ((StatusNode) currentNode.payload).state;
                    switch (tagName) {
                        case "status":
                        case "var":
                            break;
                        case "val":
                            // The val start tag creates the ParamRef that this end tag fills, so a
                            // val end tag needs its start tag to have come first, or value is
                            // null.
                            statusState.owner.paramRef.text = currentText;
                            break;
                        default:
                            StringUtils.logMismatch("Could not match endTag value: ", tagName, statusState.tag);
                    }
                } break;

                // refid text becomes decimalAddress; true and false were already handled at their
                // start tags.
                case "triggerref": {
                    TriggerRefState triggerRefState = ((TriggerRefNode) currentNode.payload).state;
                    switch (tagName) {
                        case "true":
                        case "false":
                        case "triggerref":
                            break;
                        case "refid":
                            triggerRefState.owner.decimalAddress = currentText;
                            break;
                        default:
                            StringUtils.logMismatch("Could not match endTag value: ", tagName, triggerRefState.tag);
                    }
                } break;

                // The var step's RangeInfo receives every end tag with its text, just as it
                // received every start tag.
                case "var": ((RangeInfo) currentNode.payload).endTag(tagName, currentText); break;

                // The comment step's text becomes the payload's name.
                case "comment":
                    if (tagName.equals("comment")) {
                        ((NameTagHolder) currentNode.payload).name = currentText;
                    } else
                        StringUtils.logMismatch("Could not match endTag value: ", tagName, ((NameTagHolder) currentNode.payload).tag);
                    break;

                // control, and and or store nothing at end tags; control's data came from
                // attributes at its start tag.
                case "control": break;
                case "and": break;
                case "or": break;

                // Steps with no case here, such as unrecognised tags, are logged with the entry id
                // and are still closed by the check below.
                default:
                    Log.v(logTag, StringUtils.startMessage("Could not match child end tag. id: ").append(currentEntry.id).append(". tagName: ").append(tagName).toString());
            }

            // A step closes when the end tag's name equals parentTag. It then joins
            // pendingChildren and both step fields reset, so the next start tag in the block
            // begins a new step. Any other end tag leaves the step open.
            if (parentTag.equals(tagName)) {
                //when we encounter the child's end tag, add it to the list, clear it, and return
                pendingChildren.add(currentNode);
                currentNode = null;
                parentTag = null;
            } else {
                // Every nested end tag of an open step also reaches this log line after its
                // handling above.
                StringUtils.logTodo(StringUtils.startMessage("TODO parse children end: "), parentTag, logTag);
            }
        } else {
            //this case covers tags like the closing "paren" tag
            if (tagName.equals("paren")) {
                currentNode = ActionItem.create(ProgramStepType.parenEnd);
                pendingChildren.add(currentNode);
                currentNode = null;
                parentTag = null;
            } else
                Log.v(logTag, StringUtils.startMessage("Could not match ifThenElse end tag. Id: ").append(currentEntry.id).append(". Parent: ").append(parentTag).append(", tagName: ").append(tagName).toString());
        }
    }

}
