/*
 * Turns a nodes XML document into a flat list of DeviceNode objects for devices, folders and
 * scenes. parseNodes runs one pull-parser loop in which start tags create the current node or its
 * sublists, and end tags copy the text of the most recent TEXT event into fields. Loop state
 * tracks the current node, the kind of node open (currentTag), the enclosing root (currentParent)
 * and whether a members list is open (currentListHead). A node is appended when its closing tag,
 * or the closing nodeInfo tag, is reached, after defaults for family, parent address and main
 * control are filled in.
 */
package app.xml.parser;

import android.text.TextUtils;
import android.util.Log;

import app.node.model.DeviceNode;
import app.property.NodeProperty;
import app.scene.NodeRef;
import app.model.NodeFamily;
import app.model.NodeType;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NodeXmlParser {

    public static String TAG = "a";

    /**
     * Returns null for null or empty input. XML and read errors are caught and logged inside the
     * method, so the caller gets the nodes completed before the error rather than an exception.
     */
    static public ArrayList<DeviceNode> parseNodes(long hubTimestamp, String nodesCommand) throws XmlPullParserException {
        DeviceNode node = null;
        NodeRef link = null;
        ArrayList<DeviceNode> nodes = new ArrayList<>();
        ArrayList<NodeProperty> properties = new ArrayList<>();
        // End tags read whatever text event came last, which for an element with no text of its
        // own is the preceding text, often whitespace between tags.
        String text = null;
        ArrayList<NodeRef> members = null;
        if (TextUtils.isEmpty(nodesCommand)) {
            return null;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return local names, and attributes are looked up
            // with a null namespace.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput( new StringReader (nodesCommand) );
            int eventType = xpp.getEventType();
            // Kind of node being built (node, folder or group); checked so members appear only
            // inside a group, and cleared when a group or folder closes.
            String currentTag= "";
            // Root element seen last, nodes or nodeInfo; it decides whether a closing node tag
            // appends the node or leaves it for the closing nodeInfo tag.
            String currentParent = "";
            // Holds "members" while a group's member list is open, so link tags outside it are
            // rejected.
            String currentListHead = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = xpp.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        switch (tag) {
                            case "nodes":
                                currentParent = tag;
                                break;
                            case "nodeInfo":
                                currentParent = tag;
                                break;
                            case "node":
                                currentTag = tag;
                                // nodeDefId is taken here because attributes can only be read
                                // while the parser is on the start tag.
                                node = new DeviceNode(hubTimestamp, NodeType.Device);
                                node.nodeDefId = xpp.getAttributeValue(null, "nodeDefId");
                                break;
                            case "folder":
                                currentTag = tag;
                                node = new DeviceNode(hubTimestamp, NodeType.Node_Folder);
                                break;
                            case "group":
                                currentTag = tag;
                                node = new DeviceNode(hubTimestamp, NodeType.Scene);

                                node.nodeDefId = xpp.getAttributeValue(null, "nodeDefId");
                                node.flag = xpp.getAttributeValue(null, "flag");
                                break;
                            // Devices in scene. This tag appears in scene node.
                            case "members":
                                // Misplaced members or link elements raise
                                // IllegalArgumentException, which the catch clauses do not handle,
                                // so it propagates to the caller.
                                if (!currentTag.equals("group")) {
                                    throw new IllegalArgumentException("Members should only be present in group tag");
                                }

                                currentListHead = tag;
                                members = new ArrayList<NodeRef> ();
                                break;
                            case "link":
                                if (!currentListHead.equals("members")) {
                                    throw new IllegalArgumentException("Link should only be present in members tag");
                                }

                                String nodeType = xpp.getAttributeValue(null, "type");
                                // node.nodeAddress is set only when an address element closes, so
                                // it is still null here if the group's address comes after its
                                // members list.
                                link = new NodeRef(node.nodeAddress, nodeType);
                                break;
                            case "family":
                                String instance = xpp.getAttributeValue(null, "instance");
                                // A missing or empty instance attribute defaults to 1; a
                                // non-numeric one makes Long.parseLong throw
                                // NumberFormatException, which is not caught here.
                                if (instance == null || instance.isEmpty()) {
                                    node.familyInstance = 1;
                                } else {
                                    node.familyInstance = Long.parseLong(instance);
                                }
                                break;
                            // A fresh list per properties element keeps each node's properties
                            // separate; it is attached to the node only at the closing properties
                            // tag.
                            case "properties":
                                // Create properties array list.
                                properties = new ArrayList<NodeProperty> ();
                                break;
                            case "property":
                                String propertyId = xpp.getAttributeValue(null, "id");
                                String propertyValue = xpp.getAttributeValue(null, "value");
                                String uomValue = xpp.getAttributeValue(null, "uom");
                                String formattedValue = xpp.getAttributeValue(null, "formatted");
                                String nlsValue = xpp.getAttributeValue(null, "prec");

                                // Create node property item.
                                NodeProperty property = new NodeProperty();
                                property.uom = uomValue;
                                property.value = propertyValue;
                                property.id = propertyId;
                                property.formatted = formattedValue;

                                // The prec attribute defaults to "0" when absent or empty, unlike
                                // PropertyXmlParser, which keeps it as read.
                                if (nlsValue == null || nlsValue.isEmpty()) {
                                    property.precision = "0";
                                } else {
                                    property.precision = nlsValue;
                                }

                                // Add property to array list.
                                properties.add(property);

                                if (node.mainControlName != null) {
                                    propertyId.equalsIgnoreCase("ST");
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        switch (tag)
                        {
                            case "name":
                                // Values are trimmed, so whitespace around name, pnode, parent,
                                // family and address text is dropped.
                                node.nodeName = text.trim();
                                break;
                            case "pnode":
                                node.parentNode = text.trim();
                                break;
                            case "parent":
                                node.parentAddress = text.trim();
                                break;
                            case "family":
                                node.family = NodeFamily.fromString(text.trim());
                                break;
                            case "address":
                                node.nodeAddress = text.trim();
                                break;
                            case "properties":
                                node.mappedIcons = properties;
                                break;
                            case "enabled":
                                String enabled = text.trim();
                                // Only the exact text "true" gives 2; any other text, such as
                                // "True" or "false", gives 1.
                                if (enabled.equals("true")) {
                                    node.enabledInIsy = 2;
                                } else {
                                    node.enabledInIsy = 1;
                                }

                                break;
                            case "link":
                                if (!currentListHead.equals("members")) {
                                    throw new IllegalArgumentException("Link should only be present in members tag");
                                }

                                // The link's id comes from its element text, and the finished
                                // reference is then added to the open members list.
                                link.id = text.trim();
                                members.add(link);
                                link = null;
                                break;
                            case "members":
                                if (!currentTag.equals("group")) {
                                    throw new IllegalArgumentException("Members should only be present in group tag");
                                }

                                // The members list becomes the group's properties field, and the
                                // list-head marker is cleared so later link tags are rejected.
                                node.properties = members;
                                currentListHead = "";
                                members = null;
                                break;
                            case "group":
                                // Groups always get ST as main control and fall back to the System
                                // Devices Folder parent when no parent element was read.
                                node.mainControlName = "ST";
                                if (node.parentAddress == null) {
                                    node.parentAddress = "System Devices Folder";
                                }
                                // Groups whose flag attribute is exactly "12" are left out of the
                                // result; a missing flag is null, so that group is kept.
                                if (!"12".equals(node.flag)) {
                                    Log.v(TAG, "Added Scene to node object list");
                                    nodes.add(node);
                                }
                                currentTag = "";
                                node = null;
                                break;
                            case "node":
                                // Only under a nodes root is the node finished here; under
                                // nodeInfo it stays current until the closing nodeInfo tag.
                                // Example: in <nodes><node>…</node></nodes> the node is appended
                                // at </node>.
                                switch (currentParent) {
                                    case "nodes":
                                        // When no family was set, the node falls back to Insteon
                                        // with instance 1, replacing any instance read earlier.
                                        if (node.family == null)
                                        {
                                            node.family = NodeFamily.Insteon;
                                            node.familyInstance = 1;
                                        }
                                        if (node.parentAddress == null) {
                                            node.parentAddress = "System Devices Folder";
                                        }
                                        nodes.add(node);
                                        node = null;
                                        break;
                                }
                                break;
                            case "folder":
                                // Folders get the same ST main control and parent default as
                                // groups, but are appended without any flag check.
                                node.mainControlName = "ST";
                                if (node.parentAddress == null) {
                                    node.parentAddress = "System Devices Folder";
                                }
                                nodes.add(node);
                                currentTag = "";
                                node = null;
                                break;
                            case "nodeInfo":
                                // node is null here if it was already appended, so this only
                                // finishes a node left open under a nodeInfo root, applying the
                                // same defaults as under nodes.
                                if (node != null) {
                                    if (node.family == null)
                                    {
                                        node.family = NodeFamily.Insteon;
                                        node.familyInstance = 1;
                                    }
                                    if (node.parentAddress == null) {
                                        node.parentAddress = "System Devices Folder";
                                    }
                                    nodes.add(node);
                                    node = null;
                                }
                                currentTag = "";
                                break;
                        }
                        break;
                }
                eventType = xpp.next();
            }

        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException ", e);
        } catch (IOException e) {
            Log.e(TAG, "IOExcepton ", e);
        }
        return nodes;
    }



}
