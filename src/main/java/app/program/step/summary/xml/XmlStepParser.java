/*
 * Handles start tags of a step's link XML, writing into the XmlStepParser reached through
 * owner.parent. A ctl tag stores the controller id. An rsp tag creates the response parser, after
 * which every later tag is forwarded to that parser.
 */
package app.program.step.summary.xml;

import org.xmlpull.v1.XmlPullParser;

import common.text.StringUtils;
import app.xml.link.LinkParseState;
import app.xml.link.LinkParser;

public class XmlStepParser {

    public XmlStepParserNode owner;

    public String id;
    public LinkParser response;

    public void parseTag(XmlPullParser xPP, String tagName) {
        // once inside <rsp>, every nested tag goes to the response parser
        if (owner.text != null && owner.text.equals("rsp")) {
            owner.parent.response.parseTag(xPP, tagName);
        } else {
            switch(tagName) {
                case "ctl":
                    owner.parent.id = xPP.getAttributeValue(null, "id");
                    break;
                case "rsp":
                    XmlStepParser tempParent = owner.parent;
                    tempParent.response = new LinkParser();
                    // The state is built after response is assigned, so it receives the new
                    // parser. owner.text is set last, so the rsp tag itself is forwarded once from
                    // here.
                    tempParent.response.state = new LinkParseState(owner.parent.response);
                    owner.parent.response.parseTag(xPP, tagName);
                    owner.text = tagName;
                    break;
                default:
                    StringUtils.logError("Could not match startTag value: ", tagName, owner.tag);
                    break;
            }
        }
    }
}
