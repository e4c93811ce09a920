/*
 * Collects the attributes of every property start tag in an XML string into NodeProperty objects,
 * in document order. Nesting is not checked, so a property element anywhere in the document is
 * taken. Other tags and text are passed over.
 */
package app.xml.parser;

import android.text.TextUtils;
import android.util.Log;

import app.property.NodeProperty;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PropertyXmlParser {

    public static String TAG = "b";

    /**
     * Returns null for null or empty input and an empty list when no property element occurs.
     * Parse and read errors are logged rather than thrown, so the caller receives the properties
     * collected before the failure.
     */
    static public ArrayList<NodeProperty> parseProperties(String commandString) throws XmlPullParserException {

        ArrayList<NodeProperty> properties = new ArrayList<>();

        if (TextUtils.isEmpty(commandString))
        {
            return null;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness getName yields the local name, so a prefixed property tag
            // also matches.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            // Set XML to parse as stream
            xpp.setInput( new StringReader(commandString));
            int eventType = xpp.getEventType();

            // Start parsing
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = xpp.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        switch (tag) {
                            case "property":
                                // Create node property item.
                                NodeProperty property = new NodeProperty();
                                // Attribute values are stored as read; a missing attribute leaves
                                // its field null, including precision, which gets no default here.
                                property.id = xpp.getAttributeValue(null, "id");
                                property.value = xpp.getAttributeValue(null, "value");
                                property.uom = xpp.getAttributeValue(null, "uom");
                                property.formatted = xpp.getAttributeValue(null, "formatted");
                                property.precision = xpp.getAttributeValue(null, "prec");

                                // Adding property to array list.
                                properties.add(property);
                                break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        switch (xpp.getName()) {
                            case "property":
                                break;
                        }
                        break;
                }
                // next() advances to the following event, and reaching END_DOCUMENT ends the loop.
                eventType = xpp.next();
            }
        }
        catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException ", e);

        }
        catch (IOException e) {
            Log.e(TAG, "IOExcepton ", e);
        }
        return properties;
    }
}
