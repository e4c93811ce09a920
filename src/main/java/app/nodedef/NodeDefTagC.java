/*
 * Holds only the single-letter tag constant "c".
 */
package app.nodedef;

public class NodeDefTagC {
    public static final String tag = "c";
}
