/*
 * Routes XmlPullParser start tags for a link response. An rsp tag is ignored, and unknown tags are
 * logged as errors. A link tag creates a fresh ItemParser with its own ItemParseState and hands
 * the tag to it. After that, every later start tag goes to that ItemParser. state must be assigned
 * before parseTag is first called.
 */
package app.xml.link;

import android.util.Log;

import app.xml.link.item.ItemParseState;
import app.xml.link.item.ItemParser;

import org.xmlpull.v1.XmlPullParser;

public class LinkParser {

    public LinkParseState state;
    public ItemParser node;

    public void parseTag(XmlPullParser parser, String startTag){

        // once a link has started, every further tag belongs to its item
        if(state.value != null && state.value.equals("link")){
            state.owner.node.parseTag(parser, startTag);
            return;
        }

        switch(startTag){
            case "rsp":
                break;
            case "link":
                state.owner.node = new ItemParser();
                state.owner.node.state = new ItemParseState(state.owner.node);
                // Recording the tag here is what sends all later calls through the delegation
                // branch at the top.
                state.value = startTag;
                state.owner.node.parseTag(parser, startTag);
                break;
            default:
                Log.e(state.tagName, "Could not match startTag value: " + startTag);
        }

    }

}
