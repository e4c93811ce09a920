/*
 * Holds the parse state for one node document while NodeInfo.fetch forwards it tag and text
 * events. A node start tag creates the NodeInfo. Property tags are collected only between a
 * properties start and end tag, and the list is attached to the NodeInfo when properties closes.
 * The name element's text becomes the node's name. The caller must set parser before the first
 * callback and must set text before each end tag. A parent start, properties end or name end that
 * arrives before any node tag would dereference a null info.
 */
package app.node.xml;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NodeParser {
    public final       String nodeId;
    /**
     * Null until a node start tag is seen; fetch checks this to decide what to return.
     */
    public NodeInfo info;
    public List<NodeInfo.NodeProperty> properties;
    public XmlPullParser parser;
    public String text;

    public ErrorResponse result;

    public NodeParser(String nodeId){
        this.nodeId = nodeId;
    }
    public final void onStartTag(String name) {
        switch (name) {
            case "nodeInfo":
                properties = null;
                break;

            case "node":
                // Each node tag replaces info, so with several node elements only the last one's
                // data survives.
                info           = new NodeInfo(nodeId);
                parser.getAttributeValue(null, "flag");
                parser.getAttributeValue(null, "nodeDefId");
                break;

            case "properties":
                properties = new ArrayList<>();
                break;

            case "property":
                // Property tags outside a properties element are ignored.
                if (properties != null) {
                    NodeInfo.NodeProperty property = new NodeInfo.NodeProperty();
                    parser.getAttributeValue(null, "");
                    parser.getAttributeValue(null, "");
                    parser.getAttributeValue(null, "");
                    parser.getAttributeValue(null, "");
                    properties.add(property);
                }
                break;

            case "parent":
            {
                NodeInfo.NodeParent parent = info.parent;

                String type = parser.getAttributeValue(null, "type");
            }
            break;
        }
    }


    public final void onEndTag(String name) {
        switch (name) {
            case "properties":
                 // Replaces any earlier list. Clearing properties afterwards makes stray property
                 // tags after this point ignored.
                 info.properties = properties;
                properties = null;
                break;

            case "address":
                break;

            case "family":
                break;

            case "parent":
                break;

            case "name": {
                // Takes the text most recently set by the caller; null when the element had no
                // text.
                info.name = text;
            }
            break;

            case "type":
                break;

            case "enabled":
                break;

            case "ELK_ID":
                break;

            case "deviceClass":
                break;

            case "wattage":
                break;

            case "dcPeriod":
                break;

            case "startDelay":
                break;

            case "endDelay":
                break;

            case "pnode":
                break;

            case "members":
                break;

            case "group":
                break;
        }
    }
}
