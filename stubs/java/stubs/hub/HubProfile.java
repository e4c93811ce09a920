// Stand-in for the home-automation hub, for runs and tests (not the real product).
// HubProfile: the profile files (node definitions, editors, link definitions, NLS) the app's
// sync downloads, built from one table of the stand-in's device types.
package stubs.hub;

final class HubProfile {

    /** nodedef id, display name, status ids:editor, accepted commands[:[param id.]editor[? optional][= init from the status of that id][+ next param]], sent commands. */
    private static final String[][] DEFS = {
        {"DimmerLampSwitch_ADV", "Dimmer Lamp Switch", "ST:I_OL,OL:I_OL,RR:I_RR",
            "DON:I_OL?,DOF,DFON,DFOF,BRT,DIM,QUERY,BEEP,OL:I_OL,RR:I_RR", "DON,DOF,DFON,DFOF,BRT,DIM"},
        {"RelayLampSwitch_ADV", "Relay Lamp Switch", "ST:I_ONOFF", "DON,DOF,DFON,DFOF,QUERY,BEEP", "DON,DOF"},
        {"Thermostat", "Thermostat", "ST:I_TEMP_F,CLISPH:I_SP_F,CLISPC:I_SP_F,CLIMD:I_TSTAT_MODE,CLIHUM:I_HUM",
            "CLISPH:I_SP_F=,CLISPC:I_SP_F=,CLIMD:I_TSTAT_MODE=,SETSP:CLISPH.I_SP+CLISPC.I_SP,QUERY", ""},
    };

    /** editor id, uom, min, max, subset, nls; rows of one editor id in a row are its ranges. */
    private static final String[][] EDITORS = {
        {"I_OL", "100", "0", "255", null, null},
        {"I_ONOFF", "100", null, null, "0,255", null},
        {"I_RR", "25", null, null, "0-31", "RR"},
        {"I_TEMP_F", "17", "-40", "150", null, null},
        {"I_SP_F", "17", "40", "95", null, null},
        {"I_SP", "17", "40", "95", null, null},
        {"I_SP", "4", "4", "35", null, null},
        {"I_TSTAT_MODE", "67", null, null, "0-3", "MODE"},
        {"I_HUM", "22", "0", "100", null, null},
    };

    private static final String[][] NAMES = {
        {"ST", "Status"}, {"OL", "On Level"}, {"RR", "Ramp Rate"}, {"CLISPH", "Heat Setpoint"},
        {"CLISPC", "Cool Setpoint"}, {"CLIMD", "Mode"}, {"CLIHUM", "Humidity"}, {"DON", "On"}, {"DOF", "Off"},
        {"DFON", "Fast On"}, {"DFOF", "Fast Off"}, {"BRT", "Brighten"}, {"DIM", "Dim"}, {"QUERY", "Query"},
        {"BEEP", "Beep"}, {"SETSP", "Set Setpoints"},
    };

    static final String NODEDEF_FILE = "nodedefs.xml";
    static final String EDITOR_FILE = "editors.xml";
    static final String LINKDEF_FILE = "linkdefs.xml";
    static final String NLS_FILE = "en_us.txt";

    private HubProfile() {
    }

    static String filesXml(String family) {
        return "<profiles><profile id=\"1\" family=\"" + HubModel.x(family) + "\">"
                + "<files dir=\"nodedef\"><file name=\"" + NODEDEF_FILE + "\"/></files>"
                + "<files dir=\"editor\"><file name=\"" + EDITOR_FILE + "\"/></files>"
                + "<files dir=\"valterio\"><file name=\"" + LINKDEF_FILE + "\"/></files>"
                + "<files dir=\"nls\"><file name=\"" + NLS_FILE + "\"/></files></profile></profiles>";
    }

    /** The body of one profile file, or null when there is no such file. */
    static String file(String dir, String name) {
        switch (dir.toLowerCase()) {
            case "nodedef": return NODEDEF_FILE.equals(name) ? nodeDefs() : null;
            case "editor": return EDITOR_FILE.equals(name) ? editors() : null;
            case "valterio": return LINKDEF_FILE.equals(name) ? linkDefs() : null;
            case "nls": return NLS_FILE.equals(name) ? nls() : null;
            default: return null;
        }
    }

