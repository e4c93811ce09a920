/*
 * Force-closes one socket with a stored reason, so the close can run on its own thread.
 */
package app.event.handler;

public class CloseSocketTask implements Runnable {
    public final String reason;
    public final SocketConnection socket;

    public CloseSocketTask(SocketConnection socketConnection, String reason) {
        this.socket = socketConnection;
        this.reason = reason;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.socket.forceClose(this.reason, null);
    }
}
