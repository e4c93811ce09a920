/*
 * Parse state bound to one Record at construction, with the class's simple name kept in tagName.
 */
package app.core.main.home.control.service.protocol.xml.record;

public class RecordParseState {

    public final String tagName = RecordParseState.class.getSimpleName();
    public final Record owner;


    public RecordParseState(Record owner) {
        this.owner = owner;
    }
}
