package app.model;

/**
 * The hub's node families. id is the family number the hub uses in /rest/nodes and
 * /rest/profiles/family/&lt;id&gt;/..., and the value stored in the family and family_enum_id
 * columns (the global NLS is stored as -1). Programs, variables and networking have no hub
 * family; their profiles are read from the app's assets under the ids 1000, 1001 and 1002.
 */
public enum NodeFamily {
    Global       (-1L,   "Global"),
    Insteon      (1L,    "Insteon"),
    Zwave        (4L,    "Z-Wave"),
    Generic      (6L,    "Generic"),
    Node_Servers (10L,   "Node Servers"),
    Programs     (1000L, "Programs"),
    Variables    (1001L, "Variables"),
    Networking   (1002L, "Networking");

    public final long id;
    public final long enumId;
    public final long familyId;
    public final String displayName;
    public final String label;

    NodeFamily(long id, String displayName) {
        this.id = id;
        this.enumId = id;
        this.familyId = id;
        this.displayName = displayName;
        this.label = displayName;
    }

    /** An unknown id returns null. */
    public static NodeFamily fromId(long id) {
        for (NodeFamily family : values()) {
            if (family.id == id) {
                return family;
            }
        }
        return null;
    }

    /** The family_enum_id text of a row; null or a non-number returns null. */
    public static NodeFamily fromEnumId(String enumId) {
        try {
            return fromId(Long.parseLong(enumId.trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** The text of a node's family element, the family number. */
    public static NodeFamily fromString(String text) {
        return fromEnumId(text);
    }

    /** A profile's family attribute: the family number, or the constant's name. */
    public static NodeFamily fromName(String name) {
        for (NodeFamily family : values()) {
            if (family.name().equalsIgnoreCase(name)) {
                return family;
            }
        }
        return fromEnumId(name);
    }
}
