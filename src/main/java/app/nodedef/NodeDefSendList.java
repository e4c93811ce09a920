/*
 * Holds a list of command entries and an error status; the constructor ignores its argument, so
 * the list starts empty.
 */
package app.nodedef;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class NodeDefSendList {
    public static final String tag = "d";

    public ErrorResponse status;

    public List<NodeDefSend> sends = new ArrayList<>();

    public NodeDefSendList(String nodeMappedName) {}
}
