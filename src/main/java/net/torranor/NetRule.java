/*
 * Holds a rule's id, fixed by the constructor, together with a label, a list of item strings and
 * an error response.
 */
package net.torranor;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class NetRule {
    public static final String TAG = "b";
    public final String id;
    public String label;
    public List<String> items = new ArrayList<>();
    public ErrorResponse server;

    public NetRule(String id) {
        this.id = id;
    }

    public interface NetRuleCallback { }


}
