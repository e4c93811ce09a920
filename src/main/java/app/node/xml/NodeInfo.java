/*
 * Fetches one node's description from /rest/nodes/<nodeId> and turns it into a NodeInfo. A request
 * error is returned at once. Otherwise a namespace-aware pull parser walks the XML and forwards
 * each start tag, end tag and text event to a NodeParser, which builds the result. The caller gets
 * the parser's NodeInfo, carrying the parser's result and the raw XML, when a node element was
 * seen. Otherwise it gets the placeholder made at the start.
 */
package app.node.xml;

import android.content.Context;
import android.text.TextUtils;

import app.node.address.NodeInfoRequest;
import app.util.ErrorResponse;

import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NodeInfo {

    public      ErrorResponse   result;
    public      String          xml;

    public      String          name;
    /**
     * Created eagerly so NodeParser's parent case can read info.parent without a null check.
     */
    public      NodeParent      parent = new NodeParent();

    public      List<NodeProperty> properties;

    public static class NodeProperty {
    }

    public static class NodeParent {
    }

    public NodeInfo(String nodeId){

    }

    public static NodeInfo fetch(Context context, String hostPort, long hubId, String nodeId) {
        NodeInfo info = new NodeInfo(nodeId);

        NodeInfoRequest request = NodeInfoRequest.fetchNodeInfo(context, hostPort, hubId, "/rest/nodes" + "/" + nodeId);
        info.result = request.result;
        info.xml = request.body;

        // A non-null result means the request failed; its body is kept in xml but not parsed.
        if (request.result != null) {
            return info;
        }

        NodeParser parser = new NodeParser(nodeId);

        try {
            if (TextUtils.isEmpty(info.xml)) {
                info.result = ErrorResponse.internalError("xml is empty");
                return info;
            }

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser.parser = factory.newPullParser();

            parser.parser.setInput(new StringReader(info.xml));

            int eventType = parser.parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.parser.getName();
                String text;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        parser.onStartTag(name);
                        break;
                    case XmlPullParser.TEXT:
                        text      = parser.parser.getText();
                        // Only the latest text is kept, and it is cleared after every end tag. So
                        // <name>Lamp</name> sets name to "Lamp", and an element with no text
                        // yields null at its end tag.
                        parser.text = text;
                        break;

                    case XmlPullParser.END_TAG:
                        parser.onEndTag(name);
                        parser.text = null;
                        break;
                }

                eventType = parser.parser.next();
            }
        } catch (Exception e) {
            // Parse errors do not discard what was built so far; the partial NodeInfo is still
            // returned, carrying the error.
            parser.result = ErrorResponse.internalError("Could not parse document: " + e);
        }

        info.result = parser.result;
        // No node element was seen, so the placeholder is returned with the parser's result.
        if (parser.info == null) {
            return info;
        }
        parser.info.result = parser.result;
        parser.info.xml = info.xml;
        return parser.info;
    }

}
