/*
 * Static helpers for Material widgets, theme attributes, favorites and status-name SQL, Firebase
 * Messaging analytics, Firebase component dependency checks and a scene definition sync. The class
 * has no fields, so the methods share no state. The coupling between methods sits in three places.
 * Query builders pair with argument builders whose element order must match the ? placeholders.
 * The resolve* methods all go through resolveTypedValue. detectCycles builds a provider index
 * keyed by Dep and a graph of ComponentNode objects, then removes roots until only cycle members
 * are left.
 */
package app.ui.material.util;

import app.enums.EnumMappings;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import app.editor.model.EditorObject;
import app.editor.parse.EditorLoader;
import app.isy.database.DatabaseContract;
import app.model.NodeFamily;
import app.model.NodeType;
import app.nls.store.NlsObject;
import app.nls.store.NlsSyncer;
import app.node.model.DeviceNode;
import app.nodedef2.NodeDef;
import app.profile.Profile;
import app.sync.nodedef.NodeDefSaver;
import app.util.JoinedColumns;
import c.c.app.isy.events.SyncListener;
import node.accepts.parameter.Parameter;
import sync.tasks.ObjectFetcher;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeUtils;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;
import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.KotlinVersion;

/**
 * Static helpers for theming, views, Firebase components and database queries.
 */
public final class MaterialUtils {

    /**
     * Looks up an attribute in the context's current theme and returns the filled TypedValue, or
     * null when the theme does not define it; every resolve* method below uses this null to choose
     * between its default and an exception.
     */
    public static TypedValue resolveTypedValue(Context context, int resId) {
            TypedValue attr = new TypedValue();

            // Passing true for resolveRefs follows references, so an attribute that points at
            // another attribute or resource comes back resolved rather than as a reference.
            if(context.getTheme().resolveAttribute(resId, attr, true)) {
                return attr;
            }

        return null;
    }

    // Get a boolean theme attribute, or the given default when it is not a boolean.
    public static boolean resolveBoolean(Context context, int resId, boolean value) {
        TypedValue attribute = resolveTypedValue(context, resId);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN. Any other type, for example a color or a
        // dimension stored under the same attribute, is ignored and the caller's default is
        // returned, not coerced.
        if (attribute != null && attribute.type == 18) {
            value = attribute.data != 0;
            return value;
        } else {
            return value;
        }
    }
    // Get the data of a theme attribute that must be set.
    public static int resolveRequiredInt(Context context, int resId, String className) {
        // Unlike resolveIntOrDefault there is no fallback here. A theme without the attribute
        // makes this throw, and the message names both the calling class and the attribute's
        // resource name.
        TypedValue attribute = resolveTypedValue(context, resId);
        if(attribute == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the" + " %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", className, context.getResources().getResourceName(resId)));
        }
        return attribute.data;
    }

    // Get the data of a theme attribute, or the given default.
    public static int resolveIntOrDefault(Context context, int resId, int value) {
        // Returns raw TypedValue.data, whose meaning depends on the attribute type (color,
        // resource id, enum value), so callers must know what kind of attribute they pass.
        TypedValue attribute = resolveTypedValue(context, resId);
        return attribute != null ? attribute.data : value;
    }

    // Get the data of a theme attribute that the view requires.
    public static int resolveViewInt(View view, int resId) {
        // The view's canonical class name only fills the error message; an anonymous view class
        // has no canonical name, so the message would then show "null".
        return resolveRequiredInt(view.getContext(), resId, view.getClass().getCanonicalName());
    }

    /** Whether the font scale is large. */
    public static boolean isLargeFont(Context context) {
        // Both thresholds compare against the user's font scale with >=, so a scale of exactly 1.3
        // counts as large, and any scale that is extra large (2.0 or more) is also large.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /** Whether the font scale is extra large. */
    public static boolean isExtraLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }

    /** Whether the view is laid out right to left. */
    public static boolean isRtl(View view) {
        return View.LAYOUT_DIRECTION_RTL == view.getLayoutDirection();
    }

    /** Step according to the alpha of the color to blend original and overlay colors. */
    public static int compositeColor(int c1, int c2, float alpha) {
        // The overlay's own alpha is scaled by the given factor before compositing. Example: c2
        // fully opaque (alpha 255) and alpha 0.5 give 127.5, rounded to 128, so c2 at alpha 128 is
        // laid over c1. An overlay with alpha 0 leaves c1 unchanged.
        int colorAlpha = Color.alpha(c2);
        alpha *= colorAlpha;
        int alphaRound = Math.round(alpha);
        c2 = ColorUtils.setAlphaComponent(c2, alphaRound);
        // compositeColors takes the foreground first, so c2 is drawn over c1 here.
        return ColorUtils.compositeColors(c2, c1);
    }

    /** Linear interpolation between o1 and o2 by t. */
    public static float lerp(float o1, float o2, float t) {
        // t = 0 gives o1 and t = 1 gives o2; t is not clamped, so values outside 0..1 extrapolate
        // beyond the endpoints.
        return (1.0f - t) * o1 + o2 * t;
    }

