// Stand-in for the home-automation hub, for runs and tests (not the real product).
// SsdpResponder: answers the app's SSDP M-SEARCH with a LOCATION line that points at the stand-in.
package stubs.hub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

final class SsdpResponder implements Runnable {

    static final String DEVICE_TYPE = "urn:udi-com:device:X_Insteon_Lighting_Device:1";

    private final DatagramSocket socket;
    private final String location;
    private final String uuid;
    private volatile boolean running = true;

    /**
     * Listens on bindAddress:port (a multicast group address joins that group). location is the
     * base URL announced, e.g. http://127.0.0.1: the app cuts it at "/desc" and needs it without a
     * port (it adds the port it is given separately).
     */
    SsdpResponder(String bindAddress, int port, String location, String uuid) throws IOException {
        InetAddress addr = InetAddress.getByName(bindAddress);
        if (addr.isMulticastAddress()) {
            MulticastSocket m = new MulticastSocket(port);
            m.joinGroup(new InetSocketAddress(addr, 0), null);
            socket = m;
        } else {
            socket = new DatagramSocket(new InetSocketAddress(addr, port));
        }
        this.location = location;
        this.uuid = uuid;
    }

    int port() {
        return socket.getLocalPort();
    }

    @Override
    public void run() {
        byte[] buf = new byte[2048];
        while (running) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                String msg = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                if (!msg.startsWith("M-SEARCH")) continue;
                String st = header(msg, "ST");
                if (st != null && !st.equals(DEVICE_TYPE) && !st.equals("ssdp:all") && !st.equals("upnp:rootdevice")) continue;
                // Lines end in CRLF; the app's pattern LOCATION:(.+)/desc must see no space after
                // the colon and no port.
                String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL:max-age=3600\r\nEXT:\r\nLOCATION:" + location
                        + "/desc\r\nSERVER:Java/17 UPnP/1.0 hub-stand-in/1.0\r\nST:" + DEVICE_TYPE + "\r\nUSN:uuid:"
                        + uuid + "::" + DEVICE_TYPE + "\r\n\r\n";
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private static String header(String msg, String name) {
        for (String line : msg.split("\r?\n")) {
            int c = line.indexOf(':');
            if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase(name)) return line.substring(c + 1).trim();
        }
        return null;
    }

    void stop() {
        running = false;
        socket.close();
    }
}
