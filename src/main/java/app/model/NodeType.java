/*
 * Lists the node kinds with their numeric type id, a string resource for the title, and an
 * optional string value. Only Device, Scene and Node_Folder carry a value ("1", "2", "3"); every
 * other constant holds null. fromId turns a stored numeric id back into a constant.
 */
package app.model;

import com.telrenix.udmobile.R;

public enum NodeType {
    Hub_Folder                 (2L,   R.string.system_isy994i, null),
    Device                      (100L,  R.string.device,         "1"),
    Scene                       (102L,  R.string.scene,          "2"),
    Program                      (103L,  R.string.program,          null),
    StateVariable               (104L,  R.string.state_variable,   null),
    IntegerVariable             (105L,  R.string.integer_variable, null),
    Node_Folder                (106L,  R.string.folder,           "3"),
    Program_Folder              (108L,  R.string.programs_folder,  null),
    Network_Resource            (109L,  R.string.network_resource, null);

    public final long id;
    public final int titleResId;
    public final String value;

    NodeType (long type, int nameHR, String value) {
        this.id = type;
        this.titleResId = nameHR;
        this.value = value;
    }

    /**
     * Scans values() linearly and returns the first constant whose id equals the argument. An
     * unknown id returns null: fromId(101) gives null, because no constant uses 101.
     */
    public static NodeType fromId (long id) {
        final NodeType[] workingValues = values();
        for (NodeType entry : workingValues) {
            if (id == entry.id) {
                return entry;
            }
        }
        return null;
    }

}