    /** Plays the animators together, led by an empty animator that lasts as long as the longest one. */
    public static void playTogetherWithTotalDuration(AnimatorSet set, List<Animator> list) {
        // The total is the largest delay plus duration among the animators. Example: one of 300 ms
        // with a 100 ms delay and one of 350 ms with no delay give 400. An empty list gives a
        // placeholder of 0 ms.
        int size = list.size();
        long totalDuration = 0L;
        for (int index = 0; index < size; index++) {
            Animator animator = list.get(index);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        // A ValueAnimator from 0 to 0 changes nothing visible; it only spans the whole total
        // duration so the set runs until the last animator ends.
        Animator valueAnimator = ValueAnimator.ofInt(0, 0);
        valueAnimator.setDuration(totalDuration);
        // The placeholder is inserted into the caller's own list, so the list must be mutable and
        // will contain one extra element after the call.
        list.add(0, valueAnimator);
        set.playTogether(list);
    }

    /**
     * Maps an integer code to a blend mode. Only 3, 5, 9, 14, 15 and 16 are recognised. Example:
     * 14 yields MULTIPLY, while 7 or any other code returns the mode passed in as the fallback.
     */
    public static PorterDuff.Mode toPorterDuffMode(int i, PorterDuff.Mode mode) {
        switch (i) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return mode;
        }
    }

    /**
     * Picks a drawable from the node type's ordinal, so reordering the NodeType constants changes
     * which icon each type gets. For ordinals without a case, the icon name in text chooses the
     * drawable.
     */
    public static int getIconResource(String text, NodeType type) {
        switch(type.ordinal()) {
            case 0:
                return R.drawable.home_accent;

            case 2:
                return R.drawable.lightbulb_group;

            case 3:
                return R.drawable.program_code_accent;

            case 4:
            case 5:
                return R.drawable.variable_accent;

            case 6:
            case 7:
                return R.drawable.folder_accent;

            case 8:
                return R.drawable.lan_connect_accent;

            // Ordinal 1 and any ordinal above 8 end up here.
            default:
                // A null name gives the emoji bulb icon, while a non-null name that matches no
                // known icon gives the star icon. Example: text "unknown" runs through the whole
                // loop without a match and returns star_accent.
                if(text != null) {
                int[] udiIconEnumValues = EnumMappings.getUdiIconValues();
                int icon = R.drawable.star_accent;

                // The search is linear over every enum value and stops at the first value whose
                // name equals text; the comparison is case-sensitive.
                for (int anUdiIconEnumValues : udiIconEnumValues) {
                    if (text.equals(EnumMappings.getUdiIconName(anUdiIconEnumValues))) {
                        icon = EnumMappings.getUdiIconResource(anUdiIconEnumValues);
                        break;
                    }
                }

                return icon;
                } else {
                    return R.drawable.lightbulb_emoji_accent;
                }

        }
    }

    /**
     * The order of the returned values must follow the placeholders in buildFavoritesQuery.
     * Example: parentId 7 and id 3 give {"7", "2", "3"}, and a null parentId gives {"2", "3"}
     * because that query's parent test uses IS NULL and has no placeholder.
     */
    public static String[] buildQueryArgs(Long parentId, long id) {
        if (parentId != null) {
            String[] args = {String.valueOf(parentId), String.valueOf(2L), String.valueOf(id)};
            return args;
        }
        String[] args = {String.valueOf(2L), String.valueOf(id)};
        return args;
    }

    /**
     * A null parentId selects the IS NULL variant, since = ? never matches NULL in SQL. The _id !=
     * ? test leaves one favorite, chosen by the caller, out of the result.
     */
    public static String buildFavoritesQuery(Long parentId) {
        return buildSelectQuery() + " " + (parentId != null
                ? "WHERE favorites.parent_id = ? AND favorites.child_type=? AND favorites._id != ? "
                : "WHERE favorites.parent_id IS NULL AND favorites.child_type=? AND favorites._id != ? ");
    }

