package app.event.handler;

import android.util.Log;

import app.enums.EnumMappings;
import app.mobile.core.util.network.listener.SocketEventCallback;
import app.system.config.SystemConfig;
import app.util.ItemRecord;

import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * One hub's event subscription: a raw socket (TLS unless the address starts with "http://") on
 * which a SOAP Subscribe is sent with reportURL REUSE_SOCKET. The hub answers with an HTTP reply
 * holding the SID and then keeps writing events on the same socket, each framed as an HTTP
 * message with a Content-Length. worker/connectionRunnable must run on their own thread.
 */
public class SocketConnection {
    public static final String TAG = SocketConnection.class.getSimpleName();

    public final IsySubscriptionService service;
    public final SystemConfig systemConfig;
    public final SocketEventCallback callback;

    /** Subscription id sent by the hub; set by the service's onOpen. */
    public volatile String sid;

    public final Runnable worker = this::connect;
    public final Runnable connectionRunnable = worker;

    private volatile Socket socket;
    private volatile ItemRecord connection;
    /** Set once the close has been reported (or must not be reported), so it is reported once. */
    private boolean closed = false;
    /** Set when the app closes the socket, so the reader's failure is reported as a close. */
    private volatile boolean closing = false;

    public SocketConnection(IsySubscriptionService service, SystemConfig systemConfig, SocketEventCallback callback) {
        this.service = service;
        this.systemConfig = systemConfig;
        this.callback = callback;
    }

    public long getHubId() {
        return systemConfig.getId();
    }

    /** Subscriptions are keyed by their hub's id. */
    public long getSubscriptionId() {
        return systemConfig.getId();
    }

    /**
     * Closes for good without reporting: used when the service shuts down. The hub is sent an
     * Unsubscribe first. Runs on its own thread so it can be called from the main thread.
     */
    public void close() throws IOException {
        markClosed();
        new Thread(() -> {
            unsubscribe();
            closeSocket();
        }).start();
    }

    /**
     * Unsubscribes and closes the socket; the close is reported by forceClose or by the reader.
     */
    public void closeGracefully() throws IOException {
        if (socket == null) {
            throw new IOException("Socket not connected for hub " + getHubId());
        }
        closing = true;
        new Thread(() -> {
            unsubscribe();
            closeSocket();
        }).start();
    }

    /**
     * Closes the socket at once and reports the close, or the error when one is given.
     */
    public void forceClose(String reason, Exception error) {
        closing = true;
        closeSocket();
        report(reason, error);
    }

    private synchronized boolean markClosed() {
        boolean wasClosed = closed;
        closed = true;
        return wasClosed;
    }

    private void report(String reason, Exception error) {
        if (markClosed()) {
            return;
        }
        if (error != null) {
            callback.onError(getHubId(), reason + ": " + error);
        } else {
            callback.onClose(getHubId(), reason);
        }
    }

    private void closeSocket() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.v(TAG, "Exception: " + e);
            }
        }
    }

    private void unsubscribe() {
        ItemRecord record = connection;
        String subscriptionId = sid;
        if (record != null && subscriptionId != null) {
            SyncHostHolder.unsubscribe(record, subscriptionId);
        }
    }

    private void connect() {
        try {
            connection = systemConfig.resolveConnection(service);
        } catch (Exception e) {
            report("Could not resolve connection", e);
            return;
        }
        ItemRecord record = connection;
        try {
            if (record.getValue().equals("http://")) {
                socket = SocketFactory.getDefault().createSocket(record.getLabel(), record.getCount());
            } else {
                SSLSocket sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(record.getLabel(), record.getCount());
                socket = sslSocket;
                sslSocket.startHandshake();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(record.getLabel(), sslSocket.getSession())) {
                    throw new SSLPeerUnverifiedException("Host name not verified: " + record.getLabel());
                }
            }
            // The service may have closed this connection while the socket was being opened.
            synchronized (this) {
                if (closed) {
                    closeSocket();
                    return;
                }
            }
            OutputStream out = socket.getOutputStream();
            out.write(buildSubscribeRequest(record).getBytes(StandardCharsets.UTF_8));
            out.flush();

            InputStream in = new BufferedInputStream(socket.getInputStream());
            boolean opened = false;
            while (true) {
                String[] message = readMessage(in);
                if (message == null) {
                    break;
                }
                String body = message[1];
                if (!opened) {
                    // The first message is the hub's reply to the Subscribe.
                    if (!message[0].startsWith("HTTP/1.1 200")) {
                        closeSocket();
                        report("Subscribe refused by " + systemConfig.name, new IOException(message[0]));
                        return;
                    }
                    opened = true;
                    callback.onOpen(getHubId(), body, String.valueOf(System.currentTimeMillis()));
                } else {
                    new SubscriptionEventTask((IsySubscriptionService.SocketEventListener) callback, body, getSubscriptionId()).run();
                }
            }
            closeSocket();
            report("Socket closed by " + systemConfig.name, null);
        } catch (IOException e) {
            closeSocket();
            report("Socket error", closing ? null : e);
        }
    }

    private static String buildSubscribeRequest(ItemRecord record) {
        String envelope = "<s:Envelope><s:Body><u:Subscribe xmlns:u=\"urn:udi-com:service:X_Insteon_Lighting_Service:1\">"
                + "<reportURL>REUSE_SOCKET</reportURL><duration>infinite</duration></u:Subscribe></s:Body></s:Envelope>";
        return "POST " + record.extra + "/services HTTP/1.1\r\n"
                + "Host: " + record.label + "\r\n"
                + "Content-Type: text/xml; charset=\"utf-8\"\r\n"
                + "Authorization: " + EnumMappings.getAuthPrefix(record.version) + record.description + "\r\n"
                + "Content-Length: " + envelope.getBytes(StandardCharsets.UTF_8).length + "\r\n"
                + "SOAPAction: \"urn:udi-com:service:X_Insteon_Lighting_Service:1#Subscribe\"\r\n"
                + "\r\n"
                + envelope;
    }

    /**
     * Reads one HTTP-framed message (start line, headers, blank line, Content-Length bytes of
     * body) and returns its start line and body, or null at end of stream. Blank lines before a
     * start line are skipped and header lines may end with LF alone.
     */
    private static String[] readMessage(InputStream in) throws IOException {
        String startLine;
        String line;
        do {
            line = readLine(in);
            if (line == null) {
                return null;
            }
        } while (line.isEmpty());
        startLine = line;
        int contentLength = 0;
        while (true) {
            line = readLine(in);
            if (line == null) {
                return null;
            }
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[contentLength];
        int offset = 0;
        while (offset < contentLength) {
            int read = in.read(body, offset, contentLength - offset);
            if (read == -1) {
                return null;
            }
            offset += read;
        }
        return new String[]{startLine, new String(body, StandardCharsets.UTF_8)};
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            line.write(c);
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8).trim();
    }
}
