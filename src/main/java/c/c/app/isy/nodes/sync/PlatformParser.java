/*
 * Fills one PlatformInfo from platform XML with a pull parser, keeping the last text seen and
 * storing it when a recognised element closes. The app, app_version and platform values are taken
 * wherever they appear. The id and name values count only while the parser is inside a root
 * element, which tagParent tracks. When an element repeats, its last occurrence wins. A null or
 * empty response returns null, and a parse or read error is logged before the partly filled object
 * is returned.
 */
package c.c.app.isy.nodes.sync;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * It parses the XML corresponding to the system's Platform
 */
public class PlatformParser {

    public static String TAG = "c";

    public static PlatformInfo parsePlatform(String mPlatformResponse) {

        //Control variables
        PlatformInfo info = new PlatformInfo();
        XmlPullParser xmlParser;
        int eventCode;
        // tagParent starts empty, so id or name elements that come before any root element are
        // ignored.
        String tagName = null, tagInfo = null, tagParent ="";

        //Check the XML response
        if (!TextUtils.isEmpty(mPlatformResponse)) {

            try {

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                xmlParser = factory.newPullParser();
                xmlParser.setInput(new StringReader (mPlatformResponse));
                eventCode = xmlParser.getEventType();

                while (eventCode != XmlPullParser.END_DOCUMENT) {
                    tagName = xmlParser.getName();
                    switch (eventCode) {

                        case XmlPullParser.START_DOCUMENT:
                            //Do Nothing. Document with the XML response starts.
                            break;

                        case XmlPullParser.START_TAG:
                            if (tagName.equalsIgnoreCase("root"))
                                tagParent = "root";
                            // getText is null on a start tag, so an element with no text stores
                            // null instead of the text of the element before it.
                            tagInfo = xmlParser.getText();
                            break;

                        case XmlPullParser.TEXT:
                            tagInfo = xmlParser.getText();
                            break;

                        case XmlPullParser.END_TAG:
                            if (tagName.equalsIgnoreCase("app"))
                                info.application = tagInfo;
                            else if (tagName.equalsIgnoreCase("app_version"))
                                info.appVersion = tagInfo;
                            else if (tagName.equalsIgnoreCase("platform"))
                                info.platform = tagInfo;
                            else if (tagName.equalsIgnoreCase("root"))
                                tagParent = "";
                            else if (tagName.equalsIgnoreCase("id")) {
                                // For example, in <root><id>A</id><name>B</name></root> uuid
                                // becomes A and rootName becomes B, while an id after </root> is
                                // skipped because tagParent was reset to empty.
                                if (tagParent.equals("root")) {
                                    Log.v(TAG, "UUID is: " + tagInfo);
                                    info.uuid = tagInfo;
                                }
                            }
                            else if (tagName.equalsIgnoreCase("name")) {
                                if (tagParent.equals("root"))
                                    info.rootName = tagInfo;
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
        } else {
            return null;
        }
        return info;
    }
}
