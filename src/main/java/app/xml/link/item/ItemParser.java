/*
 * Parses the start tags of one link item. The link tag's node, valterio, type and cmd attributes
 * fill id, parentTag, type and cmd. A p tag opens a new ParameterParser, and from then on every
 * start tag is passed to that parser instead. Unknown tags are logged as errors. state must be
 * assigned before parseTag is called.
 */
package app.xml.link.item;

import android.util.Log;

import app.xml.parameter.ParameterParseState;
import app.xml.parameter.ParameterParser;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ItemParser {

    public ItemParseState state;

    public String id, parentTag, type, cmd;

    public ArrayList<ParameterParser> children;


    public ItemParser(){
        children = new ArrayList<>();
    }

    public void parseTag(XmlPullParser parser, String startTag){

        // while a parameter is open, it receives every tag
        if(state.currentTag != null && state.currentTag.equals("p")){
            state.child.startTag(parser, startTag);
            return;
        }

        switch(startTag){
            case "p":
                state.child = new ParameterParser();
                state.child.state = new ParameterParseState(state.child);
                state.currentTag = startTag;
                state.child.startTag(parser, startTag);
                break;
            case "link":
                // Any attribute missing from the tag leaves its field null, because
                // getAttributeValue returns null for undefined attributes.
                state.owner.id = parser.getAttributeValue(null, "node");
                state.owner.parentTag = parser.getAttributeValue(null, "valterio");
                state.owner.type = parser.getAttributeValue(null, "type");
                state.owner.cmd = parser.getAttributeValue(null, "cmd");
                break;
            default:
                Log.e(state.tagName, "Could not match startTag value: " + startTag);
        }

    }

}
