/*
 * Collects NetRuleEntry objects from element events supplied by a caller. startElement and
 * endElement each take an element name, and endElement reads whatever text holds, so the caller
 * must store an element's text before ending it. A NetRule end appends currentRule to rules and
 * starts a fresh entry, and id and name ends fill the current one. The inControlInfo flag switches
 * endElement to the fields of currentRule.controlInfo until the ControlInfo end clears it.
 */
package net.torranor;

import common.text.StringUtils;
import app.ui.material.util.MaterialUtils;
import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NetConfigHandler {

    public static final String TAG = "c";
    public XmlPullParser parser;
    public List<NetRuleEntry> rules = new ArrayList<>();
    public NetRuleEntry currentRule = new NetRuleEntry();
    public ErrorResponse server;
    public boolean inControlInfo = false;
    public String text;

    /**
     * Inside ControlInfo, every start tag is only logged. Outside it, NetRule resets currentRule,
     * and ControlInfo replaces its controlInfo and sets the flag, so element order matters.
     */
    public final void startElement(final String eN) {
        if (!inControlInfo) {
            switch (eN) {
                case "NetRule":
                    currentRule = new NetRuleEntry();
                    break;
                case "NetConfig":
                case "id":
                case "name":
                case "isModified":
                    break;
                case "ControlInfo":
                    NetRuleEntry.ControlInfo controlInfo = new NetRuleEntry.ControlInfo();
                    currentRule.controlInfo = controlInfo;
                    inControlInfo = true;
                    break;
                default:
                    StringUtils.logConcat("could not match getStart_Main: ", eN, TAG);
            }
        } else {
            StringUtils.logConcat("could not match tag parent: ", eN, TAG);
        }
    }

    /**
     * Dispatches on inControlInfo. An id or name end inside ControlInfo falls to the default log,
     * so those tags count only outside it.
     */
    public final void endElement(final String eN) {

        if (!inControlInfo) {
            switch (eN) {
                case "NetRule":
                    // The finished entry goes into rules and a fresh one replaces it, so later
                    // fields don't reach the added rule.
                    rules.add(currentRule);
                    currentRule = new NetRuleEntry();
                    break;
                case "NetConfig":
                    break;
                case "id":
                    currentRule.id = text;
                    break;
                case "name":
                    currentRule.name = text;
                    break;
                case "isModified":
                    // the parsed flag is not kept
                    MaterialUtils.parseBoolean(text);
                    break;
                default:
                    StringUtils.logConcat("could not match getEnd_Main: ", eN, TAG);
                    break;
            }
        } else if (inControlInfo) {
            switch (eN) {
                case "host":
                    currentRule.controlInfo.host = text;
                    break;
                case "port":
                    currentRule.controlInfo.port = text;
                    break;
                case "protocol":
                    currentRule.controlInfo.protocol = text;
                    break;
                case "timeout":
                    currentRule.controlInfo.timeout = text;
                    break;
                case "method":
                    currentRule.controlInfo.method = text;
                    break;
                case "mode":
                    currentRule.controlInfo.mode = text;
                    break;
                case "useSNI":
                    // useSNI and encodeURLs go through MaterialUtils.parseBoolean, while the other
                    // control fields keep the raw text.
                    currentRule.controlInfo.useSni = MaterialUtils.parseBoolean(text);
                    break;
                case "encodeURLs":
                    currentRule.controlInfo.encodeUrls = MaterialUtils.parseBoolean(text);
                    break;
                case "ControlInfo":
                    inControlInfo = false;
                    break;

                default:
                    StringUtils.logConcat("could not match getEnd_ControlInfo: ", eN, TAG);
                    break;
            }
        }
    }
}
