/*
 * Holds one public static, non-final string field named TAG, set to a one-character value.
 */
package app.nodedef2;

public class Tags {

    public static String TAG = "a";
}