    public static String buildSelectQuery() {
        // Builds the shared SELECT ... FROM used for favorites queries, without a WHERE clause;
        // callers append their own condition. Only the favorites projection is created with false;
        // the two joined tables use true.
        JoinedColumns favorites = new JoinedColumns("favorites", false);

        String pro1 = favorites.columnList(DatabaseContract.FavoriteColumns.favoriteProjection);


        JoinedColumns devices = new JoinedColumns("devices", true);
        String pro2 = devices.columnList(DatabaseContract.DeviceColumns.deviceProjection);

        JoinedColumns statusTable = new JoinedColumns("node_status_relations", true);

        String pro3 = statusTable.columnList(DatabaseContract.NodeStatusRelationColumns.nodeStatusProjection);

        // Besides the table columns, each row carries the DON/DOF command count and two mapped
        // icon columns labelled priority 1 and priority 2. Because every join is LEFT, these
        // columns are NULL when no matching row exists.
        String qry = "SELECT " + pro1 + ", " + pro2 + ", " + pro3 + ", CMD_TABLE.CMD_COUNT, "
                + "nls_node_def.node_def_id AS PRIORITY_2_MAPPED_ICON, "
                + "nls_node_def_nls_icons.icon AS PRIORITY_1_MAPPED_ICON ";
        // Every join is LEFT, so a favorite survives even without a device, status relation or NLS
        // data. NLS rows are restricted to language EN and country US. CMD_TABLE counts, per node
        // definition, how many accepted commands are DON or DOF.
        String from = "FROM favorites LEFT JOIN devices ON devices._id = favorites.device_id "
                + "LEFT JOIN node_status_relations ON node_status_relations._id = favorites.control_id "
                + "LEFT JOIN nls ON nls.hub_id = devices.hub_id AND nls.family_enum_id = devices.family "
                + "AND nls.instance = devices.family_instance AND nls.language_code = 'EN' "
                + "AND nls.country_code = 'US' "
                + "LEFT JOIN nls_node_def ON nls_node_def.nls_id = nls._id "
                + "AND nls_node_def.node_def_id = devices.node_def_id "
                + "LEFT JOIN node_defs ON node_defs.hub_id = devices.hub_id "
                + "AND ( node_defs.family_enum_id = devices.family "
                + "AND node_defs.instance = devices.family_instance "
                + "AND node_defs.node_def_id = devices.node_def_id ) "
                + "LEFT JOIN nls_node_def_nls_icons ON nls_node_def_nls_icons.nls_id = nls._id "
                + "AND nls_node_def_nls_icons.node_def_nls = node_defs.node_def_nls "
                + "LEFT JOIN ( SELECT node_def_accepts.node_def_id, COUNT( node_def_accepts.cmd_id ) AS CMD_COUNT "
                + "FROM node_def_accepts WHERE node_def_accepts.cmd_id = 'DON' OR node_def_accepts.cmd_id = 'DOF' "
                + "GROUP BY node_def_accepts.node_def_id ) AS CMD_TABLE "
                + "ON CMD_TABLE.node_def_id = node_defs._id ";

        return qry + " " + from;
    }

    /**
     * Returns up to three candidate display names for a single node_def_sends row: one specific to
     * the node definition's NLS, one from the same NLS whose node_def_nls is the literal text
     * 'NULL', and one from the global NLS. Choosing among them is left to the caller.
     */
    public static String buildStatusNamesQuery() {

        StringBuilder sb = new StringBuilder("SELECT ");

        sb.append("nls_status_names.name AS ROW_NAME ");
        sb.append(", ");


        sb.append("TABLE_NLS_STATUS_NAMES_NULL.name AS ROW_NAME_NULL ");
        sb.append(", ");
        sb.append("TABLE_NLS_STATUS_GLOBAL.name AS GLOBAL_ROW_NAME ");
        sb.append(" ");

        StringBuilder sb2 = new StringBuilder("FROM node_def_sends ");
        sb2.append("INNER JOIN node_defs ");
        sb2.append("ON node_defs._id = node_def_sends.node_def_id LEFT JOIN nls ");
        sb2.append("ON nls.hub_id = node_defs.hub_id AND nls.family_enum_id = node_defs.family_enum_id ");
        sb2.append("AND nls.instance = node_defs.instance AND nls.language_code = 'EN'  ");
        sb2.append("AND nls.country_code = 'US'  LEFT JOIN nls AS TABLE_NLS_GLOBAL ");
        // The global NLS is the row for the same hub with family_enum_id '-1' and instance '1',
        // again limited to EN/US.
        sb2.append("ON TABLE_NLS_GLOBAL.hub_id = node_defs.hub_id AND TABLE_NLS_GLOBAL.family_enum_id = '-1' ");
        sb2.append("AND TABLE_NLS_GLOBAL.instance = '1' AND TABLE_NLS_GLOBAL.language_code = 'EN'  ");
        sb2.append("AND TABLE_NLS_GLOBAL.country_code = 'US'  LEFT JOIN nls_status_names ");
        sb2.append("ON nls_status_names.status_id = node_def_sends.cmd_id ");
        sb2.append("AND nls_status_names.node_def_nls = node_defs.node_def_nls ");
        sb2.append("AND nls_status_names.nls_id = nls._id ");
        // 'NULL' here is a quoted string, not SQL NULL, so it matches rows that store that text.
        sb2.append("LEFT JOIN nls_status_names AS TABLE_NLS_STATUS_NAMES_NULL ");
        sb2.append("ON TABLE_NLS_STATUS_NAMES_NULL.status_id = node_def_sends.cmd_id ");
        sb2.append("AND TABLE_NLS_STATUS_NAMES_NULL.node_def_nls = 'NULL' ");
        sb2.append("AND TABLE_NLS_STATUS_NAMES_NULL.nls_id = nls._id ");
        // The global lookup accepts either the node definition's own node_def_nls or the 'NULL'
        // text, so it can also return a name when the family-specific NLS lacks one.
        sb2.append("LEFT JOIN nls_status_names AS TABLE_NLS_STATUS_GLOBAL ");
        sb2.append("ON TABLE_NLS_STATUS_GLOBAL.status_id = node_def_sends.cmd_id ");
        sb2.append("AND ( TABLE_NLS_STATUS_GLOBAL.node_def_nls = node_defs.node_def_nls ");
        sb2.append("OR TABLE_NLS_STATUS_GLOBAL.node_def_nls = 'NULL' ) ");
        sb2.append("AND TABLE_NLS_STATUS_GLOBAL.nls_id = TABLE_NLS_GLOBAL._id ");
        sb.append(sb2).append(" ");
        // The single placeholder is the node_def_sends _id; the query takes exactly one bind
        // argument.
        sb.append("WHERE node_def_sends._id = ? ");
        String qry = sb.toString();

        return qry;
    }

