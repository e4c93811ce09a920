package c.c.app.isy.events;

/**
 * Receiver of sync progress; the sync dialogue's callback implements it. The syncers report the
 * same few events under several names, which lead to the methods the callback defines: progress
 * to syncProgress, errors that let the sync go on to appendError, a sync that ends on an error to
 * syncFailed.
 */
public interface SyncListener {

    void syncProgress(long hubId, String message);

    void syncFailed(long hubId, String errorMsg);

    void appendError(long hubId, String errorMsg);

    void appendError(String errorMsg);

    void onSyncFinished(long hubId);

    default void onProgress(long hubId, String message) {
        syncProgress(hubId, message);
    }

    default void updateProgress(long hubId, String message) {
        syncProgress(hubId, message);
    }

    default void showProgress(long hubId, String message) {
        syncProgress(hubId, message);
    }

    default void info(long hubId, String message) {
        syncProgress(hubId, message);
    }

    default void postStatus(long hubId, String message) {
        syncProgress(hubId, message);
    }

    default void logProgress(long hubId, String message) {
        syncProgress(hubId, message);
    }

    default void showDialog(long hubId, String message) {
        syncProgress(hubId, message);
    }

    default void onError(long hubId, String errorMsg) {
        appendError(hubId, errorMsg);
    }

    default void error(long hubId, String errorMsg) {
        appendError(hubId, errorMsg);
    }

    default void reportError(long hubId, String errorMsg) {
        appendError(hubId, errorMsg);
    }

    default void postError(long hubId, String errorMsg) {
        appendError(hubId, errorMsg);
    }

    default void showError(long hubId, String errorMsg) {
        syncFailed(hubId, errorMsg);
    }

    default void onFinished(long hubId, String errorMsg) {
        syncFailed(hubId, errorMsg);
    }
}