    static String nodeDefs() {
        StringBuilder b = new StringBuilder("<nodeDefs>");
        for (String[] d : DEFS) {
            b.append("<nodeDef id=\"").append(d[0]).append("\" nls=\"").append(d[0]).append("\"><sts>");
            for (String st : d[2].split(",")) {
                String[] s = st.split(":");
                b.append("<st id=\"").append(s[0]).append("\" editor=\"").append(s[1]).append("\"/>");
            }
            b.append("</sts><sends>");
            for (String c : d[4].split(",")) if (!c.isEmpty()) b.append("<cmd id=\"").append(c).append("\"/>");
            b.append("</sends><accepts>");
            for (String c : d[3].split(",")) {
                String[] s = c.split(":");
                b.append("<cmd id=\"").append(s[0]).append("\">");
                for (String p : s.length > 1 ? s[1].split("\\+") : new String[0]) {
                    boolean optional = p.endsWith("?");
                    b.append("<p id=\"").append(p.contains(".") ? p.substring(0, p.indexOf('.')) : "").append("\" editor=\"")
                            .append(p.substring(p.indexOf('.') + 1).replace("?", "").replace("=", "")).append("\"")
                            .append(p.endsWith("=") ? " init=\"" + s[0] + "\"" : "")
                            .append(optional ? " optional=\"T\"" : "").append("/>");
                }
                b.append("</cmd>");
            }
            b.append("</accepts></nodeDef>");
        }
        return b.append("</nodeDefs>").toString();
    }

    static String editors() {
        StringBuilder b = new StringBuilder("<editors>");
        for (int i = 0; i < EDITORS.length; i++) {
            String[] e = EDITORS[i];
            if (i == 0 || !EDITORS[i - 1][0].equals(e[0])) b.append("<editor id=\"").append(e[0]).append("\">");
            b.append("<range uom=\"").append(e[1]).append("\"");
            if (e[2] != null) b.append(" min=\"").append(e[2]).append("\" max=\"").append(e[3]).append("\" prec=\"0\"");
            if (e[4] != null) b.append(" subset=\"").append(e[4]).append("\"");
            if (e[5] != null) b.append(" nls=\"").append(e[5]).append("\"");
            b.append("/>");
            if (i == EDITORS.length - 1 || !EDITORS[i + 1][0].equals(e[0])) b.append("</editor>");
        }
        return b.append("</editors>").toString();
    }

    static String linkDefs() {
        return "<linkdefs><valterio id=\"I_DIMMER\" protocol=\"insteon\" cmd=\"false\">"
                + "<p id=\"OL\" editor=\"I_OL\"><init val=\"255\" uom=\"100\"/></p>"
                + "<p id=\"RR\" editor=\"I_RR\"><init val=\"28\" uom=\"25\"/></p></valterio>"
                + "<valterio id=\"I_RELAY\" protocol=\"insteon\" cmd=\"false\">"
                + "<p id=\"OL\" editor=\"I_ONOFF\"><init val=\"255\" uom=\"100\"/></p></valterio></linkdefs>";
    }

    static String nls() {
        StringBuilder b = new StringBuilder("# NLS of the hub stand-in\n");
        for (String[] d : DEFS) b.append("ND-").append(d[0]).append("-NAME=").append(d[1]).append('\n');
        for (String[] n : NAMES) {
            boolean status = n[0].equals("ST") || n[0].equals("OL") || n[0].equals("RR") || n[0].startsWith("CLI");
            if (status) b.append("ST-").append(n[0]).append("-NAME=").append(n[1]).append('\n');
            if (!n[0].equals("ST") && !n[0].equals("CLIHUM")) b.append("CMD-").append(n[0]).append("-NAME=").append(n[1]).append('\n');
        }
        String[] modes = {"Off", "Heat", "Cool", "Auto"};
        for (int i = 0; i < modes.length; i++) b.append("MODE-").append(i).append('=').append(modes[i]).append('\n');
        for (int i = 0; i <= 31; i++) b.append("RR-").append(i).append('=').append(i).append('\n');
        return b.toString();
    }
}
