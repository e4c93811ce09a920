/*
 * Turns a features XML response into FeatureInfo objects with a pull parser. It remembers the most
 * recent text and assigns it to the current feature when a child element closes. A features
 * element creates the result list, and each feature element starts a new entry that is appended
 * when that element closes. An empty or null response returns null, and so does one without a
 * features element. A parse or read error is logged, and whatever list was built so far is
 * returned.
 */
package c.c.app.isy.nodes.sync;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FeatureParser {

    public static String TAG = "b";

    public static ArrayList<FeatureInfo> parseFeatures(String mFeaturesResponse) {

        // Control variables
        ArrayList<FeatureInfo> nameList = null;
        FeatureInfo info = null;
        String tagName = null;
        String tagInfo = null;
        XmlPullParser xmlParser;
        int eventCode;

        // Check the XML response
        if (!TextUtils.isEmpty(mFeaturesResponse)) {

            try {

                // Init the parser
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                xmlParser = factory.newPullParser();
                xmlParser.setInput(new StringReader(mFeaturesResponse));
                eventCode = xmlParser.getEventType();

                while (eventCode != XmlPullParser.END_DOCUMENT) {
                    tagName = xmlParser.getName();
                    switch (eventCode) {

                        case XmlPullParser.START_DOCUMENT:
                            // Do Nothing. Document with the XML response starts.
                            break;

                        case XmlPullParser.START_TAG:
                            if (tagName.equalsIgnoreCase("features")) {
                                nameList = new ArrayList<>();
                            } else if (tagName.equalsIgnoreCase("feature")) {
                                info = new FeatureInfo();
                            }
                            // getText is null on a start tag, so this clears the previous
                            // element's text, and an element with no text content yields null
                            // instead of inheriting it.
                            tagInfo = xmlParser.getText();
                            break;

                        case XmlPullParser.TEXT:
                            tagInfo = xmlParser.getText();
                            break;

                        case XmlPullParser.END_TAG:
                            // The info null checks ignore id, desc and flag elements that appear
                            // outside a feature element, because info is only set between a
                            // feature's start and end tags.
                            if (tagName.equalsIgnoreCase("id") && info != null) {
                                info.id = tagInfo;
                            } else if (tagName.equalsIgnoreCase("desc") && info != null) {
                                info.description = tagInfo;
                            } else if (tagName.equalsIgnoreCase("isInstalled") && info != null) {
                                // isInstalled and isAvailable map "true" to 2 and "false" to 1,
                                // ignoring case; any other text leaves the field at its default 0,
                                // which hasFeature treats as not installed.
                                if ("true".equalsIgnoreCase(tagInfo)) {
                                    info.installed = 2;
                                } else if ("false".equalsIgnoreCase(tagInfo)) {
                                    info.installed = 1;
                                }
                            } else if (tagName.equalsIgnoreCase("isAvailable") && info != null) {
                                if ("true".equalsIgnoreCase(tagInfo)) {
                                    info.available = 2;
                                } else if ("false".equalsIgnoreCase(tagInfo)) {
                                    info.available = 1;
                                }
                            } else if (tagName.equalsIgnoreCase("feature")) {
                                nameList.add(info);
                                info = null;
                            }
                            break;
                    }
                    eventCode = xmlParser.next();
                }
            } catch (XmlPullParserException parserException) {
                Log.e(TAG, "XmlPullParserException ", parserException);
            } catch (IOException ioException) {
                Log.e(TAG, "IOExcepton ", ioException);
            }
        }
        return nameList;
    }
}
