package com.client.app.database.sync;

/**
 * Log tag for storing the hub's platform details during a sync.
 */
public class HubStore {
    public static final String TAG = HubStore.class.getSimpleName();
}
