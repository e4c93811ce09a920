/*
 * Builds a list of DeviceNode objects from a NetRule XML string with an XmlPullParser event loop.
 * Each NetRule start tag creates a node with a fixed type, family, parent, control name and icon
 * mapping. The name and id end tags copy the last text into nodeName and nodeAddress, and the
 * NetRule end tag adds the node. Text is tracked in one variable that each start tag and text
 * event overwrites.
 */
package net.torranor;

import android.text.TextUtils;
import android.util.Log;

import app.model.NodeFamily;
import app.model.NodeType;
import app.node.model.DeviceNode;
import app.property.NodeProperty;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NetRulesParser {

    public static String TAG = "a";

    /**
     * Returns null for null or empty input. Parse and read errors are logged, not thrown, and the
     * nodes completed so far are returned.
     */
    public static ArrayList<DeviceNode> parseNetRules(long profileID, String nrString) throws XmlPullParserException {

        DeviceNode currentNetRule = null;
        ArrayList<DeviceNode> result = new ArrayList<>();
        String textValue = null;

        // One NodeProperty instance is shared by every node's mappedIcons list, so changing it
        // affects all of them.
        NodeProperty property = new NodeProperty();
        property.id = "ST";
        property.uom = "25";

        if (TextUtils.isEmpty(nrString)) {
            return null;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(nrString));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagname = xpp.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Tag names are compared ignoring case, and with namespace awareness
                        // getName gives the local name.
                        if (tagname.equalsIgnoreCase("NetRule")) {
                            currentNetRule = new DeviceNode(profileID, NodeType.Network_Resource);
                            currentNetRule.parentAddress = "System Network Resources Folder";
                            currentNetRule.mainControlName = "ST";
                            currentNetRule.family = NodeFamily.Networking;
                            currentNetRule.familyInstance = 1L;
                            ArrayList<NodeProperty> mappedIcons = new ArrayList<>();
                            mappedIcons.add(property);
                            currentNetRule.mappedIcons = mappedIcons;
                            currentNetRule.nodeDefId = "networkResource";
                        }
                        // falls through: a start tag also resets the collected text
                    case XmlPullParser.TEXT:
                        textValue = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        // A name or id end outside any NetRule is ignored because currentNetRule
                        // is null there. Inside a NetRule, every such end, however deeply nested,
                        // overwrites the node's value, so the last one wins.
                        if (tagname.equalsIgnoreCase("name")) {
                            if (currentNetRule != null) {
                                currentNetRule.nodeName = textValue;
                            }
                        } else if (tagname.equalsIgnoreCase("id")) {
                            if (currentNetRule != null) {
                                currentNetRule.nodeAddress = textValue;
                            }
                        } else if (tagname.equalsIgnoreCase("NetRule")) {
                            // Resetting to null keeps name or id tags after a closed NetRule from
                            // reaching the added node.
                            if (currentNetRule != null) {
                                result.add(currentNetRule);
                                currentNetRule = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException ", e);
        } catch (IOException error) {
            Log.e(TAG, "IOExcepton ", error);
        }
        return result;
    }

}
