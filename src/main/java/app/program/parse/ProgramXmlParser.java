/*
 * Turns an XML list of program and program-folder elements into DeviceNode objects for one hub. A
 * pull parser walks the document once. A program start tag reads its attributes into a new node
 * and into pending NodeProperty objects, and child end tags add the name and run times. The
 * program end tag then attaches the properties, adds the node to the result and makes fresh
 * properties for the next element. Parse errors are logged, and the nodes finished so far are
 * returned.
 */
package app.program.parse;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.model.NodeFamily;
import app.model.NodeType;
import app.node.model.DeviceNode;
import app.property.NodeProperty;
import app.xml.parser.PropertyXmlParser;

public class ProgramXmlParser
{
    public static String logTag = PropertyXmlParser.class.getSimpleName();
    /**
     * Returns an empty list for null or empty input, otherwise one node per program element closed
     * in full, in document order; hierarchy is carried only by each node's parentAddress, not by
     * XML nesting.
     */
    public static ArrayList<DeviceNode> parseProgramList(long hubId, String xmlString) throws XmlPullParserException
    {
        ArrayList<DeviceNode> programRecords = new ArrayList<>();


        // Text of the most recent TEXT event, read by the next end tag and then cleared.
        String xmlText = null;

        XmlPullParserFactory xmlFactoryObject = null;

        // Pending properties for the program being parsed: GV1 combined status, GV2 enabled, GV3
        // run at startup, GV4 to GV6 last run, last finish and next run; they are filled until the
        // program end tag attaches them.
        NodeProperty inert = new NodeProperty();
        inert.id = "GV1";
        inert.uom = "25";

        NodeProperty state = new NodeProperty();
        state.id = "GV2";
        state.uom = "2";

        NodeProperty less = new NodeProperty();
        less.id = "GV3";
        less.uom = "2";

        NodeProperty lastrun = new NodeProperty();
        lastrun.id = "GV4";
        lastrun.uom = "25";

        NodeProperty lastfinish = new NodeProperty();
        lastfinish.id = "GV5";
        lastfinish.uom = "25";

        NodeProperty nextrun = new NodeProperty();
        nextrun.id = "GV6";
        nextrun.uom = "25";


        // TextUtils.isEmpty is true for null as well as zero length, so no parser is created for
        // missing input.
        if (TextUtils.isEmpty(xmlString))
        {
            return programRecords;
        }

        // Node under construction; non-null only between a program start tag and its end tag.
        DeviceNode wrapper = null;
        try
        {
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, and getAttributeValue(null, ...)
            // matches attributes that have no namespace prefix.
            xmlFactoryObject.setNamespaceAware(true);
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setInput(new StringReader(xmlString));

            // The first event is START_DOCUMENT; the loop advances with next() at its bottom until
            // END_DOCUMENT.
            int event = myparser.getEventType();

            String name = "";
            while (event != XmlPullParser.END_DOCUMENT)
            {
                // getName is null for TEXT and document events, but name is dereferenced only in
                // the tag branches, where the parser supplies it.
                name = myparser.getName();

                switch (event)
                {
                    case XmlPullParser.START_TAG:
                    {
                        if (name.equalsIgnoreCase("program"))
                        {
                            String key = myparser.getAttributeValue(null, "id");

                            String pKey = myparser.getAttributeValue(null, "parentId");

                            // Programs with no parentId attribute get the literal parent address
                            // "System Folder".
                            if (pKey == null) pKey = "System Folder";

                            String status = myparser.getAttributeValue(null, "status");
                            String hexStatus = "";
                            // Null maps to the empty string because switching on a null String
                            // throws NullPointerException; unmatched values leave hexStatus empty.
                            switch (status == null ? "" : status)
                            {
                                case "true":
                                    hexStatus = "2";
                                    break;
                                case "false":
                                    hexStatus = "3";
                                    break;
                                case "unknown":
                                    hexStatus = "1";
                                    break;
                            }

                            // The running digit is 1 for idle, 2 for then and 3 for else; a
                            // missing or other value leaves it empty.
                            String runIf = myparser.getAttributeValue(null, "running");
                            String hexRunIf = "";
                            if (runIf != null)
                            {
                                switch (runIf)
                                {
                                    case "idle":
                                        hexRunIf = "1";
                                        break;
                                    case "then":
                                        hexRunIf = "2";
                                        break;
                                    case "else":
                                        hexRunIf = "3";
                                        break;
                                }
                            }

                            // status digit followed by running digit, read as a hex number
                            hexRunIf = hexStatus + hexRunIf;

                            // Examples: status true with running then gives "22", decoded as 0x22
                            // = 34, "Running Then"; false with idle gives "31" = 49. No digits at
                            // all gives "11" = 17, and a lone digit such as "3" is padded to "31".
                            if (hexRunIf.isEmpty()) hexRunIf = "11";
                            else if(hexRunIf.length() == 1) hexRunIf = hexRunIf + "1";

                            String hex = "0x" + hexRunIf;
                            Integer v = null;
                            try
                            {
                                // Integer.decode accepts the 0x prefix; on failure the error is
                                // only logged, v stays null and GV1 keeps no value or text.
                                v = Integer.decode(hex);
                            }
                            catch (NumberFormatException e)
                            {
                                Log.v(logTag, "COULD NOT CONVERT HEX to INT");
                            }

                            if (v != null)
                            {
                                // GV1 holds the combined code in decimal, for example "34".
                                inert.value = String.valueOf(v);

                                String formattedAsString = null;
                                // Only these four codes get display text; any other code, such as
                                // 17 or 35, leaves inert.formatted null.
                                switch (v)
                                {
                                    case 34:
                                        formattedAsString = "Running Then";
                                        break;
                                    case 33:
                                        formattedAsString = "Idle True";
                                        break;
                                    case 51:
                                        formattedAsString = "Running Else";
                                        break;
                                    case 49:
                                        formattedAsString = "Idle False";
                                        break;
                                }

                                if (formattedAsString != null)
                                {
                                    Log.v(logTag, "AS FORMATED BUY isy IS: " + formattedAsString);
                                    inert.formatted = formattedAsString;
                                }
                            }

                            String isFolder = myparser.getAttributeValue(null, "folder");
                            // The literal comes first so a missing attribute compares false and
                            // the node is a plain Program.
                            NodeType nodeType = "true".equalsIgnoreCase(isFolder) ? NodeType.Program_Folder : NodeType.Program;
                            wrapper = new DeviceNode(hubId, nodeType);
                            wrapper.nodeAddress = key;
                            wrapper.parentAddress = pKey;

                            String enabledState = myparser.getAttributeValue(null, "enabled");

                            // enabledInIsy becomes 2 for true and 1 for false, ignoring case; any
                            // other or missing value leaves DeviceNode's own default.
                            if (enabledState != null && enabledState.equalsIgnoreCase("true"))
                            {
                                wrapper.enabledInIsy = 2;
                            }
                            else if (enabledState != null && enabledState.equalsIgnoreCase("false"))
                            {
                                wrapper.enabledInIsy = 1;

                            }

                            if (enabledState != null)
                            {
                                int booleanValue = 0;
                                // This switch is case-sensitive: only "true" yields "1", and
                                // anything else, including "false", yields "0"; formatted keeps
                                // the raw attribute text.
                                switch (enabledState)
                                {
                                    case "true":
                                        booleanValue = 1;
                                        break;
                                    case "false":
                                        booleanValue = 0;
                                        break;
                                }
                                state.value = String.valueOf(booleanValue);
                                state.formatted = enabledState;
                            }

                            String runAtStartUp = myparser.getAttributeValue(null, "runAtStartup");
                            if (runAtStartUp != null)
                            {
                                int booleanValue = 0;
                                // Same mapping as for enabled, applied to the run-at-startup flag
                                // in GV3.
                                switch (runAtStartUp)
                                {
                                    case "true":
                                        booleanValue = 1;
                                        break;
                                    case "false":
                                        booleanValue = 0;
                                        break;
                                }
                                less.value = String.valueOf(booleanValue);
                                less.formatted = runAtStartUp;
                            }
                        }
                        break;
                    }

                    case XmlPullParser.TEXT:

                        // Whitespace between tags also arrives as TEXT and overwrites this; an
                        // element's own text arrives just before its end tag, so that end tag sees
                        // it.
                        xmlText = myparser.getText();
                        break;


                    case XmlPullParser.END_TAG:
                    {
                        if (name.equalsIgnoreCase("program"))
                        {
                            wrapper.mainControlName = "GV1"; // represents status

                            // Program nodes get all six properties; folders get GV1 and GV4 to
                            // GV6, without enabled and run at startup.
                            switch (wrapper.nodeType)
                            {
                                case Program:
                                {
                                    wrapper.nodeDefId = "program";
                                    ArrayList<NodeProperty> controls = new ArrayList<>();
                                    controls.add(inert);
                                    controls.add(state);
                                    controls.add(less);
                                    controls.add(lastrun);
                                    controls.add(lastfinish);
                                    controls.add(nextrun);

                                    wrapper.mappedIcons = controls;
                                    break;
                                }
                                case Program_Folder:
                                {
                                    wrapper.nodeDefId = "programFolder";
                                    ArrayList<NodeProperty> controls = new ArrayList<>();
                                    controls.add(inert);
                                    controls.add(lastrun);
                                    controls.add(lastfinish);
                                    controls.add(nextrun);

                                    wrapper.mappedIcons = controls;
                                    break;
                                }
                            }



                            wrapper.familyInstance = 1L;
                            wrapper.family = NodeFamily.Programs;

                            programRecords.add(wrapper);
                            // The added node now owns the previous property objects through
                            // mappedIcons, so new ones are built; reusing them would change nodes
                            // already in the list.
                            inert = new NodeProperty();
                            inert.id = "GV1";
                            inert.uom = "25";

                            state = new NodeProperty();
                            state.id = "GV2";
                            state.uom = "2";

                            less = new NodeProperty();
                            less.id = "GV3";
                            less.uom = "2";

                            lastrun = new NodeProperty();
                            lastrun.id = "GV4";
                            lastrun.uom = "25";

                            lastfinish = new NodeProperty();
                            lastfinish.id = "GV5";
                            lastfinish.uom = "25";

                            nextrun = new NodeProperty();
                            nextrun.id = "GV6";
                            nextrun.uom = "25";

                            // Clearing the node makes a name end tag outside any program skip the
                            // name branch below.
                            wrapper = null;

                        }
                        else if (name.equalsIgnoreCase("name") && wrapper != null)
                        {
                            // The program's display name is the text of its name element.
                            wrapper.nodeName = xmlText;
                        }

                        else if (name.equalsIgnoreCase("lastRunTime"))
                        {
                            // These branches do not check wrapper; times go into the pending
                            // properties and land on whichever node next takes them at its program
                            // end tag.
                            lastrun.formatted = xmlText;
                        }
                        else if (name.equalsIgnoreCase("lastFinishTime"))
                        {
                            lastfinish.formatted = xmlText;
                        }
                        else if (name.equalsIgnoreCase("nextScheduledRunTime"))
                        {
                            nextrun.formatted = xmlText;
                        }
                        // Cleared after every end tag, so each end tag sees only text that arrived
                        // after the previous end tag.
                        xmlText = null;
                        break;
                    }
                }


                // next() throws XmlPullParserException on malformed input, which ends the loop
                // through the catch below.
                event = myparser.next();

            }

        }
        catch (XmlPullParserException e)
        {
            // The nodes completed before the error are still returned; a program whose end tag was
            // not reached is dropped.
            Log.e(logTag, "XmlPullParserException ", e);
        }
        catch (IOException e)
        {
            Log.e(logTag, "IOExcepton ", e);
        }
        return programRecords;
    }
}
