/*
 * Holds a reassignable static log tag string for Log calls.
 */
package app.storage.sync;

public class SyncTagAlpha {

    public static String TAG = "a";
}
