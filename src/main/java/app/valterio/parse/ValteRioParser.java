/*
 * Turns a stream of XML start and end tag events into ValteRioRecord objects, each with its
 * parameters, and appends finished records to the importer's linkDefs list. parentTag is the only
 * mode switch: null means top level, where valterio opens a record and p opens a parameter, while
 * "p" routes every inner tag to that parameter. A p must appear inside an open valterio, since
 * closing it adds the parameter to valteRio.parameters. Unknown tags are logged and otherwise
 * ignored.
 */
package app.valterio.parse;

import android.util.Log;

import app.valterio.db.ValteRioRecord;
import app.valterio.parameter.ValteRioParameter;
import app.valterio.parameter.ParameterContext;
import app.util.ErrorResponse;

import org.xmlpull.v1.XmlPullParser;

public class ValteRioParser {
    public final String tag = ValteRioParser.class.getSimpleName();
    public final String defName;
    public final ValteRioImporter linkDefs;
    /**
     * Null at top level; holds "p" while a parameter element is open.
     */
    public String parentTag = null;
    public ValteRioRecord valteRio = null;
    public ValteRioParameter parameter;
    public ErrorResponse error;

    public ValteRioParser(String defName, ValteRioImporter linkDefs) {
        this.defName = defName;
        this.linkDefs = linkDefs;
    }

    /**
     * A closing </valterio> hands the built record to the importer's list and clears it. A closing
     * </p> appends the parameter to the current link def and leaves parameter mode.
     */
    public void endTag(String tagName, String tagStr) {
        if (parentTag == null) {
            switch (tagName) {
                case "valterio":
                    // The record is handed over by reference and the field cleared, so the next
                    // valterio starts a fresh object.
                    linkDefs.linkDefs.add(valteRio);
                    valteRio = null;
                    break;
                case "linkdefs":
                    break;
                default:
                    Log.v(tag, "Could not match endTag value: " + tagName);
            }
        } else {
            switch (parentTag) {
                case "p":
                    switch (tagName) {
                        case "p":
                        case "init":
                            break;
                        default:
                            Log.v(parameter.context.tag, "Could not match endTag value: " + tagName);
                    }
                    break;
                default:
                    Log.v(tag, "could not match parent end tag");
            }
            // closing the parent tag finishes the current parameter
            if (parentTag.equals(tagName)) {
                switch (parentTag) {
                    case "p":
                        // valteRio must be non-null here, meaning the p sat inside a valterio
                        // element.
                        valteRio.parameters.add(parameter);
                        parameter = null;
                        parentTag = null;
                        break;
                    default:
                        Log.v(tag, "parent tag equals not handled");
                }
            }
        }

    }

    public void startTag(XmlPullParser xpp, String tagName) {
        if (parentTag == null) {
            switch (tagName) {
                case "valterio":
                    valteRio = new ValteRioRecord(defName);
                    valteRio.valteRioKey = xpp.getAttributeValue(null, "id");
                    valteRio.protocol = xpp.getAttributeValue(null, "protocol");
                    String commandValue = xpp.getAttributeValue(null, "cmd");
                    // Only "True" or "true" set the flag; "TRUE", "1" or a missing attribute all
                    // give false.
                    valteRio.commandFlag = commandValue != null
                            && (commandValue.equals("True") || commandValue.equals("true"));
                    break;
                case "p":
                    parameter = new ValteRioParameter(defName);
                    // context must exist before parseParameter, which writes through
                    // context.parameter.
                    parameter.context = new ParameterContext(defName, parameter);
                    parameter.parseParameter(xpp, tagName);
                    // Set after reading the p attributes, so later start tags such as init go to
                    // this parameter.
                    parentTag = tagName;
                    break;
                case "linkdefs":
                    break;
                default:
                    Log.v(tag, "Could not match startTag: " + tagName);
            }
        } else {
            switch (parentTag) {
                case "p":
                    parameter.parseParameter(xpp, tagName);
                    break;
                default:
                    Log.v(tag, "Could not match parent start tag");
            }
        }
    }
}
