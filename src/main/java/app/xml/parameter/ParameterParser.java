/*
 * Builds one parameter from XML and renders it as display text. startTag reads the p id, copies
 * the var attributes into a new unitInfo, or copies the val unit and precision into a new
 * precision. endTag then stores the val element's text. getParameterValue finds the matching
 * Parameter in the accepts list and returns its display name, a separator and the value text.
 * state must be assigned before either parse method runs.
 */
package app.xml.parameter;

import android.content.Context;
import android.util.Log;

import app.editor.range.EditorRange;
import node.accepts.NodeDefAccepts;
import node.accepts.parameter.Parameter;
import node.accepts.parameter.ParameterList;
import app.isy.program.statement.UnitInfo;
import app.isy.program.operand.ParamRef;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ParameterParser {

    public ParameterParseState state;

    public String id;
    public UnitInfo unitInfo;
    public ParamRef precision;


    public void startTag(XmlPullParser parser, String startTag){
        switch(startTag){
            case "p":
                state.owner.id = parser.getAttributeValue(null, "id");
                break;
            case "var":
                state.owner.unitInfo = new UnitInfo();
                state.owner.unitInfo.unit = parser.getAttributeValue(null, "uom");
                state.owner.unitInfo.variableType = parser.getAttributeValue(null, "type");
                state.owner.unitInfo.variableId = parser.getAttributeValue(null, "id");
                break;
            case "val":
                state.owner.precision = new ParamRef();
                state.owner.precision.unit= parser.getAttributeValue(null, "uom");
                state.owner.precision.precision = parser.getAttributeValue(null, "prec");
                break;
            default:
                Log.e(state.tagName, "Could not match startTag value: " + startTag);
        }
    }

    /**
     * Only a val end tag keeps the text, and it relies on the val start tag having already created
     * precision.
     */
    public void endTag(String endTag, String text){
        switch(endTag){
            case "p":
                break;
            case "var":
                break;
            case "val":
                state.owner.precision.text = text;
                break;
            default:
                Log.e(state.tagName, "Could not match endTag value: " + endTag);
        }
    }

    /**
     * Builds the name, then a line holding "=", then the value. The value comes from precision
     * when that is set, otherwise from unitInfo, and is left out if neither is set. An error
     * string is returned instead when accepts is null or no parameter id matches.
     */
    public String getParameterValue(Context context, long recordId, NodeDefAccepts accepts){
        String val = "";
        if(accepts != null){
            List<Parameter> parameters = accepts.parameters;
            String tempId = id;
            // A null or empty id is matched against the literal id NULL.
            if(tempId == null || tempId.isEmpty()){
                tempId = "NULL";
            }

            Log.v(ParameterList.logTag, "getParameter size: " + parameters.size());

            Parameter parameter = null;
            for(int i = 0; i < parameters.size(); i++){
                Parameter candidate = parameters.get(i);
                Log.v(ParameterList.logTag, "parameter: " + candidate.pId + ".  id: " + tempId);
                // The first parameter with an equal id wins, and any later duplicates are ignored.
                if(candidate.pId.equals(tempId)){
                    parameter = candidate;
                    break;
                }
            }


            if(parameter != null){
                // A null mappedName falls back to the accepts object's own name.
                val += parameter.mappedNames.mappedName != null ? parameter.mappedNames.mappedName : accepts.name;
                val += "\n=\n";

                if(precision != null){
                    EditorRange range = parameter.editorObject.findRange(precision.unit);
                    Log.v(ParamRef.TYPE, "EditorRangeObject: " + range);
                    String text;
                    // large ranges are resolved by the value itself instead of a key lookup
                    if(range.rangeValues.values.size() > 150){
                        text = precision.describeWithUnit(context, recordId);
                    }else{
                        // For example, with 20 range values and text "3", the entry whose value is
                        // "3" supplies the result. A value that is not found gives the raw text
                        // with a repair note.
                        Integer index = range.rangeValues.indexOfValue(precision.text);
                        text = index != null ? range.rangeValues.values.get(index.intValue()).value
                                : precision.text + "(Could not get Key Value Pair, Program may need repair)";
                    }
                    val += text;
                }else if(unitInfo != null){
                    val += unitInfo.describeWithUnit(context, recordId);
                }

            }else{
                return "ERROR (could not get accepts parameter object)";
            }


        }else{
            return "ERROR (could not get accepts object)";
        }
        return val;
    }

}
