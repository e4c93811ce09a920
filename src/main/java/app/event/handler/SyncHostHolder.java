/*
 * Sends a SOAP Unsubscribe request for one subscription ID to the host described by an ItemRecord,
 * then logs whatever the server answers. The record supplies the service path prefix (extra), the
 * Host header and connect host (label), the port (count), the Authorization value (version prefix
 * plus description), and the scheme check (value). The request is written once over either a TLS
 * or a plain socket, chosen by the scheme, and the reply is read until the server closes the
 * stream. Nothing is returned, and I/O failures end up only in the log.
 */
package app.event.handler;

import android.util.Log;

import app.enums.EnumMappings;
import app.util.ItemRecord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Holds only static members, so callers never create an instance.
 */
public class SyncHostHolder {
    /**
     * Log tag shared by every Log.v call in this class; being public and non-final, other code can
     * reassign it.
     */
    public static String TAG = "r";

    /**
     * str is the subscription ID placed in the SID element; the result is only log output, because
     * UnknownHostException and IOException are caught and logged rather than thrown.
     */
    public static void unsubscribe(ItemRecord itemRecord, String str) {
        // String.valueOf turns a null extra into the text "null", so the path becomes
        // "null/services" instead of failing; with extra "/x" the path is "/x/services".
        String servicesUrl = new StringBuilder(String.valueOf(itemRecord.extra)).append("/services").toString();
        StringBuilder envelopeBuilder = new StringBuilder("<s:Envelope><s:Body><u:Unsubscribe xmlns:u=\"urn:udi-com:service:");
        envelopeBuilder.append("X_Insteon_Lighting_Service");
        envelopeBuilder.append(":1\"><SID>");
        envelopeBuilder.append(str);
        envelopeBuilder.append("</SID></u:Unsubscribe></s:Body></s:Envelope>");
        String envelope = envelopeBuilder.toString();
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append("POST ");
        requestBuilder.append(servicesUrl);
        requestBuilder.append(" HTTP/1.1\nHost: ");
        requestBuilder.append(itemRecord.label);
        requestBuilder.append("\nContent-Type: text/xml; charset='utf-8'\nAuthorization: ");
        // The Authorization value is the prefix picked from version followed directly by
        // description, with no separator added here.
        requestBuilder.append(EnumMappings.getAuthPrefix(itemRecord.version));
        requestBuilder.append(itemRecord.description);
        requestBuilder.append("\nContent-Length: ");
        // Content-Length is the envelope's char count, computed after the SID has been inserted so
        // that it matches the body sent.
        requestBuilder.append(envelope.length());
        requestBuilder.append("\nSOAPAction: \"urn:");
        requestBuilder.append("udi-com:");
        requestBuilder.append("service:");
        requestBuilder.append("X_Insteon_Lighting_Service");
        requestBuilder.append(":1#Unsubscribe\"");
        // The blank line ends the headers; everything after it is the SOAP body that
        // Content-Length describes.
        requestBuilder.append("\r\n\r\n");
        requestBuilder.append(envelope);
        requestBuilder.append("\r\n");
        String request = requestBuilder.toString();
        // The request carries the Authorization header, so only the body is logged
        Log.v(TAG, "writeString\n" + envelope);
        try {
            Socket socket;
            SSLSocket sslSocket;
            if (!itemRecord.getValue().equals("http://")) {
                socket = null;
                sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(itemRecord.getLabel(), itemRecord.getCount());
                // The handshake is forced here so that the session is available for the hostname
                // check below, because a socket from SSLSocketFactory does not check the hostname
                // by itself.
                sslSocket.startHandshake();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(itemRecord.getLabel(), sslSocket.getSession())) {
                    // SSLPeerUnverifiedException is an IOException, so a name mismatch reaches the
                    // outer catch and is logged rather than surfacing to the caller.
                    throw new SSLPeerUnverifiedException("Host name not verified: " + itemRecord.getLabel());
                }
                PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(sslSocket.getOutputStream())));
                out.print(request);
                out.print("");
                out.flush();
                // PrintWriter swallows write IOExceptions, so checkError is the only signal that
                // the request did not go out; on failure the method returns before reading.
                if (out.checkError()) {
                    Log.v(TAG, "SSLSocketClient: java.io.PrintWriter error");
                    return;
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(sslSocket.getInputStream()));
                StringBuilder response = new StringBuilder();
                StringBuilder line = null;
                // Reads one char at a time until end of stream, so it blocks until the server
                // closes the connection; text after the last newline is never added to the
                // response.
                while (true) {
                    int read = bufferedReader.read();
                    if (read == -1) {
                        break;
                    }
                    String character = String.valueOf((char) read);
                    if (line != null) {
                        line.append(character);
                    } else {
                        line = new StringBuilder(character);
                    }
                    if (character.equals("\n")) {
                        response.append(line);
                        // Only a line that starts with exactly this status logs success; for
                        // example "HTTP/1.1 204 No Content" is kept in the response but not
                        // reported as successful.
                        if (line.toString().startsWith("HTTP/1.1 200 OK")) {
                            Log.v(TAG, "Socket Close Successful for url: " + itemRecord.getLabel());
                        }
                        line = null;
                    }
                }
                Log.v(TAG, "Closing Socket");
                // Each resource is closed even if closing the previous one fails
                try {
                    out.close();
                } catch (Exception e) {
                    Log.v(TAG, "Exception: " + e);
                } finally {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        Log.v(TAG, "Exception: " + e2);
                    } finally {
                        try {
                            if (sslSocket != null) {
                                sslSocket.close();
                            }
                        } catch (IOException e3) {
                            Log.v(TAG, "Exception: " + e3);
                        } finally {
                            if (socket != null) {
                                try {
                                    socket.close();
                                } catch (IOException e4) {
                                    Log.v(TAG, "Exception: " + e4);
                                }
                            }
                        }
                    }
                }
                // The whole accumulated response is logged, or a placeholder is logged when no
                // complete line arrived.
                if (response.length() > 0) {
                    StringBuilder closeMessage = new StringBuilder("onClose: ");
                    closeMessage.append(response.toString());
                    Log.v(TAG, closeMessage.toString());
                } else {
                    Log.v(TAG, "No Message Available");
                }
                return;
            }
            // sslSocket is set to null in this branch so that the shared close chain below skips
            // it and closes only the plain socket.
            sslSocket = null;
            socket = SocketFactory.getDefault().createSocket(itemRecord.getLabel(), itemRecord.getCount());
            PrintWriter out2 = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
            out2.print(request);
            out2.print("");
            out2.flush();
            // Same write check as the TLS branch: if the write failed, the method gives up before
            // reading any reply.
            if (out2.checkError()) {
                Log.v(TAG, "SSLSocketClient: java.io.PrintWriter error");
                return;
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            StringBuilder response2 = new StringBuilder();
            StringBuilder line2 = null;
            // Same char-by-char line accumulation as the TLS branch, ending only when the server
            // closes the stream.
            while (true) {
                int read = bufferedReader.read();
                if (read == -1) {
                    break;
                }
                String character = String.valueOf((char) read);
                if (line2 != null) {
                    line2.append(character);
                } else {
                    line2 = new StringBuilder(character);
                }
                if (character.equals("\n")) {
                    response2.append(line2);
                    if (line2.toString().startsWith("HTTP/1.1 200 OK")) {
                        Log.v(TAG, "Socket Close Successful for url: " + itemRecord.getLabel());
                    }
                    line2 = null;
                }
            }
            Log.v(TAG, "Closing Socket");
            // Each resource is closed even if closing the previous one fails
            try {
                out2.close();
            } catch (Exception e5) {
                Log.v(TAG, "Exception: " + e5);
            } finally {
                try {
                    bufferedReader.close();
                } catch (IOException e6) {
                    Log.v(TAG, "Exception: " + e6);
                } finally {
                    try {
                        if (sslSocket != null) {
                            sslSocket.close();
                        }
                    } catch (IOException e7) {
                        Log.v(TAG, "Exception: " + e7);
                    } finally {
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException e8) {
                                Log.v(TAG, "Exception: " + e8);
                            }
                        }
                    }
                }
            }
            if (response2.length() > 0) {
                StringBuilder closeMessage2 = new StringBuilder("onClose: ");
                closeMessage2.append(response2.toString());
                Log.v(TAG, closeMessage2.toString());
            } else {
                Log.v(TAG, "No Message Available");
            }
        } catch (UnknownHostException e9) {
            Log.v(TAG, "Exception: " + e9);
        } catch (IOException e10) {
            Log.v(TAG, "Exception: " + e10);
        }
    }
}
