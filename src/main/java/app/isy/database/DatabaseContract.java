/*
 * Defines the content URIs and fixed column projections that callers use to address the app's
 * local tables. The root URI is parsed once, and every nested class builds its own URI by
 * appending one path segment to it, so changing the root moves every table URI at once. Each
 * nested class implements BaseColumns, which gives it the shared _ID constant for the "_id"
 * primary key column. Three of the classes also carry a column-name array that callers can pass as
 * a projection when they query that table.
 */
package app.isy.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class DatabaseContract {
    /**
     * This is the root of every table URI below. Its authority must match the one a content
     * provider registers, or the resolver cannot route queries made on these URIs.
     */
    public static final Uri baseUri = Uri.parse("content://com.telrenix.udmobile.database");

    public static final class HubColumns implements BaseColumns {
        /**
         * withAppendedPath adds the segment after a slash, so this yields the root URI followed by
         * /hubs. Each sibling class below follows the same pattern with its own segment.
         */
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "hubs");
    }

    public static final class HubNetworkRelationColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "hub_network_relations");
    }

    public static final class NetworkColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "networks");
    }

    public static final class DeviceColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "devices");
        /**
         * Column order here fixes each column's index in a cursor queried with this projection:
         * _ID is index 0 and last_update_time is index 13, fourteen columns in all. Adding or
         * reordering entries shifts any index that is computed from position.
         */
        public static final String[] deviceProjection = {
                BaseColumns._ID,
                "hub_id",
                "node_address",
                "node_name",
                "app_node_type",
                "family",
                "family_instance",
                "parent_address",
                "parent_node",
                "main_control_name",
                "enabled_in_isy",
                "device_hide",
                "node_def_id",
                "last_update_time"
        };
    }

    public static final class SceneNodeRelationColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "scent_node_relation");
    }

    public static final class NodeStatusRelationColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "node_status_relations");
        /**
         * Eleven columns, with _ID at index 0 and col_sequence at index 10. device_id and
         * action_string together select which status of which device a row holds, and the queries
         * elsewhere in this code filter or join on exactly these two columns.
         */
        public static final String[] nodeStatusProjection = {
                BaseColumns._ID,
                "hub_id",
                "device_id",
                "action_string",
                "value",
                "uom",
                "precision",
                "formatted",
                "hide",
                "last_update_time",
                "col_sequence"
        };
    }

    public static final class ValteRioColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "link_defs");
    }

    public static final class ValteRioParameterColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "link_def_parameters");
    }

    public static final class PortalAccountColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "portal_accounts");
    }

    public static final class EditorColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "editors");
    }

    public static final class EditorRangeColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "editor_range");
    }

    public static final class NodeDefColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "node_defs");
    }

    public static final class NlsColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "nls");
    }

    public static final class NlsNodeDefinitionColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "nls_node_definitions");
    }

    public static final class NlsIconColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "nls_icons");
    }

    public static final class NlsCommandParameterNameColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "nls_command_parameter_names");
    }

    public static final class NlsStatusNameColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "nls_status_names");
    }

    public static final class NlsCommandNameColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "nls_command_names");
    }

    public static final class NlsNameMappedValueColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "nls_name_mapped_values");
    }

    public static final class NodeDefControlColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "node_defs_controls");
    }

    public static final class UomColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "uoms");
    }

    public static final class UomActionColumns implements BaseColumns{
       public static final Uri contentUri = Uri.withAppendedPath(baseUri, "uom_actions");
    }

    public static final class FeatureColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "features");
    }

    public static final class NodeDefAcceptColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "node_def_accepts");
    }

    public static final class NodeDefSendColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "node_def_sends");
    }

    public static final class NodeDefAcceptsParameterColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "node_def_accepts_parameters");
    }

    public static final class FavoriteColumns implements BaseColumns {
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "favorites");
        /**
         * Eleven columns with _ID first; device_id, control_id and value are the last three, at
         * indexes 8 to 10 in a cursor that uses this projection.
         */
        public static final String[] favoriteProjection = {
                BaseColumns._ID,
                "parent_id",
                "child_type",
                "list_layout_type",
                "favorite_user_icon_path",
                "favorite_drawable_sql_value",
                "col_sequence",
                "custom_name",
                "device_id",
                "control_id",
                "value"
        };
    }

    public static final class FavoriteAcceptsCommandColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "favorites_accepts_command");
    }

    public static final class FavoriteAcceptsCommandParameterColumns implements BaseColumns{
        public static final Uri contentUri = Uri.withAppendedPath(baseUri, "favorites_accepts_command_parameters");
    }

}