    /**
     * Uses the same three-name lookup as buildStatusNamesQuery, keyed by
     * node_status_relations.action_string and reached through the device's NLS and node
     * definition. It also selects action_string itself.
     */
    public static String buildNodeStatusQuery() {

        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("node_status_relations.action_string , ");
        sb.append("nls_status_names.name AS ROW_NAME ");
        sb.append(", ");


        sb.append("TABLE_NLS_STATUS_NAMES_NULL.name AS ROW_NAME_NULL ");
        sb.append(", ");
        sb.append("TABLE_NLS_STATUS_GLOBAL.name AS GLOBAL_ROW_NAME ");
        sb.append(" ");

        StringBuilder sb2 = new StringBuilder("FROM node_status_relations ");
        sb2.append("LEFT JOIN devices ON devices._id = node_status_relations.device_id LEFT JOIN nls ");
        sb2.append("ON nls.hub_id = devices.hub_id AND nls.family_enum_id = devices.family ");
        sb2.append("AND nls.instance = devices.family_instance AND nls.language_code = 'EN'  ");
        sb2.append("AND nls.country_code = 'US'  LEFT JOIN nls AS TABLE_NLS_GLOBAL ");
        sb2.append("ON TABLE_NLS_GLOBAL.hub_id = devices.hub_id AND TABLE_NLS_GLOBAL.family_enum_id = '-1' ");
        sb2.append("AND TABLE_NLS_GLOBAL.instance = '1' AND TABLE_NLS_GLOBAL.language_code = 'EN'  ");
        sb2.append("AND TABLE_NLS_GLOBAL.country_code = 'US'  LEFT JOIN node_defs ");
        sb2.append("ON node_defs.hub_id = devices.hub_id AND ( node_defs.family_enum_id = devices.family ");
        sb2.append("AND node_defs.instance = devices.family_instance ");
        sb2.append("AND node_defs.node_def_id = devices.node_def_id ) LEFT JOIN nls_status_names ");
        sb2.append("ON nls_status_names.status_id = node_status_relations.action_string ");
        sb2.append("AND nls_status_names.node_def_nls = node_defs.node_def_nls ");
        sb2.append("AND nls_status_names.nls_id = nls._id ");
        sb2.append("LEFT JOIN nls_status_names AS TABLE_NLS_STATUS_NAMES_NULL ");
        sb2.append("ON TABLE_NLS_STATUS_NAMES_NULL.status_id = node_status_relations.action_string ");
        sb2.append("AND TABLE_NLS_STATUS_NAMES_NULL.node_def_nls = 'NULL' ");
        sb2.append("AND TABLE_NLS_STATUS_NAMES_NULL.nls_id = nls._id ");
        sb2.append("LEFT JOIN nls_status_names AS TABLE_NLS_STATUS_GLOBAL ");
        sb2.append("ON TABLE_NLS_STATUS_GLOBAL.status_id = node_status_relations.action_string ");
        sb2.append("AND ( TABLE_NLS_STATUS_GLOBAL.node_def_nls = node_defs.node_def_nls ");
        sb2.append("OR TABLE_NLS_STATUS_GLOBAL.node_def_nls = 'NULL' ) ");
        sb2.append("AND TABLE_NLS_STATUS_GLOBAL.nls_id = TABLE_NLS_GLOBAL._id ");
        // No WHERE clause is appended, so as returned this reads every status relation; a caller
        // wanting one row must add its own condition.
        sb.append(sb2);
        String qry = sb.toString();

        return qry;
    }

    /**
     * Returns hub id, family id, family instance and node def id, in that order; any query bound
     * with these arguments must list its placeholders in the same order.
     */
    public static String[] buildNodeArgs(DeviceNode node) {
        String[] args = {String.valueOf(node.hubId),
                String.valueOf(node.family.id),
                String.valueOf(node.familyInstance),
                node.nodeDefId};

        return args;
    }
    /**
     * Order is parameter id, hub id, family, instance; nodeDef.family and nodeDef.instance are
     * passed through as strings without conversion.
     */
    public static String[] buildNodeDefArgs(NodeDef nodeDef, Parameter parameter) {
        String[] args = {String.valueOf(parameter.parameterId),
                String.valueOf(nodeDef.hubId),
                nodeDef.family,
                nodeDef.instance};

        return args;
    }



