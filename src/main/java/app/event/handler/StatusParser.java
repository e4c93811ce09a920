/*
 * Reads a small XML reply into a StatusInfo, taking the text of its status and info elements,
 * matched case-insensitively at their end tags. Empty or null input returns null rather than a
 * StatusInfo. A parse or read error is logged, and the fields filled so far are returned.
 */
package app.event.handler;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StatusParser {
    public static String tag = "i";

    public static StatusInfo parseStatus(String xml) {
        StatusInfo statusInfo = new StatusInfo(null, null);
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        String text = null;
        try {
            XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
            newInstance.setNamespaceAware(true);
            XmlPullParser newPullParser = newInstance.newPullParser();
            newPullParser.setInput(new StringReader(xml));
            // The event types are XmlPullParser constants: 2 START_TAG, 3 END_TAG, 4 TEXT, and the
            // loop ends at 1, END_DOCUMENT.
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                String name = newPullParser.getName();
                if (eventType == 2) {
                    // getText gives null at a start tag, so <status>ok</status> sets status to
                    // "ok", but <status/> sets it to null.
                    text = newPullParser.getText();
                } else if (eventType == 3) {
                    String logTag = tag;
                    Log.v(logTag, "End Tag is: " + name);
                    if (name.equalsIgnoreCase("status")) {
                        statusInfo.status = text;
                    } else if (name.equalsIgnoreCase("info")) {
                        statusInfo.info = text;
                    }
                } else if (eventType == 4) {
                    text = newPullParser.getText();
                }
            }
        } catch (XmlPullParserException e) {
            Log.e(tag, "XmlPullParserException ", e);
        } catch (IOException e) {
            Log.e(tag, "IOExcepton ", e);
        }
        return statusInfo;
    }
}
