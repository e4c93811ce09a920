/*
 * Builds the SQL text that lists devices together with their main status, localized icons, child
 * count and on/off command count, optionally limited to the members of scenes. Each clause is
 * built as a separate string, then all are concatenated in a fixed order: select list, FROM, then
 * the LEFT JOINs. The returned text ends after the last join, with no WHERE or ORDER BY clause and
 * no ? placeholders.
 */
package app.provider.query;

public class DeviceQueryBuilder {

    /**
     * isSceneQuery is a boxed Boolean that is unboxed in both ternaries, so passing null throws
     * NullPointerException.
     */
    public String buildDeviceQuery(Boolean isSceneQuery) {

        // In scene mode, rows come from scene_node_relations, so a device appears once per
        // relation row. The relation's ignore flag and its _id are then added as extra columns.
        String sceneQuery = isSceneQuery
                ? "FROM scene_node_relations LEFT JOIN devices ON devices._id = scene_node_relations.device_id "
                : "FROM devices ";

        String sceneColumns = isSceneQuery
                ? ", scene_node_relations.ignore, scene_node_relations._id AS SCENE_NODE_RELATIONS_ID "
                : "";

        String selectColumns = "SELECT " +
                "devices._id, " +
                "devices.hub_id, " +
                "devices.node_name, " +
                "devices.node_address, " +
                "devices.app_node_type, " +
                "devices.device_hide, " +
                "devices.family, " +
                "devices.family_instance, " +
                "devices.parent_node, " +
                "devices.parent_address, " +
                "devices.enabled_in_isy, " +
                "devices.node_def_id, " +
                "devices.main_control_name, " +
                "CHILD_TABLE.COUNT" + ", " +
                "CMD_TABLE.CMD_COUNT" + ", " +
                "node_status_relations.action_string, " +
                "node_status_relations.value, " +
                "node_status_relations.formatted, " +
                "nls_node_def.icon, " +
                "nls_node_def_nls_icons.icon AS NODE_DEF_NLS_ICON" + " " +
                sceneColumns + " ";

        // Matching action_string to main_control_name picks only the status for the device's main
        // control. Because this is a LEFT JOIN, devices without that status still appear, with
        // null status columns.
        String nodeStatusJoin = "LEFT JOIN node_status_relations ON node_status_relations.device_id = devices._id" +
                " AND node_status_relations.action_string = devices.main_control_name ";


        // Only the EN/US NLS row for the device's hub, family and instance is joined. Both the
        // nls_node_def join and the icon join key on nls._id, so this join must stay earlier in
        // the text.
        String mainControlNameJoin =
                "LEFT JOIN nls" +
                        " ON nls.hub_id" +
                        " = devices.hub_id" +
                        " AND nls.family_enum_id" +
                        " = devices.family" +
                        " AND nls.instance" +
                        " = devices.family_instance" +
                        " AND nls.language_code" +
                        " = 'EN'" +
                        " AND nls.country_code" +
                        " = 'US" +
                        "' ";

        String nlsNodeDefJoin =
                "LEFT JOIN nls_node_def" +
                        " ON nls_node_def.nls_id" +
                        " = nls._id" +
                        " AND nls_node_def.node_def_id" +
                        " = devices.node_def_id ";

        String nodeDefJoin =
                "LEFT JOIN node_defs" +
                        " ON node_defs.hub_id" +
                        " = devices.hub_id" +
                        " AND ( node_defs.family_enum_id" +
                        " = devices.family" +
                        " AND node_defs.instance" +
                        " = devices.family_instance" +
                        " AND node_defs.node_def_id" +
                        " = devices.node_def_id" +
                        " ) ";

        String nodeDefNlsJoin =
                "LEFT JOIN nls_node_def_nls_icons" +
                        " ON nls_node_def_nls_icons.nls_id" +
                        " = nls._id" +
                        " AND nls_node_def_nls_icons.node_def_nls" +
                        " = node_defs.node_def_nls ";

        // CHILD_TABLE counts devices per parent_address and hub_id, and joining it on the device's
        // own node_address gives the number of its children. For example, two hub-1 devices with
        // parent_address "A" give COUNT 2 on the row whose node_address is "A"; a device with no
        // children gets null, not 0.
        String childCountJoin = "LEFT JOIN ( SELECT devices._id, " +
                "devices.parent_address, " +
                "devices.hub_id, " +
                "COUNT( devices._id ) AS COUNT FROM " +
                "devices" +
                " GROUP BY devices.parent_address, devices.hub_id) AS CHILD_TABLE" +
                " ON CHILD_TABLE.parent_address = devices.node_address AND CHILD_TABLE.hub_id = devices.hub_id ";

        // CMD_TABLE counts DON and DOF entries per node definition and joins on node_defs._id, so
        // it needs node_defs joined earlier. It yields null when a definition accepts neither
        // command.
        String commandExistsJoin = "LEFT JOIN ( SELECT node_def_accepts.node_def_id, " +
                "COUNT( node_def_accepts.cmd_id ) AS CMD_COUNT FROM " +
                "node_def_accepts WHERE node_def_accepts.cmd_id = 'DON' OR " +
                "node_def_accepts.cmd_id = 'DOF'" +
                " GROUP BY node_def_accepts.node_def_id ) AS CMD_TABLE" +
                " ON CMD_TABLE.node_def_id = node_defs._id ";

        return selectColumns + sceneQuery
                + nodeStatusJoin + mainControlNameJoin + nlsNodeDefJoin
                + nodeDefJoin + nodeDefNlsJoin + childCountJoin
                + commandExistsJoin;

    }
}
