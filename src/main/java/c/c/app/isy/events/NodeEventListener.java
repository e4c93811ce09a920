/*
 * Callback for node value changes and for per-node errors that may carry a code.
 */
package c.c.app.isy.events;

public interface NodeEventListener {

    void onNodeChanged(long eventTime, String message, String level, long value);

    void onNodeError(long nodeId, Integer errorCode, String errorMessage);

}
