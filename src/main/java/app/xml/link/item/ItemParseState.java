/*
 * Per-item parse state that holds the owning ItemParser, the active ParameterParser and the open
 * tag that decides delegation.
 */
package app.xml.link.item;

import app.xml.parameter.ParameterParser;

public class ItemParseState {
    
    public final String tagName = ItemParseState.class.getSimpleName();
    public final ItemParser owner;

    public ParameterParser child;
    public String currentTag; // used for parameter

    public ItemParseState(ItemParser owner) {
        this.owner = owner;
    }
    
}
