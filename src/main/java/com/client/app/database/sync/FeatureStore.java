package com.client.app.database.sync;

/**
 * Log tag for storing the hub's features during a sync.
 */
public class FeatureStore {
    public static final String TAG = FeatureStore.class.getSimpleName();
}
