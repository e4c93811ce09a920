// Stand-in for the home-automation hub, for runs and tests (not the real product).
// HubModel: the stand-in hub's state, kept in memory, and the XML built from it.
package stubs.hub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

final class HubModel {

    static final class Prop {
        final String id;
        String value;
        String uom;
        int prec;

        Prop(String id, String value, String uom) {
            this.id = id;
            this.value = value;
            this.uom = uom;
        }
    }

    /** A device ("node"), a scene ("group") or a folder ("folder"). */
    static final class Node {
        final String kind;
        final String address;
        String name;
        String nodeDefId;
        String parent;
        String flag;
        boolean enabled = true;
        final Map<String, Prop> props = new LinkedHashMap<>();
        /** Scene members: address to link type (16 controller, 32 responder; listed as type 0). */
        final Map<String, Integer> members = new LinkedHashMap<>();
        /** Scene responder settings: address to {on level, ramp rate}. */
        final Map<String, int[]> levels = new LinkedHashMap<>();

        Node(String kind, String address, String name) {
            this.kind = kind;
            this.address = address;
            this.name = name;
        }

        Node prop(String id, String value, String uom) {
            props.put(id, new Prop(id, value, uom));
            return this;
        }

        int st() {
            Prop p = props.get("ST");
            return p == null ? 0 : (int) Double.parseDouble(p.value);
        }
    }

    static final class Program {
        final String id;
        String parentId;
        String name;
        final boolean folder;
        boolean enabled = true;
        boolean runAtStartup;
        String status = "false";
        String running = "idle";
        Date lastRun;
        Date lastFinish;
        /** What the program does: {node address, command} for then and else, may be null. */
        String[] thenAction;
        String[] elseAction;
        /** Its if condition, {node address, status id, operator, value}, may be null. */
        String[] condition;

