/*
 * Extracts the text of an NTP element from an XML string with a namespace-aware pull parser. parse
 * walks the events once, keeps the latest text and builds an NtpTime at each NTP end tag, so the
 * last one wins. Parse errors are logged, not thrown.
 */
package app.isy.time;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NtpParser {

    public String tag = NtpParser.class.getSimpleName();

    public NtpTime parse(String xml) {
        NtpTime ntpTime = null;
        // Empty or null input returns null before any parser is created.
        if (TextUtils.isEmpty(xml)) return null;
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            String name = null;
            String text = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = parser.getName();
                switch (eventType) {
                    // A start tag also takes its text, so text from an earlier element is not kept
                    case XmlPullParser.START_TAG:
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        // With namespace awareness on, the name is the local part, so a prefixed
                        // NTP element also matches.
                        switch (name) {
                            case "NTP":
                                ntpTime = new NtpTime(text);
                                break;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(tag, "XmlPullParserException ", e);
        } catch (IOException e) {
            Log.e(tag, "IOExcepton ", e);
        }
        return ntpTime;
    }
}
