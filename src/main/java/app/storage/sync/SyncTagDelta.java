/*
 * Holds another reassignable static log tag string for Log calls.
 */
package app.storage.sync;

public class SyncTagDelta {

    public static String TAG = "d";
}
