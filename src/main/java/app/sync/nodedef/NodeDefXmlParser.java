/*
 * Turns a node-definition XML string into NodeDef objects in one forward pass of a pull parser.
 * Start tags create lists and objects, and end tags attach them to the current NodeDef. The shared
 * locals therefore rely on the nesting nodeDefs, nodeDef, sts/sends/accepts, st/cmd, p. Empty
 * input gives null. A NullPointerException, such as one from a tag outside its expected parent, is
 * reported to the listener and also yields null.
 */
package app.sync.nodedef;

import android.text.TextUtils;

import app.nodedef.NodeDefSend;
import app.nodedef.controls.NodeDefControls;
import app.nodedef2.NodeDef;
import c.c.app.isy.events.SyncListener;

import node.accepts.NodeDefAccepts;
import node.accepts.parameter.Parameter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NodeDefXmlParser {

    /**
     * hubId, family and version are copied into every NodeDef; family and version also label the
     * error message.
     */
    public static ArrayList<NodeDef> parseNodeDefs(SyncListener marker, long hubId, String family, String version, String xml) throws IOException, XmlPullParserException {

        try {
            if (TextUtils.isEmpty(xml))
                return null;

            // Every collection starts null, so a child tag met before its container throws the
            // NullPointerException handled at the end.
            ArrayList<NodeDef> nodeDefs = null;
            ArrayList<NodeDefControls> controls = null;
            ArrayList<NodeDefAccepts> accepts = null;
            ArrayList<Parameter> parameters = null;
            ArrayList<NodeDefSend> sends  = null;
            NodeDef nodeDef = null;
            NodeDefAccepts accept = null;
            // whether cmd and p tags belong to a sends or an accepts block
            String section = null;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();

            String id;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, so only the tag cases switch on name; switching
                // on null would throw.
                String name = xpp.getName();
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        Parameter p = null;
                        NodeDefControls control = null;

                        switch (name) {
                            case "nodeDefs":
                            case "nodedefs":
                                nodeDefs = new ArrayList<>();
                                break;
                            case "nodeDef":
                            case "nodedef":
                                id = xpp.getAttributeValue(null,"id");
                                // A missing id attribute is passed on as null.
                                nodeDef = new NodeDef(hubId, family, version, id);
                                nodeDef.nls = xpp.getAttributeValue(null, "nls");
                                break;
                            case "sts":
                                controls = new ArrayList<>();
                                break;
                            case "st":
                                id = xpp.getAttributeValue(null,"id");
                                control = new NodeDefControls(id);
                                control.editor = xpp.getAttributeValue(null, "editor");
                                String hide = xpp.getAttributeValue(null, "hide");
                                // Only T, True, t and true count; for example "TRUE" or a missing
                                // attribute gives false.
                                if(hide!=null && (hide.equals("T") || hide.equals("True") || hide.equals("t") || hide.equals("true"))) {
                                    control.hidden = true;
                                } else {
                                    control.hidden = false;
                                }
                                // Controls are added at once; the list reaches nodeDef only at the
                                // sts end tag.
                                controls.add(control);
                                break;
                            case "sends":
                                sends = new ArrayList<>();
                                section = "sends";
                                break;
                            case "accepts":
                                accepts = new ArrayList<>();
                                section = "accepts";
                                break;
                            case "cmd":
                                // A cmd outside sends or accepts leaves section null, and
                                // switching on it throws the handled NullPointerException.
                                switch (section) {
                                    case "sends":
                                        id = xpp.getAttributeValue(null,"id");
                                        // Send commands carry only their id and are stored
                                        // immediately.
                                        NodeDefSend send = new NodeDefSend(id);
                                        sends.add(send);
                                        break;
                                    case "accepts":
                                        id = xpp.getAttributeValue(null,"id");
                                        accept = new NodeDefAccepts(id);
                                        // An accept command is held until its end tag so it can
                                        // collect the p tags inside it.
                                        parameters = new ArrayList<>();
                                        break;
                                }
                                break;
                            case    "p":
                                switch (section) {
                                    case "accepts":
                                        p = new Parameter();
                                        id = xpp.getAttributeValue(null,"id");
                                        // An empty or missing id leaves pId at its default.
                                        if (id != null && !id.isEmpty()) {
                                            p.pId = id;
                                        }
                                        p.editor = xpp.getAttributeValue(null, "editor");
                                        p.init = xpp.getAttributeValue(null, "init");
                                        String optional = xpp.getAttributeValue(null, "optional");
                                        if(optional!=null && (optional.equals("T") || optional.equals("True") || optional.equals("t") || optional.equals("true"))) {
                                            p.optional = true;
                                        } else {
                                            p.optional = false;
                                        }
                                        p.nls = xpp.getAttributeValue(null, "nls");
                                        // Only parameters inside accepts are collected; p tags
                                        // under sends are skipped.
                                        parameters.add(p);
                                        break;
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Text content is read and discarded.
                        xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        switch(name){
                            case "nodeDef":
                            case "nodedef":
                                // Added at its end tag, by which point controls, bindings and
                                // extras are already attached.
                                nodeDefs.add(nodeDef);
                                break;
                            case "sts":
                                nodeDef.controls = controls;
                                break;
                            case "sends":
                                nodeDef.bindings = sends;
                                // Clearing section makes a later stray cmd fail rather than join
                                // the finished block.
                                section = null;
                                break;
                            case "accepts":
                                nodeDef.extras = accepts;
                                section = null;
                                break;
                            case "cmd":
                                // Send commands were stored at their start tag, so only accept
                                // commands are finished here.
                                switch (section) {
                                    case "accepts":
                                        accept.parameters = parameters;
                                        accepts.add(accept);
                                        break;
                                }
                        }
                        break;
                }
                eventType = xpp.next();
            }
            return nodeDefs;
        } catch (NullPointerException e) {
            String errMsg = "NOTIFY DEVELOPER!!!! ERROR Parsing NodeDef for family: " + family + ". Instance: " + version + ". Error" + e;
            marker.appendError(errMsg);
            return null;
        }
    }
}
