/*
 * Turns an XML account list into PortalServerEntry objects with a namespace-aware pull parser.
 * Each account start tag creates a new entry. The name and id end tags copy the most recent text
 * into the entry's name and address, and the account end tag appends the entry to the result.
 * Empty or null input returns null rather than an empty list. Parse and read errors are logged,
 * and the entries collected up to that point are returned.
 */
package app.portal.config;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PortalAccountListParser {
    public String TAG = PortalAccountListParser.class.getSimpleName();

    public ArrayList<PortalServerEntry> parseAccounts(String result) {
        ArrayList<PortalServerEntry> model = new ArrayList<>();
        PortalServerEntry current = null;
        // Callers must handle null here, as distinct from the empty list returned for a document
        // without accounts.
        if (TextUtils.isEmpty(result)) return null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(result));

            int eventType = parser.getEventType();
            String text = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, but the switch reads name only under start and
                // end tags.
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Resetting text at each start tag makes an empty element such as an empty
                        // name yield "" instead of the previous element's text.
                        text = "";
                        if (name.equals("account")) {
                            current = new PortalServerEntry();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        switch (name) {
                            case "account":
                                model.add(current);
                                break;
                            case "name":
                                // Name and id elements must sit inside an account element, because
                                // current is null until the first account start tag.
                                current.name = text;
                                break;
                            case "id":
                                current.address = text;
                                break;
                            case "description":
                                // Description and accountinfo are only checked for an enclosing
                                // entry; their content is not stored.
                                Objects.requireNonNull(current);
                                break;
                            case "accountinfo":
                                Objects.requireNonNull(current);
                                break;
                        }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException ", e);
        } catch (IOException e) {
            Log.e(TAG, "IOExcepton ", e);
        }
        return model;
    }


}
