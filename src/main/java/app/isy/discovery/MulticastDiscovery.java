/*
 * Searches the local network with SSDP. discoveryTask holds a Wi-Fi multicast lock, sends one
 * M-SEARCH for a single device type, then blocks in a receive loop that passes each datagram's
 * text to handleResponse. The loop leaves only by an exception, typically when forceClose closes
 * the socket, or if the socket field is null; the catch reports to the listener's onError, and the
 * finally block releases the lock and closes the socket. On a reply with a LOCATION header ending
 * in /desc, handleResponse cancels the service's pending restart, closes the service's finder and
 * hands the location to the UI thread.
 */
package app.isy.discovery;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.telrenix.udmobile.activities.FindHubDialogueActivity;
import com.telrenix.udmobile.activities.FindHubDialogueActivity.FindHubCallback;
import com.telrenix.udmobile.services.findIsy.FindLocalIsyService;
import app.activities.HubFoundRunnable;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the local hub by sending an SSDP M-SEARCH over multicast and listening for the
 * replies.
 */
public class MulticastDiscovery {
    /**
     * Reports failures through onError; handleResponse also reaches the activity and its service
     * through it.
     */
    public FindHubCallback listener;
    public String tag;
    public Context context;
    /**
     * Created only inside discoveryTask, so it is null until then, and forceClose's resulting
     * exception is caught and logged.
     */
    public MulticastSocket datagramSocket;
    public WifiManager.MulticastLock multicastLock;

    public MulticastDiscovery(Context context, FindHubCallback listener) {
        this.tag = MulticastDiscovery.class.getSimpleName();
        this.listener = listener;
        this.context = context;
    }


    public Runnable discoveryTask = new Runnable() {
        public void run() {
            Log.v(MulticastDiscovery.this.tag, "run called");
            try {
                WifiManager wifiManager = (WifiManager) MulticastDiscovery.this.context.getSystemService("wifi");
                MulticastDiscovery.this.multicastLock = wifiManager.createMulticastLock("multicastLock");
                MulticastDiscovery.this.multicastLock.setReferenceCounted(true);
                // Without a held multicast lock, Android's Wi-Fi may filter out incoming multicast
                // replies; with reference counting, this one acquire is matched by the single
                // release in finally.
                MulticastDiscovery.this.multicastLock.acquire();
                Log.v(MulticastDiscovery.this.tag, "start called");
                // Runs and tests may point the search at a responder on this machine through the
                // ssdp.address and ssdp.port system properties.
                int UPNP_PORT = Integer.getInteger("ssdp.port", 1900);
                String UPNP_ADDRESS = System.getProperty("ssdp.address", "239.255.255.250");
                // MX:1 asks responders to answer within one second, and ST limits replies to the
                // one device type.
                String discoveryMessage = "M-SEARCH * HTTP/1.1\r\nHOST:" + UPNP_ADDRESS + ":" + Integer.toString(UPNP_PORT) + "\r\nMAN:\"ssdp.discover\"\r\nMX:1\r\nST:urn:udi-com:device:X_Insteon_Lighting_Device:1\r\n\r\n";
                byte[] sendData = discoveryMessage.getBytes();
                // Replies over 1024 bytes are truncated, and the same packet object is reused for
                // every receive.
                byte buf[] = new byte[1024];
                DatagramPacket recv = new DatagramPacket(buf, buf.length);
                DatagramPacket pkt = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(UPNP_ADDRESS), UPNP_PORT);
                InetAddress group = InetAddress.getByName(UPNP_ADDRESS);
                // Bound to port 1900 and joined to the group, so other SSDP traffic also arrives.
                // handleResponse ignores it unless it matches.
                // A unicast address (a responder on this machine) is asked from any free port and no
                // group is joined.
                MulticastDiscovery.this.datagramSocket = new MulticastSocket(group.isMulticastAddress() ? UPNP_PORT : 0);
                if (group.isMulticastAddress()) MulticastDiscovery.this.datagramSocket.joinGroup(group);
                MulticastDiscovery.this.datagramSocket.setBroadcast(true);
                // Passing true disables local loopback, so our own M-SEARCH is normally not read
                // back; it would not match in handleResponse anyway, lacking a LOCATION header.
                MulticastDiscovery.this.datagramSocket.setLoopbackMode(true);
                MulticastDiscovery.this.datagramSocket.send(pkt);
                Log.v(MulticastDiscovery.this.tag, "packet sent");

                do {
                    if (MulticastDiscovery.this.datagramSocket == null) {
                        break;
                    }

                    MulticastDiscovery.this.datagramSocket.receive(recv);
                    Log.v(MulticastDiscovery.this.tag, "packet received");
                    // Decoding only offset..length keeps bytes left over from a longer earlier
                    // datagram out of the message.
                    String strMessage = new String(recv.getData(), recv.getOffset(), recv.getLength());
                    Log.v(MulticastDiscovery.this.tag, strMessage);
                    MulticastDiscovery.handleResponse(MulticastDiscovery.this, strMessage);
                } while(true);
            } catch (Exception e) {
                Log.v(MulticastDiscovery.this.tag, "Error: " + e);
                ((FindHubCallback) MulticastDiscovery.this.listener).onError("Error: " + e);
            } finally {
                try {
                    Log.v(MulticastDiscovery.this.tag, "finally called");
                    if (MulticastDiscovery.this.multicastLock != null) {
                        MulticastDiscovery.this.multicastLock.release();
                        MulticastDiscovery.this.multicastLock = null;
                    }

                    // Throws if the socket was never created; the inner catch logs that instead of
                    // letting it escape run.
                    MulticastDiscovery.this.datagramSocket.close();
                } catch (Exception closeError) {
                    Log.v(MulticastDiscovery.this.tag, "Could not close datagramSocket: " + closeError);
                }
            }

        }
    };

    public static void handleResponse(MulticastDiscovery discovery, String strMessage) {
        Pattern p = Pattern.compile("LOCATION:(.+)\\/desc");
        Matcher m = p.matcher(strMessage);
        if (m.find()) {
            String ip = m.group(1);
            FindHubCallback callback = (FindHubCallback) discovery.listener;
            Log.v(FindHubDialogueActivity.TAG, "Removing restart runnable on Finished");
            // the hub was found: cancel the pending restart and stop searching
            FindLocalIsyService service = callback.activity.service;
            // Cancelled before the finder is closed so RestartRunnable can't later set searching
            // and close the finder again.
            service.handler.removeCallbacks(service.restartRunnable);
            callback.activity.service.finder.forceClose();
            // This runs on the discovery thread, so the result is posted to the activity's UI
            // thread.
            callback.activity.runOnUiThread(new HubFoundRunnable(callback, ip));
            return;
        }

        Log.v(discovery.tag, "could not match IP address. Lets wait for another string");
    }

    public void forceClose() {
        try {
            // Closing makes the blocked receive in discoveryTask throw, which ends its loop
            // through the catch and finally blocks.
            this.datagramSocket.close();
        } catch (Exception e) {
            Log.v(this.tag, "Error in force close: " + e);
        }

    }

}
