// Stand-in for the home-automation hub, for runs and tests (not the real product).
// HubStandIn: a loopback server that answers the app's hub REST calls, SOAP calls on /services,
// the event subscription (SOAP Subscribe on a kept-open socket) and, through SsdpResponder, SSDP.
package stubs.hub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both ports speak the same protocol (plain HTTP/1.1, LF or CRLF line ends): REST GETs, SOAP
 * POSTs to /services, and a SOAP Subscribe that keeps the socket open for events. Settings are
 * read from system properties: hub.user and hub.password (default admin/admin),
 * hub.heartbeatSeconds (default 30).
 */
public final class HubStandIn {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SERVICE_NS = "urn:udi-com:service:X_Insteon_Lighting_Service:1";
    private static final Pattern SOAP_ACTION = Pattern.compile("<(?:[\\w-]+:)?Body[^>]*>\\s*<(?:[\\w-]+:)?(\\w+)");
    /**
     * Parameters are found anywhere in the body, but only as unprefixed elements with no
     * attributes and plain text content, unlike a full XML parse: a namespaced, attributed or
     * nested parameter is not seen, and a repeated name keeps its last value.
     */
    private static final Pattern SOAP_PARAM = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2, HubStandIn::daemon);
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextSid = new AtomicInteger(1);
    private final int heartbeatSeconds = Integer.getInteger("hub.heartbeatSeconds", 30);
    private final HubModel model;
    private final ServerSocket http;
    private final ServerSocket events;
    private final SsdpResponder ssdp;
    private volatile boolean stopped;
    private volatile long rebootingUntil;
    /** Portal accounts by id: one portal asks for access until approved; approved ones until revoked. */
    private final Map<String, String> requestedPortals = new LinkedHashMap<>(Map.of("portal-1", "Cloud portal"));
    private final Map<String, String> activePortals = new LinkedHashMap<>();

    private HubStandIn(int httpPort, int eventPort, String ssdpAddress, int ssdpPort) throws IOException {
        model = new HubModel(System.getProperty("hub.user", "admin"), System.getProperty("hub.password", "admin"),
                this::publish, timer);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = new ServerSocket();
        http.bind(new InetSocketAddress(loopback, httpPort));
        events = new ServerSocket();
        events.bind(new InetSocketAddress(loopback, eventPort));
        ssdp = new SsdpResponder(ssdpAddress, ssdpPort, "http://127.0.0.1", model.uuid);
        daemon(() -> accept(http)).start();
        daemon(() -> accept(events)).start();
        daemon(ssdp).start();
        timer.scheduleAtFixedRate(() -> publish("<control>_0</control><action>" + heartbeatSeconds
                + "</action><node></node><eventInfo></eventInfo>"), heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
    }

    /** Starts on 127.0.0.1 (0 = any free port), with the SSDP responder on 127.0.0.1 at a free UDP port. */
    public static HubStandIn start(int httpPort, int eventPort) {
        return start(httpPort, eventPort, "127.0.0.1", 0);
    }

    /** As start(httpPort, eventPort), with the SSDP responder on ssdpAddress:ssdpPort. */
    public static HubStandIn start(int httpPort, int eventPort, String ssdpAddress, int ssdpPort) {
        try {
            return new HubStandIn(httpPort, eventPort, ssdpAddress, ssdpPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int httpPort() {
        return http.getLocalPort();
    }

    public int eventPort() {
        return events.getLocalPort();
    }

    public int ssdpPort() {
        return ssdp.port();
    }

    public void stop() {
        stopped = true;
        close(http);
        close(events);
        ssdp.stop();
        for (Subscriber s : subscribers) s.close();
        timer.shutdownNow();
    }

    /** Arguments: [httpPort [eventPort [ssdpPort [ssdpAddress]]]], each 0 or absent for any free port. */
    public static void main(String[] args) throws InterruptedException {
        int[] p = new int[3];
        for (int i = 0; i < Math.min(3, args.length); i++) p[i] = Integer.parseInt(args[i]);
        HubStandIn hub = start(p[0], p[1], args.length > 3 ? args[3] : "127.0.0.1", p[2]);
        System.out.println("hub stand-in: http=" + hub.httpPort() + " event=" + hub.eventPort() + " ssdp=" + hub.ssdpPort());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- connections

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "hub-stand-in");
        t.setDaemon(true);
        return t;
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void accept(ServerSocket server) {
        while (!stopped) {
            try {
                Socket s = server.accept();
                daemon(() -> serve(s)).start();
            } catch (IOException e) {
                if (stopped) return;
            }
        }
    }

    private static final class Request {
        String method;
        String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        String body = "";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        String s = b.toString(StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** Reads one request; null at end of stream. The target may hold raw spaces (node addresses). */
    private static Request read(InputStream in) throws IOException {
        String line;
        do {
            line = readLine(in);
            if (line == null) return null;
        } while (line.trim().isEmpty());
        Request r = new Request();
        int sp = line.indexOf(' ');
        int ver = line.lastIndexOf(" HTTP/");
        if (sp < 0) return null;
        r.method = line.substring(0, sp);
        String target = line.substring(sp + 1, ver > sp ? ver : line.length()).trim();
        int q = target.indexOf('?');
        r.path = decode(q < 0 ? target : target.substring(0, q));
        if (q >= 0) {
            for (String kv : target.substring(q + 1).split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                r.query.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
            }
        }
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) r.headers.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
        }
        // Only Content-Length frames a request body here: a body sent with HTTP/1.1 chunked
        // transfer coding has no such header, so it is read as empty and its bytes stay on the
        // stream.
        int length = Integer.parseInt(r.headers.getOrDefault("content-length", "0"));
        byte[] body = in.readNBytes(length);
        r.body = new String(body, StandardCharsets.UTF_8);
        return r;
    }

    private static String decode(String s) {
        // URLDecoder turns '+' into a space, as form decoding does; escaping it to %2B first keeps
        // a literal plus, so only %20 or a raw space in the target yields a space.
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void respond(OutputStream out, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        String reason = code == 200 ? "OK" : code == 400 ? "Bad Request" : code == 401 ? "Unauthorized"
                : code == 404 ? "Not Found" : code == 405 ? "Method Not Allowed" : "Internal Server Error";
        // Every reply carries Connection: close and the socket is closed after it, so unlike
        // HTTP/1.1's default persistent connection a client gets one answer per connection; only
        // the Subscribe reply keeps the socket open.
        String head = "HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + b.length
                + "\r\n" + (code == 401 ? "WWW-Authenticate: Basic realm=\"hub\"\r\n" : "") + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(b);
        out.flush();
    }

    private static String xml(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body;
    }

    private static String restResult(int code) {
        return xml("<RestResponse succeeded=\"" + (code == 200) + "\"><status>" + code + "</status></RestResponse>");
    }

    private boolean authorized(Request r) {
        String auth = r.headers.get("authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return false;
        String expected;
        synchronized (model) {
            expected = model.user + ":" + model.password;
        }
        try {
            return new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).equals(expected);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Request r = read(in);
            if (r == null || System.currentTimeMillis() < rebootingUntil) {
                s.close(); // end of stream, or rebooting: no answer
                return;
            }
            if (r.path.equals("/desc")) {
                respond(out, 200, "text/xml; charset=UTF-8", xml("<root><device><deviceType>" + SsdpResponder.DEVICE_TYPE
                        + "</deviceType><friendlyName>" + HubModel.x(model.rootName) + "</friendlyName><UDN>uuid:"
                        + model.uuid + "</UDN></device></root>"));
            } else if (!authorized(r)) {
                respond(out, 401, "text/xml; charset=UTF-8", restResult(401));
            } else if (r.method.equals("POST") && r.path.endsWith("/services")) {
                if (soap(r, s, in, out)) return; // the socket now belongs to a subscriber
            } else if (r.path.startsWith("/rest/") && r.method.equals("GET")) {
                String[] result;
                synchronized (model) {
                    result = rest(r);
                }
                respond(out, Integer.parseInt(result[0]), result[2], result[1]);
            } else {
                int code = r.path.startsWith("/rest/") ? 405 : 404;
                respond(out, code, "text/xml; charset=UTF-8", restResult(code));
            }
            s.close();
        } catch (IOException | RuntimeException e) {
            close(s);
        }
    }

    // ---------------------------------------------------------------- REST

    /** Returns {status, body, content type}. */
    private String[] rest(Request r) {
        List<String> p = new ArrayList<>(Arrays.asList(r.path.substring("/rest/".length()).split("/")));
        p.removeIf(String::isEmpty);
        String body = route(p, r.query);
        if (body == null) return new String[] {"404", restResult(404), "text/xml; charset=UTF-8"};
        if (body.matches("\\d{3}")) return new String[] {body, restResult(Integer.parseInt(body)), "text/xml; charset=UTF-8"};
        boolean text = !body.startsWith("<");
        return new String[] {"200", text ? body : xml(body), text ? "text/plain; charset=UTF-8" : "text/xml; charset=UTF-8"};
    }

    /** A body, a three-digit status for commands, or null for not found. */
    private String route(List<String> p, Map<String, String> query) {
        int n = p.size();
        String head = n > 0 ? p.get(0) : "";
        String a1 = n > 1 ? p.get(1) : null;
        try {
            switch (head) {
                case "time":
                    return "<DT><NTP>" + System.currentTimeMillis() / 1000 + "</NTP><TMZOffset>0</TMZOffset><DST>false</DST>"
                            + "<IsMilitary>true</IsMilitary></DT>";
                case "config":
                    return model.configXml();
                case "nodes": {
                    if (n == 1) return model.nodesXml(null);
                    if (n == 2 && a1.equals("scenes")) return model.nodesXml("group");
                    HubModel.Node node = model.nodes.get(a1);
                    if (node == null) return null;
                    if (n == 2) return "<nodeInfo>" + model.nodeXml(node) + "</nodeInfo>";
                    if (n >= 4 && p.get(2).equals("cmd")) {
                        return String.valueOf(model.nodeCommand(a1, p.get(3), p.subList(4, n), query));
                    }
                    return null;
                }
                case "status": {
                    if (n == 1) return model.statusAllXml();
                    HubModel.Node node = model.nodes.get(a1);
                    return node == null || node.kind.equals("folder") || n > 2 ? null : model.propertiesXml(node);
                }
                case "programs": {
                    if (n == 1) return model.programsXml(null);
                    HubModel.Program prog = model.programs.get(a1);
                    if (prog == null) return null;
                    return n == 2 ? model.programsXml(prog) : n == 3 ? String.valueOf(model.programCommand(a1, p.get(2))) : null;
                }
                case "vars": {
                    int type = n > 2 ? Integer.parseInt(p.get(2)) : 0;
                    if (type != 1 && type != 2) return null;
                    if (a1.equals("definitions") && n == 3) return model.varDefsXml(type);
                    if (a1.equals("get") && n == 3) return model.varsXml(type);
                    if (a1.equals("get") && n == 4) {
                        HubModel.Var v = model.vars.get(type + ":" + Integer.parseInt(p.get(3)));
                        return v == null ? null : HubModel.varXml(v);
                    }
                    if ((a1.equals("set") || a1.equals("init")) && n == 5) {
                        return String.valueOf(model.varCommand(a1, type, Integer.parseInt(p.get(3)), Long.parseLong(p.get(4))));
                    }
                    return null;
                }
                case "networking":
                    if (n == 2 && a1.equals("resources")) return model.resourcesXml();
                    if (n == 3 && a1.equals("resources")) return String.valueOf(model.runResource(Integer.parseInt(p.get(2))));
                    return null;
                case "links":
                    return n == 5 && a1.equals("groups") && p.get(3).equals("controllers") ? model.linksXml(p.get(2), p.get(4)) : null;
                case "profiles":
                    if (n == 4 && a1.equals("family") && p.get(3).equals("files")) return HubProfile.filesXml(p.get(2));
                    if (n == 8 && a1.equals("family") && p.get(3).equals("profile") && p.get(5).equals("download")) {
                        return HubProfile.file(p.get(6), p.get(7));
                    }
                    return null;
                case "zwave":
                    if (n == 4 && a1.equals("node") && p.get(2).matches("add|remove") && p.get(3).matches("start|stop")) {
                        return zwave(p.get(2), p.get(3).equals("start"));
                    }
                    return String.join("/", p).equals("zwave/node/0/def/get") ? HubProfile.nodeDefs() : null;
                case "portal":
                    return "status".equals(a1) ? "<PortalStatus isRegistered=\"false\" isConnected=\"false\"/>" : null;
                case "portal-server": {
                    if (n == 2 && (a1.equals("active") || a1.equals("requests"))) {
                        StringBuilder b = new StringBuilder("<accounts>");
                        for (Map.Entry<String, String> e : (a1.equals("active") ? activePortals : requestedPortals).entrySet()) {
                            b.append("<account><id>").append(e.getKey()).append("</id><name>").append(HubModel.x(e.getValue())).append("</name></account>");
                        }
                        return b.append("</accounts>").toString();
                    }
                    if (n != 3) return null;
                    if (a1.equals("approve") && requestedPortals.containsKey(p.get(2))) {
                        activePortals.put(p.get(2), requestedPortals.remove(p.get(2)));
                        return "200";
                    }
                    return a1.equals("revoke") && activePortals.remove(p.get(2)) != null ? "200" : "404";
                }
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            return "400";
        }
    }

    /**
     * Z-Wave include (add) or exclude (remove): start sends the _21 action 2.2 (listening to add) or
     * 2.3 (listening to remove) and a _7 progress report; stop sends 2.1 (finished/inactive).
     */
    private String zwave(String mode, boolean start) {
        String action = !start ? "2.1" : mode.equals("add") ? "2.2" : "2.3";
        publish("<control>_21</control><action>" + action + "</action><node></node><eventInfo></eventInfo>");
        if (start) {
            publish("<control>_7</control><action>1</action><node></node><eventInfo>Z-Wave " + mode
                    + ": press the device's button</eventInfo>");
        }
        return "200";
    }

    // ---------------------------------------------------------------- SOAP

    private static String envelope(String action, String inner) {
        return xml("<s:Envelope xmlns:s=\"" + SOAP_NS + "\"><s:Body><u:" + action + "Response xmlns:u=\"" + SERVICE_NS + "\">"
                + inner + "</u:" + action + "Response></s:Body></s:Envelope>");
    }

    /** Handles a SOAP call; true when the socket was kept for an event subscription. */
    private boolean soap(Request r, Socket s, InputStream in, OutputStream out) throws IOException {
        Matcher m = SOAP_ACTION.matcher(r.body);
        if (!m.find()) {
            respond(out, 400, "text/xml; charset=UTF-8", envelope("Fault", "<status>400</status>"));
            return false;
        }
        String action = m.group(1);
        Map<String, String> args = new LinkedHashMap<>();
        Matcher pm = SOAP_PARAM.matcher(r.body);
        while (pm.find()) {
            // Only the lt, gt and amp entities are turned back into characters; XML's quot and
            // apos entities and numeric character references stay in the value as written.
            args.put(pm.group(1), pm.group(2).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        String type = "text/xml; charset=\"utf-8\"";
        int code;
        switch (action) {
            case "Subscribe":
                subscribe(s, in, out);
                return true;
            case "Unsubscribe":
                code = 404;
                for (Subscriber sub : subscribers) {
                    if (sub.sid.equals(args.get("SID"))) {
                        sub.close();
                        code = 200;
                    }
                }
                respond(out, code, type, envelope(action, "<status>" + code + "</status>"));
                return false;
            case "GetSysConf": {
                Matcher f = Pattern.compile("/CONF/NET/(\\d+)\\.RES").matcher(args.getOrDefault("name", ""));
                String file;
                synchronized (model) {
                    file = f.matches() ? model.resourceFile(Integer.parseInt(f.group(1))) : null;
                }
                respond(out, file == null ? 404 : 200, "text/plain; charset=UTF-8", file == null ? "" : file);
                return false;
            }
            case "GetAllD2D": {
                String d2d;
                synchronized (model) {
                    d2d = model.d2dXml();
                }
                respond(out, 200, type, xml(d2d));
                return false;
            }
            case "SetUserCredentials":
                synchronized (model) {
                    code = args.get("name") == null || args.get("password") == null ? 400 : 200;
                    if (code == 200) {
                        model.user = args.get("name");
                        model.password = args.get("password");
                    }
                }
                break;
            case "ManageModules":
                code = 200;
                break;
            case "Reboot":
                code = 200;
                rebootingUntil = System.currentTimeMillis() + 2000; // away for 2 s after this answer
                break;
            default:
                synchronized (model) {
                    code = model.treeAction(action, args);
                }
                if (code == 0) code = 500; // an action this stand-in does not know
        }
        respond(out, code, type, envelope(action, "<status>" + code + "</status>"));
        return false;
    }

    // ---------------------------------------------------------------- events

    private final class Subscriber {
        final String sid = "uuid:" + nextSid.getAndIncrement();
        final Socket socket;
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        int seqnum;

        Subscriber(Socket socket) {
            this.socket = socket;
        }

        void send(String inner) {
            queue.offer(inner);
        }

        void writeLoop() {
            try {
                OutputStream out = socket.getOutputStream();
                while (true) {
                    String inner = queue.take();
                    byte[] b = xml("<Event seqnum=\"" + (seqnum++) + "\" sid=\"" + sid + "\">" + inner + "</Event>")
                            .getBytes(StandardCharsets.UTF_8);
                    String head = "POST reuse_socket HTTP/1.1\r\nHost: 127.0.0.1:" + socket.getLocalPort()
                            + "\r\nContent-Type: text/xml; charset=\"utf-8\"\r\nContent-Length: " + b.length + "\r\n\r\n";
                    out.write(head.getBytes(StandardCharsets.UTF_8));
                    out.write(b);
                    out.flush();
                }
            } catch (IOException | InterruptedException e) {
                close();
            }
        }

        void close() {
            subscribers.remove(this);
            HubStandIn.close(socket);
        }
    }

    private void publish(String inner) {
        for (Subscriber s : subscribers) s.send(inner);
    }

    /**
     * Answers the Subscribe with a SID, keeps the socket, sends the current status and a heartbeat,
     * then every change. Further requests on the socket are read: an Unsubscribe ends it.
     */
    private void subscribe(Socket s, InputStream in, OutputStream out) throws IOException {
        Subscriber sub = new Subscriber(s);
        byte[] b = envelope("Subscription", "<SID>" + sub.sid + "</SID><duration>0</duration>").getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=\"utf-8\"\r\nContent-Length: " + b.length
                + "\r\nConnection: keep-alive\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(b);
        out.flush();
        synchronized (model) {
            for (String e : model.snapshot()) sub.send(e);
            subscribers.add(sub);
        }
        sub.send("<control>_0</control><action>" + heartbeatSeconds + "</action><node></node><eventInfo></eventInfo>");
        Thread writer = daemon(sub::writeLoop);
        writer.start();
        try {
            Request r;
            while ((r = read(in)) != null) {
                if (r.body.contains("Unsubscribe")) break;
            }
        } catch (IOException | RuntimeException e) {
            // the subscriber went away
        }
        writer.interrupt();
        sub.close();
    }
}
