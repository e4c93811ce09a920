/*
 * Plain mutable record holding a range node, name, value, unit and parse state.
 */
package app.core.main.home.control.service.protocol.xml.record;

import app.node.model.DeviceNode;

public class Record {

    public DeviceNode range;
    public String name, value, unit;
    public RecordParseState state;

}
