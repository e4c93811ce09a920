/*
 * Holds one variable comparison, filled from XML by parse on start tags and endTag on end tags,
 * then rendered as lines of text by describe. The inherited variableId and variableType are the
 * left-hand variable and operator is the comparison code. The right-hand side is one of operand,
 * variable, nodeStatus or systemValue. Both parse methods write through the shared StatementState,
 * whose first flag decides which side a var element fills.
 */
package app.isy.program.statement;

import android.content.Context;

import app.enums.EnumMappings;
import app.isy.model.Uom;
import app.isy.program.condition.NodeStatusCondition;
import app.isy.program.operand.Operand;
import app.isy.program.value.SystemValue;
import app.model.VariableType;
import app.ui.material.util.MaterialUtils;
import common.text.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class RangeInfo extends VariableValue {

    /**
     * parse and endTag read this.state, which the plain constructor leaves null, so parsing needs
     * an instance from here; the state's owner is the new object itself.
     */
    public static RangeInfo create() {
        RangeInfo result = new RangeInfo();
        result.state = new StatementState(result);
        return result;
    }

    /**
     * Operator code from the op element's text; describe turns it into a symbol through
     * MaterialUtils.
     */
    public String operator;

    // one of the following 4

    public VariableValue variable;   //other variable

    public NodeStatusCondition nodeStatus;

    public SystemValue systemValue;

    public Operand operand;

    /**
     * Shared by parse and endTag and set only by create.
     */
    public StatementState state;

    /**
     * Builds three parts: a header and the left-hand variable, the operator symbol, then the first
     * non-null of operand, variable, nodeStatus and systemValue in that order. If none is set, the
     * text ends after the operator line.
     */
    public String describe(Context ctx, long hubId, int compareType) {
        boolean tagIt = false;
        String exp = "";

        // 0 means no compare type: the variable is tagged with its type label instead
        if (compareType != 0) {
            // Ordinal 0 heads the text with the variable type label in upper case, or VARIABLE
            // when the type code is unknown; 1 or 2 give SET; any other ordinal leaves the header
            // empty.
            int ordinal = EnumMappings.ordinal(compareType);
            if (ordinal == 0) {
                VariableType vtype = VariableType.fromCode(variableType);
                if (vtype != null)
                    exp = StringUtils.newBuilder("").append(vtype.label.toUpperCase()).append("\n").toString();
                else
                    exp = "VARIABLE\n";
            } else if (ordinal == 1 || ordinal == 2) {
                exp = "SET\n";
            }
        } else {
            tagIt = true;
        }
        // The left-hand variable is tagged with its type label only when compareType is 0, so that
        // no header already names the type.
        String refVal = describe(ctx, hubId, tagIt);

        // FIRST  variable is on first line
        String message = StringUtils.appendAndBuild(StringUtils.joinToBuilder(exp, "\n"), refVal, "\n");


        // SECOND operator
        String operator = MaterialUtils.getOperatorSymbol(this.operator);
        // The operator symbol sits on its own line between the two sides.
        message = StringUtils.newBuilder(message).append(operator).append("\n").toString();

        // THIRD
        // any of the items below
        if (operand != null) {
            message = StringUtils.newBuilder(message).append(operand.describe()).toString();
        } else if (variable != null) {
            // A right-hand variable is always tagged with its type label.
            exp = variable.describe(ctx, hubId, true);

            message = StringUtils.newBuilder(message).append(exp).toString();
        } else if (nodeStatus != null) {

            exp = nodeStatus.describe(ctx, hubId);
            // The unit is optional; when it is set, its trimmed suffix is appended in parentheses,
            // as ParamRef and UnitInfo also do.
            if (nodeStatus.unit != null) {
                Uom uom = Uom.findByEnumerationValue(ctx, "none", nodeStatus.unit);
                exp = StringUtils.joinToBuilder(exp, " (").append(uom.suffix.trim()).append(")").toString();
            }
            message = StringUtils.newBuilder(message).append(exp).toString();
        } else if (systemValue != null) {
            // A switch on a null String would throw NullPointerException, so a missing id is
            // checked first and shown as an error marker.
            if (systemValue.valueId == null)
                exp = "(ERROR id is null)";
            else {
                switch (systemValue.valueId) {
                    case "1":
                        exp = "[Seconds since start of day]";
                        break;
                    case "2":
                        exp = "[Minutes since start of day]";
                        break;
                    case "3":
                        exp = "[Current Day of Year]";
                        break;
                    case "4":
                        exp = "[Current Day of Month]";
                        break;
                    case "5":
                        exp = "[Current Day of Week]";
                        break;
                    case "6":
                        exp = "[Current Year]";
                        break;
                    case "7":
                        exp = "[Current Month (Jan=1, Feb=2 ect.]";
                        break;
                    case "8":
                        exp = "[Current Hour]";
                        break;
                    case "9":
                        exp = "[Current Minute]";
                        break;
                    case "10":
                        exp = "[Current Second]";
                        break;
                    case "11":
                        exp = "[Sunrise Today (seconds)]";
                        break;
                    case "12":
                        exp = "[Sunset Today (seconds)]";
                        break;
                    case "13":
                        exp = "[Sunrise Tomorrow (seconds)]";
                        break;
                    case "14":
                        exp = "[Sunset Tomorrow (seconds]";
                        break;
                    default:
                        // Ids outside 1 to 14 are shown as they are, after a NOT MAPPED marker.
                        exp = StringUtils.concat("(NOT MAPPED) ", systemValue.valueId);
                        break;
                }
            }
            message = StringUtils.newBuilder(message).append(exp).toString();
        }
        return message;
    }


    /**
     * Called with the element name and its text when that element ends. val expects parse
     * to have created operand for the same element first. All writes go to state.owner, which
     * create() sets to this object.
     */
    public void endTag(String startName, String text) {
        final StatementState state = this.state;

        switch (startName) {
            // var and status carry their data in attributes read by parse, so their end tags set
            // nothing.
            case "var":
            case "status":
                break;
            case "val":
                state.owner.operand.text = text;
                break;
            case "op":
                state.owner.operator = text;
                break;
            default:
                // Unknown element names are logged with the state's tag and otherwise ignored.
                StringUtils.logWithTag("Could not match endTag value: ", startName, state.tag);
                break;
        }

    }

    /**
     * The first var sets the left-hand variable on this object, and any later var replaces the
     * right-hand variable. status, sysval and val each replace only their own kind of right-hand
     * value and leave the others set. describe then picks among them by its fixed order.
     */
    public void parse(XmlPullParser xpp, String starTag) {
        final StatementState state = this.state;

        switch (starTag) {
            case "var":
                if (state.first) {
                    // THIS is a variable
                    state.owner.variableId = xpp.getAttributeValue(null, "id");
                    state.owner.variableType = xpp.getAttributeValue(null, "type");
                    state.first = false;
                } else {
                    // this is another variable node
                    state.owner.variable = RangeInfo.create();
                    // The right-hand variable comes from create, so it has its own parse state;
                    // only its id and type are filled here.
                    state.owner.variable.variableId = xpp.getAttributeValue(null, "id");
                    state.owner.variable.variableType = xpp.getAttributeValue(null, "type");
                }
                break;
            case "status":
                state.owner.nodeStatus = new NodeStatusCondition();
                state.owner.nodeStatus.property = xpp.getAttributeValue(null, "id");
                state.owner.nodeStatus.address = xpp.getAttributeValue(null, "node");
                // uom may be absent, which leaves unit null so that describe adds no suffix.
                state.owner.nodeStatus.unit = xpp.getAttributeValue(null, "uom");
                break;
            case "sysval":
                state.owner.systemValue = new SystemValue();
                state.owner.systemValue.valueId = xpp.getAttributeValue(null, "id");
                break;
            case "val":
                state.owner.operand = new Operand();
                // prec is optional; with a null precision Operand.describe returns the plain text.
                state.owner.operand.precision = xpp.getAttributeValue(null, "prec");
                break;

            case "op":
                // The operator text is only available at the end tag.
                break;
            default:
                StringUtils.logWithTag("Could not match startTag value: ", starTag, state.tag);
                break;

        }
    }
}
