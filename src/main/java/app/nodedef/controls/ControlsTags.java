/*
 * Holds one public static, non-final string field named TAG, set to a one-character value.
 */
package app.nodedef.controls;

public class ControlsTags {

    public static String TAG = "a";
}
