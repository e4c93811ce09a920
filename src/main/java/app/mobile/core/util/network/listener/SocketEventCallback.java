package app.mobile.core.util.network.listener;

/**
 * Receives the life-cycle of one hub's event subscription socket.
 */
public interface SocketEventCallback {

    /**
     * The subscription was accepted; xml is the body of the hub's reply, which holds the SID.
     */
    void onOpen(long hubId, String xml, String timeStamp);

    /**
     * The socket was closed, by the hub or by the app.
     */
    void onClose(long hubId, String msg);

    /**
     * Connecting, subscribing or reading failed.
     */
    void onError(long hubId, String nestedMessage);
}
