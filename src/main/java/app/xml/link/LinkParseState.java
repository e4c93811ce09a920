package app.xml.link;

/**
 * Routing state for one LinkParser; the owner is fixed at construction.
 */
public class LinkParseState {

    public final LinkParser owner;
    public final String tagName = LinkParseState.class.getSimpleName();

    public String value; // set to "link" once a link element has started

    public LinkParseState(LinkParser owner){
        this.owner = owner;
    }
}