    /**
     * Reuses the full favorites select and adds one placeholder for the favorite's _id.
     */
    public static String buildFavoriteByIdQuery() {
        return buildSelectQuery() + " WHERE favorites._id = ? ";
    }
    /**
     * Turns an operator code into display text. Comparison codes become symbols and assignment
     * codes become compound operators. Example: "GE" becomes ">=", "RDM=" becomes "= Random", and
     * an unknown code such as "FOO" comes back unchanged.
     */
    public static String getOperatorSymbol(String value) {
        // A null code yields a visible error string rather than throwing, so callers can always
        // render the result.
        if(value == null) {
            return "(ERROR op is null)";
        }

        switch(value) {
            case "GT":
                return ">";
            case "LT":
                return "<";
            case "EQ":
                return "=";
            case "GE":
                return ">=";
            case "LE":
                return "<=";
            case "IS":
                return "is";
            case "ISNOT":
                return "is not";

            case "OR=":
                return "|=";
            case "MUL=":
                return "*=";
            case "DIV=":
                return "/=";
            case "INIT":
                return "Initialize to";
            case "ADD=":
                return "+=";
            case "SUB=":
                return "-=";
            case "AND=":
                return "&=";
            case "REM=":
                return "%=";
            case "XOR=":
                return "^=";
            case "RDM=":
                return "= Random";

            default:
                return value;
        }
    }

    public static void setInterpolation(View view, float value) {
        // Sets the elevation of a MaterialShapeDrawable background; any other background is left
        // alone.
        MaterialShapeUtils.setElevation(view, value);

    }

    // Sums the elevations of all parent views when the elevation overlay is enabled.
    public static void updateElevationFromParents(View view, MaterialShapeDrawable materialShapeDrawable) {
        MaterialShapeUtils.setParentAbsoluteElevation(view, materialShapeDrawable);

    }


    /**
     * Index 0 gives a rounded corner and 1 gives a cut corner. Any other index, negative ones
     * included, also gives a rounded corner, so bad input never throws.
     */
    public static CornerTreatment createCornerTreatment(int index) {
        switch(index) {
            case 0:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }



    }

    /**
     * Only a "from" value beginning with /topics/ is treated as a topic; a direct sender id or a
     * missing key returns null.
     */
    public static String getTopic(Bundle bundle) {
        String from = bundle.getString("from");
        return from != null && from.startsWith("/topics/") ? from : null;
    }

    /** Downloads the node definitions, editors and NLS of the scenes and stores them. */
    public static void syncSceneDefinitions(Context context, SyncListener listener, Long hubId, long syncId) {
        // hubId is unboxed here, so a null hubId throws NullPointerException before any progress
        // is reported.
        long hubIdValue = hubId;
        NodeFamily family = NodeFamily.Generic;
        String familyId = String.valueOf(6L);
        Profile profile = new Profile(hubIdValue, familyId, "1");
        long progressHubId = hubId;
        // The listener must actually be a SyncDialogueActivity.SyncDialogueCallback, or this cast
        // throws ClassCastException.
        SyncListener callback = (SyncDialogueActivity.SyncDialogueCallback) listener;
        callback.onProgress(progressHubId, "Getting Node Definition Objects for : Scenes ");
        // The three steps run one after another on the calling thread: node definitions are
        // fetched and saved, then editors, then NLS text. All three use the same profile (hub,
        // family id "6", instance "1") and the same syncId, and each step is preceded by a
        // progress message.
        NodeDefSaver.create(context, new ObjectFetcher().loadNodeDefs(context, profile, callback, hubId, "SceneNodeDefXML.xml"), syncId, callback, profile)
                .saveNodeDefs();
        callback.onProgress(hubId, "Getting Editor Objects for : Scenes ");
        ArrayList<EditorObject> editors = new ObjectFetcher().loadEditors(context, profile, callback, hubId, "SceneEditorXML.xml");
        EditorLoader.loadEditors(context, hubId, editors, syncId, callback, profile);
        callback.onProgress(hubId, "Getting NLS Objects for : Scenes ");
        ArrayList<NlsObject> nlsObjects = new ObjectFetcher().loadNlsObjects(context, profile, callback, hubId, "SceneNlsTXT.txt");
        NlsSyncer.syncNls(context, hubId, nlsObjects, syncId, callback, profile);
    }

    /**
     * Converts a Firebase Messaging bundle into the short analytics keys (_nmid, _nmn, _nt, _nmt,
     * _ndt, _nmc, plus label and message_channel) and logs them under origin "fcm". A null bundle
     * is replaced by an empty one, so all keys are simply left out.
     */
    public static void logFcmEvent(String event, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Bundle params = new Bundle();
        // Campaign id and name are copied whenever present, even when empty. Label and channel use
        // TextUtils.isEmpty, so empty strings are skipped for those two.
        String value = bundle.getString("google.c.a.c_id");
        if (value != null) {
            params.putString("_nmid", value);
        }

        String extra = bundle.getString("google.c.a.c_l");
        if (extra != null) {
            params.putString("_nmn", extra);
        }

        value = bundle.getString("google.c.a.m_l");
        if (!TextUtils.isEmpty(value)) {
            params.putString("label", value);
        }

        value = bundle.getString("google.c.a.m_c");
        if (!TextUtils.isEmpty(value)) {
            params.putString("message_channel", value);
        }

        value = getTopic(bundle);
        if (value != null) {
            params.putString("_nt", value);
        }

        // A timestamp that is not a valid int is logged as a warning and left out; the event is
        // still sent.
        extra = bundle.getString("google.c.a.ts");
        if (extra != null) {
            try {
                params.putInt("_nmt", Integer.parseInt(extra));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e);
            }
        }

