/*
 * Holds one public, mutable static tag string, initialised to c.
 */
package app.editor.range;

public class RangeConstants {

    public static String TAG = "c";

}
