// Stand-in for the cloud side of the node servers (Polyglot Cloud), for runs and tests (not the real service).
// CloudStandIn: a real MQTT broker (Moquette) with its WebSocket listener on loopback, and a plain Paho client that
// answers the app's requests on prod/frontend from a small state of its own: one hub and its node servers.
package stubs.cloud;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The broker listens for MQTT over WebSocket on host:wsPort at path /mqtt/ (the app asks getioturl for its URL
 * and puts port 443 in it, so runs use 127.0.0.1:443 and the portal's getioturl answers ws://127.0.0.1/mqtt/)
 * and for plain MQTT on a free loopback port, where the cloud side connects. The cloud side answers each
 * request on prod/frontend/&lt;userId&gt;/&lt;clientId&gt;: getIsys, getNodeServers, startNodeServer, stopNodeServer,
 * removeNodeServer, addNodeServer, customparams and polls; a change goes out as nsUpdate and a notification.
 */
public final class CloudStandIn {

    public final String userId;
    public final String hubUuid;
    /** The hub's node servers by slot (profileNum), as the cloud keeps them. */
    public final Map<String, JSONObject> nodeServers = new LinkedHashMap<>();
    private final Server broker = new Server();
    private MqttClient cloud;

    private CloudStandIn(String userId, String hubUuid) {
        this.userId = userId;
        this.hubUuid = hubUuid;
    }

    /** Starts the broker on host:wsPort (WebSocket) and the cloud side, with two node servers of its own. */
    public static CloudStandIn start(String host, int wsPort, String userId, String hubUuid) throws Exception {
        CloudStandIn s = new CloudStandIn(userId, hubUuid);
        s.nodeServers.put("1", s.nodeServer("1", "Weather", "2.0.1", true)
                .put("nodes", new JSONObject()
                        .put("controller", node("controller", "Weather Controller", "controller", true)
                                .put("drivers", new JSONObject().put("ST", driver("1", "2"))))
                        .put("station", node("station", "Back Yard", "station", false)
                                .put("drivers", new JSONObject().put("CLITEMP", driver("21.5", "4")).put("CLIHUM", driver("64", "22")))))
                .put("customParams", new JSONObject().put("apiKey", "abc123")));
        s.nodeServers.put("2", s.nodeServer("2", "Lights", "1.4.0", false));
        Properties p = new Properties();
        p.setProperty("host", host);
        int tcpPort;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName(host))) {
            tcpPort = free.getLocalPort();
        }
        p.setProperty("port", String.valueOf(tcpPort));
        p.setProperty("websocket_port", String.valueOf(wsPort));
        p.setProperty("websocket_path", "/mqtt/");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("telemetry_enabled", "false");
        s.broker.startServer(new MemoryConfig(p));
        s.cloud = new MqttClient("tcp://" + host + ":" + tcpPort, "cloud-stand-in", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        s.cloud.connect(options);
        s.cloud.subscribe("prod/frontend", 1, (topic, message) -> s.answer(new String(message.getPayload(), StandardCharsets.UTF_8)));
        return s;
    }

    /** How many app sessions (client ids mobile-…) the broker holds now. */
    public int appSessions() {
        return (int) broker.listConnectedClients().stream().filter(c -> c.getClientID().startsWith("mobile-")).count();
    }

    public void stop() {
        try {
            cloud.disconnect();
            cloud.close();
        } catch (Exception ignored) {
            // the broker goes next anyway
        }
        broker.stopServer();
    }

    private JSONObject nodeServer(String slot, String name, String version, boolean connected) throws JSONException {
        return new JSONObject().put("id", hubUuid).put("name", name).put("profileNum", slot).put("type", "cloud")
                .put("userId", userId).put("shortPoll", 60).put("longPoll", 240).put("version", version)
                .put("timeAdded", 1700000000000L).put("timeStarted", connected ? 1700000100000L : 0)
                .put("connected", connected).put("worker", "worker-" + slot)
                .put("nodes", new JSONObject()).put("notices", new JSONObject()).put("customParams", new JSONObject());
    }

    private static JSONObject node(String address, String name, String nodeDef, boolean controller) throws JSONException {
        return new JSONObject().put("address", address).put("name", name).put("nodedefid", nodeDef)
                .put("isController", controller).put("isPrimary", controller).put("primary", "controller")
                .put("timeAdded", 1700000000000L);
    }

    private static JSONObject driver(String value, String uom) throws JSONException {
        return new JSONObject().put("value", value).put("uom", uom);
    }

    private JSONObject hub() throws JSONException {
        return new JSONObject().put("uuid", hubUuid).put("alias", "Stand-in hub").put("isyOnline", true);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("statusCode", 200).put("success", true).put("error", JSONObject.NULL).put("elapsed", "1ms").put("seq", 1);
    }

    /** One request from the app: changes the state, then answers the way the cloud does. */
    synchronized void answer(String text) throws Exception {
        JSONObject in = new JSONObject(text);
        String user = in.getString("userId");
        String topic = "prod/frontend/" + user + "/" + in.getString("clientId");
        if (in.has("getIsys")) {
            send(topic, new JSONObject().put("userId", user).put("topic", topic).put("result", ok())
                    .put("getIsys", new JSONObject().put(hubUuid, hub())));
        } else if (in.has("getNodeServers")) {
            sendList(topic, user);
        } else if (in.has("startNodeServer") || in.has("stopNodeServer")) {
            boolean start = in.has("startNodeServer");
            JSONObject ns = nodeServers.get(in.getJSONObject(start ? "startNodeServer" : "stopNodeServer").getString("profileNum"));
            ns.put("connected", start).put("timeStarted", start ? System.currentTimeMillis() : 0);
            update(topic, ns, (start ? "startNodeServer" : "stopNodeServer") + ": " + ns.getString("name"));
        } else if (in.has("removeNodeServer")) {
            JSONObject ns = nodeServers.remove(in.getJSONObject("removeNodeServer").getString("profileNum"));
            notify(topic, "resultRemoveNodeServer: Removed " + ns.getString("name"));
            sendList(topic, user);
        } else if (in.has("addNodeServer")) {
            JSONObject add = in.getJSONObject("addNodeServer");
            JSONObject item = add.getJSONObject("ns");
            String slot = add.getString("profileNum");
            nodeServers.put(slot, nodeServer(slot, item.getString("name"), item.getString("version"), false));
            notify(topic, "NodeServer added Successfully: " + item.getString("name") + " in slot " + slot);
            sendList(topic, user);
        } else if (in.has("customparams")) {
            JSONObject params = in.getJSONObject("customparams");
            JSONObject ns = nodeServers.get(params.getString("profileNum"));
            JSONObject custom = new JSONObject();
            for (Iterator<String> keys = params.keys(); keys.hasNext();) {
                String key = keys.next();
                if (!key.equals("profileNum") && !key.equals("isy")) custom.put(key, params.getString(key));
            }
            ns.put("customParams", custom);
            update(topic, ns, "customparams: saved");
        } else if (in.has("polls")) {
            JSONObject polls = in.getJSONObject("polls");
            JSONObject ns = nodeServers.get(polls.getString("profileNum"));
            ns.put("shortPoll", polls.getLong("shortPoll")).put("longPoll", polls.getLong("longPoll"));
            update(topic, ns, "polls: saved");
        }
    }

    private void sendList(String topic, String user) throws Exception {
        JSONObject list = new JSONObject();
        for (Map.Entry<String, JSONObject> e : nodeServers.entrySet()) list.put(e.getKey(), e.getValue());
        send(topic, new JSONObject().put("userId", user).put("id", hubUuid).put("topic", topic).put("result", ok())
                .put("getNodeServers", list));
    }

    private void update(String topic, JSONObject ns, String message) throws Exception {
        send(topic, new JSONObject().put("nsUpdate", new JSONObject().put(ns.getString("profileNum"), ns)));
        notify(topic, message);
    }

    private void notify(String topic, String message) throws Exception {
        send(topic, new JSONObject().put("notification", new JSONObject().put("type", "success").put("msg", message)));
    }

    private void send(String topic, JSONObject body) throws Exception {
        MqttMessage m = new MqttMessage(body.toString().getBytes(StandardCharsets.UTF_8));
        m.setQos(1);
        cloud.publish(topic, m);
    }

    /** java stubs.cloud.CloudStandIn [wsPort [userId [hubUuid]]]: the broker on 127.0.0.1 and the cloud side. */
    public static void main(String[] args) throws Exception {
        start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 443, args.length > 1 ? args[1] : "user-1",
                args.length > 2 ? args[2] : "00:21:b9:02:5a:17");
        Thread.currentThread().join();
    }
}