        // containsKey is checked first, so an absent key and a null value both lead to no _ndt
        // entry.
        if (bundle.containsKey("google.c.a.udt")) {
            extra = bundle.getString("google.c.a.udt");
        } else {
            extra = null;
        }

        if (extra != null) {
            try {
                params.putInt("_ndt", Integer.parseInt(extra));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e);
            }
        }

        // Notification messages are tagged "display" and all others "data".
        String messageType = true != NotificationParams.isNotification(bundle) ? "data" : "display";

        // The message type is attached only to the receive (_nr) and foreground (_nf) events.
        if ("_nr".equals(event) || "_nf".equals(event)) {
            params.putString("_nmc", messageType);
        }

        if (Log.isLoggable("FirebaseMessaging", 3)) {
            String payload = String.valueOf(params);
            // The builder capacity 37 is the combined length of the two literal pieces, 23 for
            // "Logging to scion event=" and 14 for " scionPayload=". The message is only built
            // when debug logging for the tag is enabled.
            String message = (new StringBuilder(event.length() + 37 + payload.length())).append("Logging to scion event=").append(event).append(" scionPayload=").append(payload).toString();
            Log.d("FirebaseMessaging", message);
        }

        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // With no analytics connector registered in the default FirebaseApp, the event is dropped
        // with a warning instead of throwing.
        AnalyticsConnector analytics = firebaseApp.get(AnalyticsConnector.class);
        if (analytics != null) {
            analytics.logEvent("fcm", event, params);
        } else {
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
        }
    }

    /**
     * Direct-boot deliveries are never treated as enhanced, whatever their extras say. Otherwise
     * the intent qualifies only when the extra google.c.a.e is exactly the string "1".
     */
    public static boolean isEnhancedMessage(Intent intent) {
        if (intent != null && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            return extras != null && "1".equals(extras.getString("google.c.a.e"));
        } else {
            return false;
        }
    }

    public static void applyWindowInsets(View view, ViewUtils.OnApplyWindowInsetsListener listener) {
        // Padding is captured once and handed on together with the listener. Insets are requested
        // at once when attached; otherwise they are requested when the view is attached.
        ViewUtils.doOnApplyWindowInsets(view, listener);

    }

    /**
     * A filter is returned only when both tint and mode are non-null; otherwise null means no tint
     * should be applied.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint != null)
            if (tintMode != null) {
                // The color is picked for the drawable's current state set, with 0 (transparent
                // black) used when the list has no entry for that state.
                int color = tint.getColorForState(drawable.getState(), 0);
                return new PorterDuffColorFilter(color, tintMode);
            }

        return null;
    }

    /**
     * Creates a single-threaded executor with an unbounded queue, so tasks run one at a time in
     * submission order. Each call also registers a JVM shutdown hook for its executor.
     */
    public static ExecutorService createShutdownExecutor(String name) {
        AtomicLong threadCount = new AtomicLong(1L);
        // Threads are named after name plus a running count and run at background priority.
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = Executors.defaultThreadFactory().newThread(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        runnable.run();
                    }
                });
                // Thread names start at name + "1" and count up. The counter belongs to this one
                // executor, so two executors created with the same name produce repeated names.
                thread.setName(name + threadCount.getAndIncrement());
                return thread;
            }
        };
        // Because the queue is unbounded, rejection only happens after shutdown, and with
        // DiscardPolicy such late tasks are dropped without an exception.
        ThreadPoolExecutor.DiscardPolicy policy = new ThreadPoolExecutor.DiscardPolicy();
        // The unconfigurable wrapper hides the ThreadPoolExecutor, so callers cannot cast the
        // result back and change pool size or policy.
        ExecutorService executor = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), threadFactory, policy));
        TimeUnit unit = TimeUnit.SECONDS;
        // On exit the executor is shut down and given 2 seconds to finish; after that, or when
        // interrupted, it is stopped at once.
        Runnable shutdownHook = new Runnable() {
            @Override
            public void run() {
                try {
                    executor.shutdown();
                    if (!executor.awaitTermination(2L, unit)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                }
            }
        };
        // The hook thread is named after the executor, which tells separate executors apart in
        // thread dumps.
        Runtime.getRuntime().addShutdownHook(new Thread(shutdownHook, "Crashlytics Shutdown Hook for " + name));
        return executor;
    }

    /**
     * Both components are set components of LibraryVersion; the context variant also declares a
     * dependency on Context.
     */
    public static Component<?> createVersionComponent(String version, String object) {
        return LibraryVersionComponent.create(version, object);
    }
    public static Component<?> createContextComponent(String version, LibraryVersionComponent.VersionExtractor<Context> provider) {
        return LibraryVersionComponent.fromContext(version, provider);
    }

    /**
     * Combines an animator on the widget's reveal property with a platform circular reveal running
     * from the current reveal radius to the target radius, both played together. The widget must
     * also be a View, because it is cast for ViewAnimationUtils.
     */
    public static Animator createRevealAnimator(CircularRevealWidget view, float cx, float cy, float radius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(
                view,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(cx, cy, radius)}
        );

        // The current RevealInfo supplies the starting radius; the widget must have one set before
        // the call, or this method throws IllegalStateException.
        CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();
        if (revealInfo != null) {
            float startRadius = revealInfo.radius;
            // The center coordinates are truncated to int for the platform animator, while the
            // property animator keeps the float values.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) view, (int) cx, (int) cy, startRadius, radius);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(revealAnimator, circularReveal);
            return animatorSet;
        } else {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
    }

    /** Throws a {@link DependencyCycleException} when the dependencies of the components form a cycle. */
    public static void detectCycles(List<Component<?>> components) {
        // Uses Kahn-style peeling: a node becomes a root once nothing depends on it. Removing a
        // root frees its providers, and whatever cannot be removed lies on or behind a cycle.
        // Example: if A directly injects B and B directly injects A, neither is ever a root,
        // processed stays 0 against a size of 2, and both are reported.
        HashMap map = new HashMap<>(components.size());
        int processed = 0;
        for (Component<?> component : components) {
            ComponentNode node = new ComponentNode(component);
            for (Iterator iterator = component.getProvidedInterfaces().iterator(); iterator.hasNext(); ) {
                Class anInterface = (Class) iterator.next();
                // A component that is not a value component is indexed as a set provider, so many
                // of them may share an interface, while non-set (value) providers of the same
                // interface must be unique.
                boolean isSet = !component.isValue();
                Dep key = new Dep(anInterface, isSet);
                if (!map.containsKey(key)) {
                    map.put(key, new HashSet<>());
                }
                Set providers = (Set) map.get(key);
                // A second non-set provider of an interface that already has one throws
                // immediately, before any cycle check runs.
                if (!providers.isEmpty() && !isSet) {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", anInterface));
                }
                providers.add(node);
            }
        }
        // Link every node to the nodes that provide its dependencies.
        Iterator values = map.values().iterator();
        while (values.hasNext()) {
            for (ComponentNode node : (Set<ComponentNode>) values.next()) {
                for (Dependency dependency : node.component.getDependencies()) {
                    // Dependencies that are not direct injections add no edge and cannot take part
                    // in a cycle.
                    if (!dependency.isDirectInjection()) {
                        continue;
                    }
                    // A dependency is looked up under the same interface and set flag it declares,
                    // so a set dependency never links to a value provider of that interface.
                    Set providers = (Set) map.get(new Dep(dependency.getInterface(), dependency.isSet()));
                    // A dependency with no provider in the list adds no edge and is not an error
                    // here.
                    if (providers == null) {
                        continue;
                    }
                    for (ComponentNode provider : (Set<ComponentNode>) providers) {
                        node.dependencies.add(provider);
                        provider.dependents.add(node);
                    }
                }
            }
        }
        // Each component gets exactly one ComponentNode, shared by every interface it provides, so
        // this set holds one entry per component and processed can be compared with
        // components.size().
        HashSet nodes = new HashSet<>();
        for (Set providers : (Collection<Set>) map.values()) {
            nodes.addAll(providers);
        }
        // The starting roots are the components nothing depends on; removing them first lets their
        // providers become roots in turn.
        HashSet roots = new HashSet<>();
        for (ComponentNode node : (HashSet<ComponentNode>) nodes) {
            if (node.isRoot()) {
                roots.add(node);
            }
        }
        // Remove roots one by one; nodes left over belong to a cycle.
        while (!roots.isEmpty()) {
            // The removal order is arbitrary (set iteration), which is fine because only the count
            // of removed nodes matters.
            ComponentNode node = (ComponentNode) roots.iterator().next();
            roots.remove(node);
            processed++;
            for (ComponentNode dependency : node.dependencies) {
                dependency.dependents.remove(node);
                if (dependency.isRoot()) {
                    roots.add(dependency);
                }
            }
        }
        // Every component was removed, so the graph has no cycle.
        if (processed == components.size()) {
            return;
        }
        // The exception carries the components of the nodes left over, not one ordered cycle path.
        ArrayList cycle = new ArrayList<>();
        for (ComponentNode node : (HashSet<ComponentNode>) nodes) {
            // Only nodes that are still not roots and still linked to providers are reported as the
            // cycle.
            if (!node.isRoot() && !node.dependencies.isEmpty()) {
                cycle.add(node.component);
            }
        }
        throw new DependencyCycleException(cycle);
    }

    /** Key of the provider index: an interface, and whether it is provided as a set. */
    private static final class Dep {
        /**
         * Equality covers both the interface and the set flag, so the same interface provided as a
         * value and as a set gives two separate index keys.
         */
        private final Class<?> anInterface;
        private final boolean set;

        private Dep(Class<?> anInterface, boolean set) {
            this.anInterface = anInterface;
            this.set = set;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Dep) {
                Dep dep = (Dep) o;
                return dep.anInterface.equals(anInterface) && dep.set == set;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the interface hash with the set flag so that the two keys for one interface
            // usually land in different buckets; this stays consistent with equals.
            return 31 * anInterface.hashCode() + (set ? 1 : 0);
        }
    }

    /** A component in the dependency graph, with the nodes it depends on and the nodes that depend on it. */
    private static final class ComponentNode {
        private final Component<?> component;
        private final Set<ComponentNode> dependencies = new HashSet<>();
        private final Set<ComponentNode> dependents = new HashSet<>();

        private ComponentNode(Component<?> component) {
            this.component = component;
        }

        /** A node is a root while no other node depends on it. */
        private boolean isRoot() {
            return dependents.isEmpty();
        }
    }

    /** Returns the Kotlin runtime version, or null when it is not available. */
    public static String getKotlinVersion() {
        try {
            // Reading KotlinVersion.CURRENT fails with NoClassDefFoundError when the Kotlin
            // standard library is absent at run time, which is mapped to null.
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    // Distance between two points.
    public static float distance(float dialCenterX, float dialCenterY, float dialMaxX,
                                 float dialMaxY) {
        // The differences are taken in double before Math.hypot, which avoids intermediate
        // overflow or underflow. Example: (0, 0) to (3, 4) gives 5.
        final double x = dialMaxX - dialCenterX;
        final double y = dialMaxY - dialCenterY;

        return (float) Math.hypot(x, y);
    }

    /** Parses "0"/"false" and "1"/"true"; anything else gives null. */
    public static Boolean parseBoolean(String value) {
        // Matching is exact and case-sensitive, so "TRUE", " 1" or "yes" all give null, as does a
        // null input.
        Boolean result = null;

        if(value != null) {
            switch(value) {
                case "0":
                case "false":
                    result = Boolean.FALSE;
                    break;

                case "1":
                case "true":
                    result = Boolean.TRUE;
                    break;
            }
        }


        return result;
    }

    public static ColorStateList getColorStateListCompat(Context context, TypedArray a, int index) {
        ColorStateList colorStateList;
        label20: {
            // A resource reference is resolved through the context first. Only when there is no
            // reference, or loading gives null, does the code fall back to the TypedArray's own
            // value, which may itself be null.
            if (a.hasValue(index)) {
                int resourceId = a.getResourceId(index, 0);
                if (resourceId != 0) {
                    // Context.getColorStateList resolves theme attributes inside the color list
                    // against the context's theme.
                    colorStateList = context.getColorStateList(resourceId);
                    if (colorStateList != null) {
                        break label20;
                    }
                }
            }

            // Reached when the index has no value, holds a plain color rather than a resource id,
            // or the context lookup returned null.
            colorStateList = a.getColorStateList(index);
        }

        return colorStateList;
    }

    public static ColorStateList getThemedColorStateList(Context context, TintTypedArray t, int index) {
        ColorStateList colorStateList;
        label20: {
            // Same strategy as getColorStateListCompat. The raw TypedArray is used only to detect
            // a resource id, and the fallback goes through the TintTypedArray.
            if (t.getWrappedTypeArray().hasValue(index)) {
                int resourceId = t.getWrappedTypeArray().getResourceId(index, 0);
                if (resourceId != 0) {
                    colorStateList = context.getColorStateList(resourceId);
                    if (colorStateList != null) {
                        break label20;
                    }
                }
            }

            // The wrapper's own getColorStateList is used in the fallback path so its tinting
            // support applies.
            colorStateList = t.getColorStateList(index);
        }

        return colorStateList;
    }

    public static Drawable getDrawableCompat(Context context, TypedArray a, int index) {
        Drawable drawable;
        label20: {
         if (a.hasValue(index)) {
             int resourceId = a.getResourceId(index, 0);
             if (resourceId != 0) {
                 // Loading through AppCompatResources lets AppCompat handle drawable types, such
                 // as vector drawables, that the plain TypedArray may not load on older platforms.
                 drawable = AppCompatResources.getDrawable(context, resourceId);
                 if (drawable != null) {
                     break label20;
                 }
             }
         }

         // Used when the attribute is absent, not a resource reference, or AppCompat returned
         // null; this may also return null.
         drawable = a.getDrawable(index);
        }

        return drawable;

    }

    /** Returns the toolbar's text view that shows the given text, or null. */
    public static TextView findToolbarTextView(Toolbar toolbar, CharSequence text) {
        // Only direct children of the toolbar are searched, and the first matching TextView wins,
        // so two views with equal text return the earlier one in child order.
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            View childAt = toolbar.getChildAt(index);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                // TextUtils.equals compares content and treats two nulls as equal, so a null text
                // matches a TextView whose getText returns null.
                if (TextUtils.equals(textView.getText(), text)) {
                    return textView;
                }
            }
        }
        return null;
    }
}
