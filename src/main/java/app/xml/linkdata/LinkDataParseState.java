/*
 * Parse state for one LinkData: its owner, the active ParameterParser child and the name of the
 * currently open tag.
 */
package app.xml.linkdata;

import app.xml.parameter.ParameterParser;

public class LinkDataParseState {

    public final String tagName = LinkDataParseState.class.getSimpleName();
    public final LinkData owner;

    public ParameterParser child;
    public String currentTag; // used for parameter

    public LinkDataParseState(LinkData owner) {
        this.owner = owner;
    }
}
