/*
 * Holds the constant log tag NodeSyncer uses for row-id messages.
 */
package app.storage.sync;

public class SyncTagBeta {
    public static final String TAG = "b";
}
