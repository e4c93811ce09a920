/*
 * Reads a portal status document and copies the isRegistered and isConnected attributes of its
 * PortalStatus element into a PortalCredentials object. Other elements and all text are ignored,
 * and if PortalStatus appears more than once, the last one wins. Empty or null input returns null.
 * A parse error is logged and the object is returned as it was filled so far, with null fields if
 * the element was never reached. For example, a PortalStatus tag with isRegistered="true" and
 * isConnected="false" yields "true" and "false".
 */
package app.portal.config;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PortalStatusParser {
    public String TAG = PortalStatusParser.class.getSimpleName();

    public PortalCredentials parseStatus(String result) {
        PortalCredentials account = new PortalCredentials();
        if (TextUtils.isEmpty(result)) return null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(result));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (name.equals("PortalStatus")) {
                            // A null namespace matches the unprefixed attributes; a missing
                            // attribute leaves its field null.
                            account.isRegistered = parser.getAttributeValue(null, "isRegistered");
                            account.isConnected = parser.getAttributeValue(null, "isConnected");
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // The text is read and then discarded; only the attributes are used.
                        parser.getText();
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException ", e);
        } catch (IOException e) {
            Log.e(TAG, "IOExcepton ", e);
        }
        return account;
    }


}
