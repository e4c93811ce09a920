/*
 * Holds only the single-letter tag constant "b".
 */
package app.nodedef;

public class NodeDefTagB {
    public static final String tag = "b";
}
