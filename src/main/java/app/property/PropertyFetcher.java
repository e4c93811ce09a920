/*
 * Fetches the current property values of one device node and stores them on that node.
 * fetchProperties reports progress, builds a status URL from the connection path and the node
 * address, issues the request, and hands the response body to PropertyXmlParser.parseProperties.
 * The parsed list replaces currentNode.mappedIcons, and a missing mainControlName is filled from
 * the first property's id. Failures are reported through progressListener, which must implement
 * SyncDialogueActivity.SyncDialogueCallback because every report casts it to that type.
 */
package app.property;

import app.node.model.DeviceNode;
import app.xml.parser.PropertyXmlParser;
import app.util.ItemRecord;
import app.util.ServerConfig;
import c.c.app.isy.events.SyncListener;
import app.request.SoapRequest;
import app.request.UrlUtils;

import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class PropertyFetcher  {
    public ItemRecord connection;
    public SyncListener progressListener;

    public PropertyFetcher(ItemRecord connection, SyncListener progressListener) {
        this.connection = connection;
        this.progressListener = progressListener;
    }

    public DeviceNode fetchProperties(DeviceNode currentNode) {
        String nodeAddress = currentNode.nodeAddress;
        String mainProperty = currentNode.mainControlName;
        ((SyncDialogueActivity.SyncDialogueCallback) progressListener).updateProgress(connection.timestamp, "Getting properties for: " + currentNode.nodeName);

        // This line escapes only spaces in the address, so "1A 2B 3" becomes
        // ".../rest/status/1A%202B%203".
        URL url = UrlUtils.toUrl(connection.path + "/rest/status/" + nodeAddress.replaceAll(" ", "%20"));
        try {
            SoapRequest soapRequest = new SoapRequest(url, connection.version, connection.description, 1);
            ServerConfig config = soapRequest.fetch();

            // A port of 1 marks a failed fetch, and host then carries the error text instead of
            // the XML body.
            if (config.port == 1){
                ((SyncDialogueActivity.SyncDialogueCallback) progressListener).reportError(connection.timestamp,  "Error getting nodes. Error: " + config.host);
            } else {
                ArrayList<NodeProperty> properties = PropertyXmlParser.parseProperties(config.host);
                if (mainProperty == null) {
                    if (properties.size() > 0) {
                        mainProperty = properties.get(0).id;
                        currentNode.mainControlName = mainProperty;
                    } else {
                        // This exception is not caught by the clauses below, so it reaches the
                        // caller.
                        throw new IllegalArgumentException("properties are null");
                    }
                }

                 currentNode.mappedIcons = properties;
            }
        }  catch (IOException e) {
            ((SyncDialogueActivity.SyncDialogueCallback) progressListener).reportError(connection.timestamp, "Error getting nodes. Error: " + e);

        } catch (XmlPullParserException e) {
            ((SyncDialogueActivity.SyncDialogueCallback) progressListener).reportError(connection.timestamp, "Error getting nodes. Error: " + e);
        }
        // The same node object is returned, updated in place on success or left unchanged after a
        // reported error.
        return currentNode;
    }
}
