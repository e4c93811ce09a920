/*
 * Holds only the single-letter tag constant "a".
 */
package app.sync.nodedef;

public class NodeDefTagA {
    public static final String tag = "a";
}