        Program(String id, String parentId, String name, boolean folder) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.folder = folder;
        }
    }

    static final class Var {
        final int type;
        final int id;
        final String name;
        long val;
        long init;
        int prec;
        Date ts = new Date();

        Var(int type, int id, String name, long val) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.val = val;
            this.init = val;
        }
    }

    static final class NetResource {
        final int id;
        final String name;
        final String host;
        final int port;
        final String method;
        final String path;
        int runCount;

        NetResource(int id, String name, String host, int port, String method, String path) {
            this.id = id;
            this.name = name;
            this.host = host;
            this.port = port;
            this.method = method;
            this.path = path;
        }
    }

    final String uuid = "00:21:b9:02:5a:17";
    final String rootName = "Stand-in Hub";
    final String appVersion = "5.3.4";
    String user;
    String password;

    final Map<String, Node> nodes = new LinkedHashMap<>();
    final Map<String, Program> programs = new LinkedHashMap<>();
    final Map<String, Var> vars = new LinkedHashMap<>();
    final Map<Integer, NetResource> resources = new LinkedHashMap<>();

    private final Consumer<String> events;
    private final ScheduledExecutorService timer;

    HubModel(String user, String password, Consumer<String> events, ScheduledExecutorService timer) {
        this.user = user;
        this.password = password;
        this.events = events;
        this.timer = timer;
        seed();
    }

    private void seed() {
        add(new Node("folder", "10001", "Living Room"));
        add(new Node("folder", "10002", "Outside"));
        Node lamp = new Node("node", "1A 2B 3C 1", "Living Room Lamp");
        lamp.nodeDefId = "DimmerLampSwitch_ADV";
        lamp.parent = "10001";
        lamp.prop("ST", "0", "100").prop("OL", "255", "100").prop("RR", "28", "25");
        add(lamp);
        Node porch = new Node("node", "1A 2B 3D 1", "Porch Light");
        porch.nodeDefId = "RelayLampSwitch_ADV";
        porch.parent = "10002";
        porch.prop("ST", "0", "100");
        add(porch);
        Node stat = new Node("node", "1A 2B 3E 1", "Hall Thermostat");
        stat.nodeDefId = "Thermostat";
        stat.parent = "10001";
        stat.prop("ST", "70", "17").prop("CLISPH", "68", "17").prop("CLISPC", "76", "17")
                .prop("CLIMD", "1", "67").prop("CLIHUM", "45", "22");
        add(stat);
        Node scene = new Node("group", "20001", "Evening");
        scene.nodeDefId = "InsteonDimmer";
        scene.flag = "132";
        scene.parent = "10001";
        scene.members.put("1A 2B 3D 1", 16);
        scene.members.put("1A 2B 3C 1", 32);
        scene.levels.put("1A 2B 3C 1", new int[] {128, 28});
        add(scene);

        programs.put("0001", new Program("0001", null, "My Programs", true));
        programs.put("0002", new Program("0002", "0001", "Lighting", true));
        Program evening = new Program("0003", "0002", "Evening lights", false);
        evening.thenAction = new String[] {"20001", "DON"};
        evening.elseAction = new String[] {"20001", "DOF"};
        evening.condition = new String[] {"1A 2B 3C 1", "ST", "GT", "0"};
        programs.put("0003", evening);
        Program away = new Program("0004", "0002", "Away check", false);
        away.status = "true";
        away.runAtStartup = true;
        programs.put("0004", away);

        putVar(new Var(1, 1, "counter", 0));
        putVar(new Var(1, 2, "brightness", 50));
        putVar(new Var(2, 1, "away", 0));
        putVar(new Var(2, 2, "guests", 1));

        resources.put(1, new NetResource(1, "Garage Door Open", "127.0.0.1", 8081, "GET", "/garage/open"));
        resources.put(2, new NetResource(2, "Doorbell Chime", "127.0.0.1", 8081, "GET", "/chime"));
    }

    private void add(Node n) {
        nodes.put(n.address, n);
    }

    private void putVar(Var v) {
        vars.put(v.type + ":" + v.id, v);
    }

    // ---------------------------------------------------------------- formatting

    static String x(String s) {
        if (s == null) return "";
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    static String formatted(Prop p) {
        int v = (int) Double.parseDouble(p.value);
        switch (p.uom) {
            case "100":
                return v == 0 ? "Off" : v >= 255 ? "On" : Math.round(v * 100 / 255.0) + "%";
            case "4": return v + "\u00b0C";
            case "17": return v + "\u00b0F";
            case "22":
            case "51": return v + "%";
            case "67": return new String[] {"Off", "Heat", "Cool", "Auto"}[Math.max(0, Math.min(3, v))];
            default: return p.value;
        }
    }

    static String propXml(Prop p) {
        return "<property id=\"" + x(p.id) + "\" value=\"" + x(p.value) + "\" formatted=\"" + x(formatted(p))
                + "\" uom=\"" + x(p.uom) + "\"" + (p.prec != 0 ? " prec=\"" + p.prec + "\"" : "") + "/>";
    }

    private static String time(Date d, String pattern) {
        return d == null ? "" : new SimpleDateFormat(pattern).format(d);
    }

    // ---------------------------------------------------------------- XML views

    String configXml() {
        boolean net = true;
        return "<configuration><deviceSpecs><make>Stand-in</make><model>Loopback hub stand-in</model></deviceSpecs>"
                + "<app>Hub Stand-in</app><app_version>" + appVersion + "</app_version><platform>stand-in</platform>"
                + "<build_timestamp>2026-01-01-00:00:00</build_timestamp>"
                + "<root><id>" + uuid + "</id><name>" + x(rootName) + "</name></root>"
                + "<features><feature><id>21040</id><desc>Networking Module</desc><isInstalled>" + net
                + "</isInstalled><isAvailable>true</isAvailable></feature></features></configuration>";
    }

    String nodeXml(Node n) {
        StringBuilder b = new StringBuilder();
        if (n.kind.equals("folder")) {
            b.append("<folder flag=\"0\"><address>").append(x(n.address)).append("</address><name>").append(x(n.name))
                    .append("</name>");
            if (n.parent != null) b.append("<parent type=\"3\">").append(x(n.parent)).append("</parent>");
            return b.append("</folder>").toString();
        }
        if (n.kind.equals("group")) {
            b.append("<group flag=\"").append(n.flag).append("\" nodeDefId=\"").append(x(n.nodeDefId)).append("\"><address>")
                    .append(x(n.address)).append("</address><name>").append(x(n.name)).append("</name><family>6</family>");
            if (n.parent != null) b.append("<parent type=\"3\">").append(x(n.parent)).append("</parent>");
            b.append("<members>");
            for (Map.Entry<String, Integer> m : n.members.entrySet()) {
                b.append("<link type=\"").append(m.getValue() == 16 ? 16 : 0).append("\">").append(x(m.getKey())).append("</link>");
            }
            return b.append("</members></group>").toString();
        }
        b.append("<node flag=\"128\" nodeDefId=\"").append(x(n.nodeDefId)).append("\"><address>").append(x(n.address))
                .append("</address><name>").append(x(n.name)).append("</name>");
        if (n.parent != null) b.append("<parent type=\"3\">").append(x(n.parent)).append("</parent>");
        b.append("<pnode>").append(x(n.address)).append("</pnode><enabled>").append(n.enabled).append("</enabled>");
        return b.append(propertiesXml(n)).append("</node>").toString();
    }

    String propertiesXml(Node n) {
        StringBuilder b = new StringBuilder("<properties>");
        for (Prop p : statusOf(n)) b.append(propXml(p));
        return b.append("</properties>").toString();
    }

    /** A device's properties; a scene's ST is on when any member is on. */
    List<Prop> statusOf(Node n) {
        if (!n.kind.equals("group")) return new ArrayList<>(n.props.values());
        boolean on = false;
        for (String a : n.members.keySet()) {
            Node m = nodes.get(a);
            if (m != null && m.props.containsKey("ST") && m.st() > 0) on = true;
        }
        List<Prop> l = new ArrayList<>();
        l.add(new Prop("ST", on ? "255" : "0", "100"));
        return l;
    }

    String nodesXml(String onlyKind) {
        StringBuilder b = new StringBuilder("<nodes>");
        for (String kind : new String[] {"folder", "node", "group"}) {
            if (onlyKind != null && !onlyKind.equals(kind)) continue;
            for (Node n : nodes.values()) if (n.kind.equals(kind)) b.append(nodeXml(n));
        }
        return b.append("</nodes>").toString();
    }

    String statusAllXml() {
        StringBuilder b = new StringBuilder("<nodes>");
        for (Node n : nodes.values()) {
            if (n.kind.equals("folder")) continue;
            b.append("<node id=\"").append(x(n.address)).append("\">");
            for (Prop p : statusOf(n)) b.append(propXml(p));
            b.append("</node>");
        }
        return b.append("</nodes>").toString();
    }

    String programXml(Program p) {
        StringBuilder b = new StringBuilder("<program id=\"").append(p.id).append("\"");
        if (p.parentId != null) b.append(" parentId=\"").append(p.parentId).append("\"");
        b.append(" status=\"").append(p.status).append("\" folder=\"").append(p.folder).append("\"");
        if (!p.folder) {
            b.append(" enabled=\"").append(p.enabled).append("\" runAtStartup=\"").append(p.runAtStartup)
                    .append("\" running=\"").append(p.running).append("\"");
        }
        b.append("><name>").append(x(p.name)).append("</name>");
        if (p.lastRun != null) b.append("<lastRunTime>").append(time(p.lastRun, "yyyy/MM/dd HH:mm:ss")).append("</lastRunTime>");
        if (p.lastFinish != null) b.append("<lastFinishTime>").append(time(p.lastFinish, "yyyy/MM/dd HH:mm:ss")).append("</lastFinishTime>");
        return b.append("</program>").toString();
    }

    String programsXml(Program only) {
        StringBuilder b = new StringBuilder("<programs>");
        for (Program p : programs.values()) if (only == null || only == p) b.append(programXml(p));
        return b.append("</programs>").toString();
    }

    /** Program details for the SOAP GetAllD2D call (programs only; folders carry no trigger). */
    String d2dXml() {
        StringBuilder b = new StringBuilder("<triggers><d2d>");
        for (Program p : programs.values()) {
            if (p.folder) continue;
            b.append("<trigger><id>").append(Integer.parseInt(p.id, 16)).append("</id><name>").append(x(p.name))
                    .append("</name><parent>").append(Integer.parseInt(p.parentId, 16)).append("</parent><comment>")
                    .append(x(p.name)).append(" (stand-in)</comment><if>").append(conditionXml(p.condition)).append("</if><then>").append(cmdXml(p.thenAction))
                    .append("</then><else>").append(cmdXml(p.elseAction)).append("</else></trigger>");
        }
        return b.append("</d2d></triggers>").toString();
    }

    /** An if step that compares a node's status, as GetAllD2D lists it: the block's leading and, then the status. */
    static String conditionXml(String[] c) {
        return c == null ? "" : "<and /><status id=\"" + x(c[1]) + "\" node=\"" + x(c[0]) + "\" op=\"" + x(c[2])
                + "\"><val uom=\"100\" prec=\"0\">" + x(c[3]) + "</val></status>";
    }

    /** A then/else step that sends a command to a node, as GetAllD2D lists it ({node, command} or null). */
    static String cmdXml(String[] action) {
        return action == null ? "" : "<cmd id=\"" + action[1] + "\" node=\"" + x(action[0]) + "\"></cmd>";
    }

    String varDefsXml(int type) {
        StringBuilder b = new StringBuilder("<CList type=\"" + (type == 1 ? "VAR_INT" : "VAR_STATE") + "\">");
        for (Var v : vars.values()) {
            if (v.type == type) b.append("<e id=\"").append(v.id).append("\" name=\"").append(x(v.name)).append("\"/>");
        }
        return b.append("</CList>").toString();
    }

    static String varXml(Var v) {
        return "<var type=\"" + v.type + "\" id=\"" + v.id + "\"><init>" + v.init + "</init><prec>" + v.prec
                + "</prec><val>" + v.val + "</val><ts>" + time(v.ts, "yyyyMMdd HH:mm:ss") + "</ts></var>";
    }

    String varsXml(int type) {
        StringBuilder b = new StringBuilder("<vars>");
        for (Var v : vars.values()) if (v.type == type) b.append(varXml(v));
        return b.append("</vars>").toString();
    }

    String resourcesXml() {
        StringBuilder b = new StringBuilder("<NetConfig>");
        for (NetResource r : resources.values()) {
            b.append("<NetRule><id>").append(r.id).append("</id><name>").append(x(r.name)).append("</name>")
                    .append("<isModifiable>true</isModifiable><ControlInfo><protocol>http</protocol><host>").append(x(r.host))
                    .append("</host><port>").append(r.port).append("</port><timeout>500</timeout><method>").append(r.method)
                    .append("</method><path>").append(x(r.path)).append("</path><mode>C Escaped</mode>")
                    .append("<useSNI>false</useSNI><encodeURLs>false</encodeURLs></ControlInfo></NetRule>");
        }
        return b.append("</NetConfig>").toString();
    }

    /** The raw resource file that SOAP GetSysConf returns for /CONF/NET/<id>.RES. */
    String resourceFile(int id) {
        NetResource r = resources.get(id);
        if (r == null) return null;
        return r.method + " " + r.path + " HTTP/1.1\r\nHost: " + r.host + ":" + r.port + "\r\n"
                + "User-Agent: hub-stand-in\r\n\r\n";
    }

    /** Responders of a scene for one controller (the scene's own address: the hub), with their link settings. */
    String linksXml(String group, String controller) {
        Node g = nodes.get(group);
        if (g == null || !g.kind.equals("group") || !group.equals(controller) && !Integer.valueOf(16).equals(g.members.get(controller))) return null;
        StringBuilder b = new StringBuilder("<group id=\"").append(x(group)).append("\"><ctl id=\"").append(x(controller)).append("\"/>");
        for (Map.Entry<String, Integer> m : g.members.entrySet()) {
            if (m.getValue() != 32) continue;
            Node n = nodes.get(m.getKey());
            boolean dimmer = n != null && n.props.containsKey("OL");
            int[] lv = g.levels.getOrDefault(m.getKey(), new int[] {255, 28});
            b.append("<link node=\"").append(x(m.getKey())).append("\" type=\"default\" valterio=\"")
                    .append(dimmer ? "I_DIMMER" : "I_RELAY").append("\"><p id=\"OL\"><val uom=\"100\" prec=\"0\">")
                    .append(lv[0]).append("</val></p>");
            if (dimmer) b.append("<p id=\"RR\"><val uom=\"25\" prec=\"0\">").append(lv[1]).append("</val></p>");
            b.append("</link>");
        }
        return b.append("</group>").toString();
    }

    // ---------------------------------------------------------------- events

    private static String propEvent(Node n, Prop p) {
        return "<control>" + x(p.id) + "</control><action uom=\"" + x(p.uom) + "\" prec=\"" + p.prec + "\">"
                + x(p.value) + "</action><node>" + x(n.address) + "</node><eventInfo></eventInfo><fmtAct>"
                + x(formatted(p)) + "</fmtAct>";
    }

    private void emitProp(Node n, Prop p) {
        events.accept(propEvent(n, p));
    }

    private void emitProgram(Program p) {
        String s = ("true".equals(p.status) ? "2" : "false".equals(p.status) ? "3" : "1")
                + ("then".equals(p.running) ? "2" : "else".equals(p.running) ? "3" : "1");
        StringBuilder info = new StringBuilder("<id>").append(p.id).append("</id><s>").append(s).append("</s>")
                .append(p.enabled ? "<on/>" : "<off/>").append(p.runAtStartup ? "<rr/>" : "<nr/>");
        // As the app's EventHandler reads them: <r> the last finish time, <f> the last run time.
        if (p.lastFinish != null) info.append("<r>").append(time(p.lastFinish, "yyMMdd HH:mm:ss")).append("</r>");
        if (p.lastRun != null) info.append("<f>").append(time(p.lastRun, "yyMMdd HH:mm:ss")).append("</f>");
        events.accept("<control>_1</control><action>0</action><node>" + p.id + "</node><eventInfo>" + info
                + "</eventInfo>");
    }

    private void emitVar(Var v, boolean init) {
        events.accept("<control>_1</control><action>" + (init ? 7 : 6) + "</action><node></node><eventInfo>"
                + "<var type=\"" + v.type + "\" id=\"" + v.id + "\"><id>" + v.id + "</id><val>" + v.val + "</val><init>"
                + v.init + "</init><prec>" + v.prec + "</prec><ts>" + time(v.ts, "yyyyMMdd HH:mm:ss") + "</ts></var></eventInfo>");
    }

    /** Current status of every device, as sent to a subscriber right after it subscribes. */
    List<String> snapshot() {
        List<String> l = new ArrayList<>();
        for (Node n : nodes.values()) {
            if (n.kind.equals("node")) for (Prop p : n.props.values()) l.add(propEvent(n, p));
        }
        return l;
    }

    private void set(Node n, String id, long value) {
        Prop p = n.props.get(id);
        if (p == null) return;
        String v = String.valueOf(value);
        boolean changed = !v.equals(p.value);
        p.value = v;
        if (changed) emitProp(n, p);
    }

    // ---------------------------------------------------------------- commands

    /**
     * REST node command. args are the path parts after the command ([value[, uom]]), query the
     * named parameters (<id>.uom<uom>=<value>; each sets that status's value and uom). Returns the HTTP status.
     */
    int nodeCommand(String address, String cmd, List<String> args, Map<String, String> query) {
        Node n = nodes.get(address);
        if (n == null || n.kind.equals("folder")) return 404;
        if (n.kind.equals("group")) return sceneCommand(n, cmd);
        boolean dimmer = n.props.containsKey("OL");
        Long value = args.isEmpty() ? null : Long.valueOf((long) Double.parseDouble(args.get(0)));
        String uom = args.size() > 1 ? args.get(1) : null;
        switch (cmd) {
            case "DON":
                long level = !dimmer ? 255 : value == null ? Long.parseLong(n.props.get("OL").value)
                        : "51".equals(uom) ? Math.round(value * 255 / 100.0) : value;
                set(n, "ST", Math.max(0, Math.min(255, level)));
                break;
            case "DFON":
                set(n, "ST", 255);
                break;
            case "DOF":
            case "DFOF":
                set(n, "ST", 0);
                break;
            case "BRT":
            case "DIM":
                if (!dimmer) return 404;
                set(n, "ST", Math.max(0, Math.min(255, n.st() + ("BRT".equals(cmd) ? 8 : -8))));
                break;
            case "QUERY":
                for (Prop p : n.props.values()) emitProp(n, p);
                break;
            case "BEEP":
            case "BMAN":
            case "SMAN":
                break;
            case "SETSP":
                if (query.isEmpty()) return 404;
                break;
            default:
                if (!n.props.containsKey(cmd) || (value == null && query.isEmpty())) return 404;
                if (value != null) set(n, cmd, value);
        }
        for (Map.Entry<String, String> q : query.entrySet()) {
            String id = q.getKey().contains(".") ? q.getKey().substring(0, q.getKey().indexOf('.')) : q.getKey();
            if (id.isEmpty()) id = cmd;
            int u = q.getKey().indexOf(".uom");
            if (u > 0 && n.props.containsKey(id)) n.props.get(id).uom = q.getKey().substring(u + 4);
            try {
                set(n, id, (long) Double.parseDouble(q.getValue()));
            } catch (NumberFormatException e) {
                return 400;
            }
        }
        return 200;
    }

    private int sceneCommand(Node g, String cmd) {
        for (Map.Entry<String, Integer> m : g.members.entrySet()) {
            Node n = nodes.get(m.getKey());
            if (n == null || !n.props.containsKey("ST") || !n.enabled) continue;
            int[] lv = g.levels.getOrDefault(m.getKey(), new int[] {255, 28});
            switch (cmd) {
                case "DON": set(n, "ST", m.getValue() == 16 ? 255 : lv[0]); break;
                case "DFON": set(n, "ST", 255); break;
                case "DOF":
                case "DFOF": set(n, "ST", 0); break;
                case "BRT":
                case "DIM":
                    if (n.props.containsKey("OL")) set(n, "ST", Math.max(0, Math.min(255, n.st() + ("BRT".equals(cmd) ? 8 : -8))));
                    break;
                default: return 404;
            }
        }
        return 200;
    }

    int programCommand(String id, String cmd) {
        Program p = programs.get(id);
        if (p == null) return 404;
        switch (cmd) {
            case "run":
            case "runIf":
                return runBranch(p, "true".equals(p.status) || "unknown".equals(p.status));
            case "runThen": return runBranch(p, true);
            case "runElse": return runBranch(p, false);
            case "stop": p.running = "idle"; break;
            case "enable": p.enabled = true; break;
            case "disable": p.enabled = false; break;
            case "enableRunAtStartup": p.runAtStartup = true; break;
            case "disableRunAtStartup": p.runAtStartup = false; break;
            default: return 404;
        }
        emitProgram(p);
        return 200;
    }

    private int runBranch(Program p, boolean then) {
        if (p.folder) return 404;
        p.status = then ? "true" : "false";
        p.running = then ? "then" : "else";
        p.lastRun = new Date();
        emitProgram(p);
        String[] action = then ? p.thenAction : p.elseAction;
        if (action != null) nodeCommand(action[0], action[1], new ArrayList<>(), new LinkedHashMap<>());
        timer.schedule(() -> {
            synchronized (HubModel.this) {
                if (p.running.equals(then ? "then" : "else")) {
                    p.running = "idle";
                    p.lastFinish = new Date();
                    emitProgram(p);
                }
            }
        }, 1, TimeUnit.SECONDS);
        return 200;
    }

    /** /rest/vars/set|init/<type>/<id>/<value>. */
    int varCommand(String op, int type, int id, long value) {
        Var v = vars.get(type + ":" + id);
        if (v == null) return 404;
        if (op.equals("set")) v.val = value;
        else if (op.equals("init")) v.init = value;
        else return 404;
        v.ts = new Date();
        emitVar(v, op.equals("init"));
        return 200;
    }

    int runResource(int id) {
        NetResource r = resources.get(id);
        if (r == null) return 404;
        r.runCount++;
        return 200;
    }

    // ---------------------------------------------------------------- tree changes (SOAP)

    /**
     * Applies a tree-changing SOAP action and, when it succeeds, sends a "_3" (node changed) event:
     * action EN for SetNodeEnabled (the only one the app names), otherwise the SOAP action name;
     * node the changed address; eventInfo the call's parameters. Returns the HTTP status.
     */
    int treeAction(String action, Map<String, String> a) {
        int code = applyTree(action, a);
        if (code == 200) {
            StringBuilder info = new StringBuilder();
            for (Map.Entry<String, String> e : a.entrySet()) {
                info.append('<').append(e.getKey()).append('>').append(x(e.getValue())).append("</").append(e.getKey()).append('>');
            }
            String node = a.containsKey("node") ? a.get("node") : a.get("id");
            events.accept("<control>_3</control><action>" + ("SetNodeEnabled".equals(action) ? "EN" : action)
                    + "</action><node>" + x(node) + "</node><eventInfo>" + info + "</eventInfo>");
        }
        return code;
    }

    private int applyTree(String action, Map<String, String> a) {
        String id = a.get("id");
        String name = a.get("name");
        Node n = id == null ? null : nodes.get(id);
        switch (action) {
            case "AddFolder":
            case "AddGroup": {
                if (id == null || name == null || nodes.containsKey(id)) return 400;
                Node f = new Node(action.equals("AddFolder") ? "folder" : "group", id, name);
                if (f.kind.equals("group")) {
                    f.flag = a.getOrDefault("flag", "4").equals("4") ? "132" : a.get("flag");
                    f.nodeDefId = "InsteonDimmer";
                }
                add(f);
                return 200;
            }
            case "RenameFolder":
            case "RenameGroup":
            case "RenameNode":
                if (n == null || name == null || !n.kind.equals(kindOf(action))) return 404;
                n.name = name;
                return 200;
            case "RemoveFolder":
            case "RemoveGroup":
            case "RemoveNode": {
                if (n == null || !n.kind.equals(kindOf(action))) return 404;
                nodes.remove(id);
                for (Node o : nodes.values()) {
                    if (id.equals(o.parent)) o.parent = n.parent;
                    o.members.remove(id);
                    o.levels.remove(id);
                }
                return 200;
            }
            case "MoveNode": {
                Node g = name == null ? null : nodes.get(name);
                if (n == null || g == null || !g.kind.equals("group") || !n.kind.equals("node")) return 404;
                if (!"16".equals(a.get("flag")) && !"32".equals(a.get("flag"))) return 400;
                boolean controller = "16".equals(a.get("flag"));
                g.members.put(id, controller ? 16 : 32);
                if (controller) g.levels.remove(id);
                else g.levels.putIfAbsent(id, new int[] {255, 28});
                return 200;
            }
            case "RemoveFromGroup": {
                Node g = name == null ? null : nodes.get(name);
                if (g == null || !g.kind.equals("group") || g.members.remove(id) == null) return 404;
                g.levels.remove(id);
                return 200;
            }
            case "SetNodeEnabled": {
                Node d = nodes.get(a.get("node"));
                if (d == null || !d.kind.equals("node")) return 404;
                d.enabled = !"0".equals(a.get("flag")) && !"false".equalsIgnoreCase(a.get("flag"));
                return 200;
            }
            case "SetParent": {
                Node d = nodes.get(a.get("node"));
                String parent = a.get("parent");
                if (d == null) return 404;
                if (parent != null && !parent.isEmpty()) {
                    Node f = nodes.get(parent);
                    if (f == null || !f.kind.equals("folder") || f == d) return 404;
                    d.parent = parent;
                } else {
                    d.parent = null;
                }
                return 200;
            }
            default:
                return 0;
        }
    }

    private static String kindOf(String action) {
        return action.endsWith("Folder") ? "folder" : action.endsWith("Group") ? "group" : "node";
    }
}
