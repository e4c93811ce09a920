/*
 * Defines content URIs for joined queries and a shared UriMatcher that turns incoming provider
 * URIs into integer codes. Each join URI appends one path segment to the base URI from
 * app.isy.database.DatabaseContract. The matcher registers each table twice, once as a bare
 * collection path and once with a numeric row-id segment, and then registers the join paths. A
 * query URI built from one of the constants here resolves to the code registered under the same
 * segment text. Both the constants and the matcher are static and are created once, when the class
 * is first loaded.
 */
package app.model;

import android.content.UriMatcher;
import android.net.Uri;

public class DatabaseContract {

    /**
     * Each constant's last segment must be spelled exactly like a join path registered in the
     * static block below. For example, JOIN_NETWORKS_URI ends in the segment that the matcher maps
     * to 3003. Renaming one side without the other makes match return NO_MATCH.
     */
    public static final Uri JOIN_NETWORKS_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_HUB_NETWORK_RELATIONS_JOIN_NETWORKS");

    public static final Uri JOIN_DEVICES_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_DEVICES_JOIN_NODE_STATUS_RELATIONS");

    public static final Uri PATH_DEVICES_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "PATH_JOIN_DEVICES_JOIN_NODE_STATUS_RELATIONS_AND_SCENE_NODE_RELATIONS");

    /**
     * The mixed-case segment is matched as exact text, so "RAWs" and "raws" are different paths.
     */
    public static final Uri RAWS_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "RAWs");

    public static final Uri DASHBOARD_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_NODE_STATUS_RELATIONS_JOIN_DASHBOARD");

    public static final Uri ACCEPTS_WITHOUT_PARAMS_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_NODE_ACCEPTS_WITHOUT_PARAMS");

    public static final Uri EDITOR_RANGE_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_EDITOR_RANGE_JOIN_EDITOR");

    public static final Uri NLS_NAME_MAPPED_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_NLS_NAME_MAPPED_JOIN_NLS");

    public static final Uri FAVORITES_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_FAVORITES_JOIN_NODE_STATUS_RELATIONS");

    public static final Uri NODE_DEF_ACCEPTS_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_NODE_ACCEPTS_PARAMS_JOIN_NODE_DEF_ACCEPTS");

    public static final Uri ACCEPTS_NAMES_URI
            = Uri.withAppendedPath (app.isy.database.DatabaseContract.baseUri, "JOIN_NODE_ACCEPTS_NAMES");

    /**
     * Filled once in the static initializer and never replaced after that. Callers use match(uri)
     * to pick the table or join for a request.
     */
    public static final UriMatcher URI_MATCHER;
    static {
        // Passing NO_MATCH as the root code makes match return NO_MATCH (-1) for any URI that no
        // addURI call below covers.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // The pattern is the same for every table: the bare path gets one code and the "/#"
        // variant gets the next. The "#" wildcard accepts only a numeric segment, so "networks/12"
        // gives 101, while "networks/abc" matches nothing.
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "networks", 100);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "networks/#", 101);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "hubs", 102);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "hubs/#", 103);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "hub_network_relations", 104);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "hub_network_relations/#", 105);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "devices", 106);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "devices/#", 107);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "scent_node_relation", 108);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "scent_node_relation/#", 109);

        // The table codes are not contiguous, since 110 is never registered. Match results must be
        // compared with these exact numbers, not inferred from their position in the list.
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_status_relations", 111);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_status_relations/#", 112);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "features", 141);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "features/#", 142);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "uoms", 150);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "uoms/#", 151);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "uom_actions", 152);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "uom_actions/#", 153);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_def_accepts", 154);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_def_accepts/#", 155);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "editor_range", 156);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "editor_range/#", 157);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_defs", 158);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_defs/#", 159);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_defs_controls", 160);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_defs_controls/#", 161);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_def_accepts_parameters", 162);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_def_accepts_parameters/#", 163);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "editors", 164);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "editors/#", 165);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls", 166);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls/#", 167);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_node_definitions", 168);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_node_definitions/#", 169);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_status_names", 170);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_status_names/#", 171);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_name_mapped_values", 172);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_name_mapped_values/#", 173);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_command_names", 174);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_command_names/#", 175);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_icons", 176);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_icons/#", 177);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_command_parameter_names", 178);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "nls_command_parameter_names/#", 179);

        // Codes 116 to 119 are registered here after 179, so the numeric order does not follow the
        // order of registration. All codes must stay distinct, or two paths would become
        // indistinguishable in match results.
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "favorites", 116);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "favorites/#", 117);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "portal_accounts", 118);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "portal_accounts/#", 119);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "favorites_accepts_command", 180);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "favorites_accepts_command/#", 181);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "favorites_accepts_command_parameters", 182);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "favorites_accepts_command_parameters/#", 183);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_def_sends", 184);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "node_def_sends/#", 185);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "link_defs", 186);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "link_defs/#", 187);

        URI_MATCHER.addURI("com.telrenix.udmobile.database", "link_def_parameters", 188);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "link_def_parameters/#", 189);

        /* above are for tables, below are for joins */
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_HUB_NETWORK_RELATIONS_JOIN_NETWORKS", 3003);
        // Join paths use the separate 3003–3013 range and have no "/#" variant. This means a join
        // URI carrying a trailing row id does not match.
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_DEVICES_JOIN_NODE_STATUS_RELATIONS", 3004);
        URI_MATCHER.addURI("com.telrenix.udmobile.database",
                "PATH_JOIN_DEVICES_JOIN_NODE_STATUS_RELATIONS_AND_SCENE_NODE_RELATIONS", 3005);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "RAWs", 3006);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_NODE_STATUS_RELATIONS_JOIN_DASHBOARD", 3007);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_NODE_ACCEPTS_WITHOUT_PARAMS", 3008);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_EDITOR_RANGE_JOIN_EDITOR", 3009);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_NLS_NAME_MAPPED_JOIN_NLS", 3010);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_FAVORITES_JOIN_NODE_STATUS_RELATIONS", 3011);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_NODE_ACCEPTS_PARAMS_JOIN_NODE_DEF_ACCEPTS", 3012);
        URI_MATCHER.addURI("com.telrenix.udmobile.database", "JOIN_NODE_ACCEPTS_NAMES", 3013);
    }
    
}
