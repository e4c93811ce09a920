/*
 * Maps the application's int-backed enums (values 1..n) to wire values, display names, drawable
 * and string resources, and RecyclerView holders. Each enum's value list is built once by a
 * synchronized getter through createValues and kept in a static cache field. The copy methods hand
 * out clones of that array, and the find methods scan those clones to turn an external key back
 * into an enum value. Zero-based indexes are converted with ordinal, so index 0 matches value 1. A
 * miss in a find method returns 0 or throws IllegalArgumentException, and a miss in a per-value
 * mapping method reaches throw null, which raises NullPointerException.
 */
package app.enums;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;
import app.ui.nodeinfo.NodeInfoHolder;
import app.ui.list.NodeListHolder;
import app.ui.list.NodeCardHolder;
import app.ui.nodes.NodeViewHolder;
import app.ui.switches.SwitchViewHolder;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.editfield.EditFieldHolder;
import app.ui.controls.ControlViewHolder;
import app.ui.imagerow.ImageRowHolder;
import app.ui.imagebuttons.ImageButtonViewHolder;
import app.ui.names.NameViewHolder;
import app.ui.controlvalue.ControlValueHolder;
import app.ui.buttons.ButtonViewHolder;
import common.text.StringUtils;

/**
 * A central registry for enumerated types used throughout the application.
 * Each enum is represented by int values starting at 1; 0 means "no value".
 */
public class EnumMappings {
    /**
     * Per-enum value caches, one field per enum; each stays null until its synchronized getter
     * first runs and is then shared by every later caller.
     */
    public static int[] adminRowCache;
    public static int[] nodePickerCache;
    public static int[] homeAddLayoutValues;
    public static int[] addNewTypeCache;
    public static int[] homeEditCache;
    public static int[] networkPropertyCache;
    public static int[] appFolderCache;
    public static int[] booleanCache;
    public static int[] favoritesAcceptsCache;
    public static int[] hubTypeValues;
    public static int[] udiIconValues;
    public static int[] portalTypeValues;
    public static int[] viewTypeValues;
    public static int[] favoritesListTypeValues;
    public static int[] sceneLinkTypeValues;

    /**
     * Reverse lookup by wire value: only value 1 exists and it maps to 1L, so
     * findFavoritesAccepts(1) returns 1 and any other input returns 0.
     */
    public static int findFavoritesAccepts(long favoriteType) {
        for (int favoritesAccept : copyFavoritesAccepts()) {
            if (favoriteType == getFavoritesAcceptsValue(favoritesAccept)) {
                return favoritesAccept;
            }
        }
        return 0;
    }

    /**
     * Reverse lookup from a hub type code: the single value 1 has code 2L, so findHubType(2)
     * returns 1 while findHubType(1) returns 0, meaning no match.
     */
    public static int findHubType(long type) {
        for (int hubType : copyHubTypes()) {
            if (type == getHubTypeValue(hubType)) {
                return hubType;
            }
        }
        return 0;
    }

    /**
     * Builds the holder for a zero-based view type by comparing layoutMode with the ordinal of
     * each of the 13 values, so layoutMode 3 matches value 4 and yields a NodeViewHolder over
     * cell_node_item_step. A layoutMode outside 0..12 matches nothing and reaches the
     * IllegalArgumentException after the loop.
     */
    public static RecyclerView.ViewHolder createViewHolder(int layoutMode, ViewGroup viewGroup) {
        for (int next : copyViewTypes()) {
            if (ordinal(next) == layoutMode) {
                // Switching on the ordinal keeps the case labels zero-based, the same numbering
                // the caller passes as layoutMode.
                switch (ordinal(next)) {
                    case 0: {
                        int layout = NodeInfoHolder.viewType;
                        return new NodeInfoHolder(StringUtils.inflate(viewGroup, R.layout.cell_node_dashboard_header, viewGroup, false));
                    }
                    case 1: {
                        int layout = NodeListHolder.viewType;
                        return new NodeListHolder(StringUtils.inflate(viewGroup, R.layout.cell_node_item_editable, viewGroup, false));
                    }
                    case 2: {
                        int layout = NodeCardHolder.viewType;
                        return new NodeCardHolder(StringUtils.inflate(viewGroup, R.layout.cell_node_item_grid, viewGroup, false));
                    }
                    case 3: {
                        int layout = NodeViewHolder.VIEW_TYPE;
                        return new NodeViewHolder(StringUtils.inflate(viewGroup, R.layout.cell_node_item_step, viewGroup, false));
                    }
                    case 4: {
                        int layout = SwitchViewHolder.VIEW_TYPE;
                        return new SwitchViewHolder(StringUtils.inflate(viewGroup, R.layout.cell_label_switch, viewGroup, false));
                    }
                    case 5: {
                        int layout = ButtonItemHolder.viewType;
                        return new ButtonItemHolder(StringUtils.inflate(viewGroup, R.layout.cell_button_centered, viewGroup, false));
                    }
                    case 6: {
                        int layout = EditFieldHolder.viewType;
                        return new EditFieldHolder(StringUtils.inflate(viewGroup, R.layout.cell_label_edittext_imagebutton, viewGroup, false));
                    }
                    case 7: {
                        int layout = ControlViewHolder.VIEW_TYPE;
                        return new ControlViewHolder(StringUtils.inflate(viewGroup, R.layout.cell_node_status, viewGroup, false));
                    }
                    case 8: {
                        int layout = ImageRowHolder.viewType;
                        return new ImageRowHolder(StringUtils.inflate(viewGroup, R.layout.cell_image_selector, viewGroup, false));
                    }
                    case 9: {
                        int layout = ImageButtonViewHolder.VIEW_TYPE;
                        return new ImageButtonViewHolder(StringUtils.inflate(viewGroup, R.layout.cell_text_header_image_button, viewGroup, false));
                    }
                    case 10: {
                        int layout = NameViewHolder.VIEW_TYPE;
                        return new NameViewHolder(StringUtils.inflate(viewGroup, R.layout.list_item_single, viewGroup, false));
                    }
                    case 11: {
                        int layout = ControlValueHolder.viewType;
                        return new ControlValueHolder(StringUtils.inflate(viewGroup, R.layout.cell_accepts_parameter, viewGroup, false));
                    }
                    case 12: {
                        int layout = ButtonViewHolder.VIEW_TYPE;
                        return new ButtonViewHolder(StringUtils.inflate(viewGroup, R.layout.cell_label_button_header, viewGroup, false));
                    }
                    default: {
                        throw new IllegalArgumentException("Could not match viewTypeEnum");
                    }
                }
            }
        }
        throw new IllegalArgumentException("Could not match type enum");
    }

    /**
     * Wire values equal the enum values 1..3 here, so type 2 returns 2 and any other number
     * returns 0.
     */
    public static int findFavoritesListType(long type) {
        for (int favoritesListType : copyFavoritesListTypes()) {
            if (type == getFavoritesListValue(favoritesListType)) {
                return favoritesListType;
            }
        }
        return 0;
    }

    /**
     * Each copy method clones its cached array, so a caller can overwrite or reorder its copy
     * without changing the shared cache that later lookups scan.
     */
    public static int[] copyAdminRows() {
        return getAdminRowValues().clone();
    }

    public static int[] copyNodePickerLayouts() {
        return getNodePickerLayoutValues().clone();
    }

    public static int[] copyHomeAddLayouts() {
        return getHomeAddLayoutValues().clone();
    }

    public static int[] copyAddNewTypes() {
        return getAddNewTypeValues().clone();
    }

    public static int[] copyHomeEditLayouts() {
        return getHomeEditLayoutValues().clone();
    }

    public static int[] copyNetworkProperties() {
        return getNetworkPropertyValues().clone();
    }

    public static int[] copyAppFolders() {
        return getAppFolderValues().clone();
    }

    public static int[] copyBooleans() {
        return getBooleanValues().clone();
    }

    public static int[] copyFavoritesAccepts() {
        return getFavoritesAcceptsValues().clone();
    }

    public static int[] copyHubTypes() {
        return getHubTypeValues().clone();
    }

    public static int[] copyUdiIcons() {
        return getUdiIconValues().clone();
    }

    public static int[] copyPortalTypes() {
        return getPortalTypeValues().clone();
    }

    public static int[] copyViewTypes() {
        return getViewTypeValues().clone();
    }

    public static int[] copyFavoritesListTypes() {
        return getFavoritesListTypeValues().clone();
    }

    public static int[] copySceneLinkTypes() {
        return getSceneLinkTypeValues().clone();
    }

    /**
     * Turns a zero-based row index into its admin-row value, e.g. 0 gives 1 and 5 gives 6; an
     * index outside 0..5 throws IllegalArgumentException instead of returning 0.
     */
    public static int findAdminRow(int adminRow) {
        for (int adminRowValue : copyAdminRows()) {
            if (ordinal(adminRowValue) == adminRow) {
                return adminRowValue;
            }
        }
        throw new IllegalArgumentException("Could not match row");
    }

    /**
     * Maps a stored layout code back to its node-picker value; codes equal values, so only 1 and 2
     * match and any other code throws IllegalArgumentException.
     */
    public static int findNodePickerLayout(long layout) {
        for (int nodePickerLayout : copyNodePickerLayouts()) {
            if (getLayoutValue(nodePickerLayout) == layout) {
                return nodePickerLayout;
            }
        }
        throw new IllegalArgumentException("Could not match layout type");
    }

    /**
     * Zero-based index to add-new value: 0 gives 1, 1 gives 2, and any other index throws
     * IllegalArgumentException.
     */
    public static int findAddNewType(int type) {
        for (int addNewTypeValue : copyAddNewTypes()) {
            if (ordinal(addNewTypeValue) == type) {
                return addNewTypeValue;
            }
        }
        throw new IllegalArgumentException("Could not match section");
    }

    /**
     * Compares the name exactly, case included, with each of the eight folder names; a null or
     * unknown name returns 0, because equals is called on the known name rather than on the
     * argument.
     */
    public static int findAppFolderByName(String name) {
        for (int appFolderValue : copyAppFolders()) {
            if (getAppFolderName(appFolderValue).equals(name)) {
                return appFolderValue;
            }
        }
        return 0;
    }

    /**
     * Reverse of getBooleanValue: wire 0 returns value 1 and wire 1 returns value 2; any other
     * number returns 0.
     */
    public static int findBooleanValue(long booleanValue) {
        for (int boolValue : copyBooleans()) {
            if (booleanValue == getBooleanValue(boolValue)) {
                return boolValue;
            }
        }
        return 0;
    }

    /**
     * Reads a boolean enum value through its ordinal: value 1 is false and value 2 is true, value
     * 0 throws NullPointerException inside ordinal, and larger values throw
     * IllegalArgumentException, unlike toBoolean, which accepts any int.
     */
    public static boolean isTrueValue(int value) {
        int index = ordinal(value);
        if (index == 0) {
            return false;
        }
        if (index == 1) {
            return true;
        }
        throw new IllegalArgumentException("could not match enum value");
    }

    /**
     * Property values 1..10 map to the field names below; 0 or any value past 10 reaches throw
     * null and raises NullPointerException.
     */
    public static String getNetworkPropertyName(int property) {
        if (property == 1) {
            return "Name";
        }
        if (property == 2) {
            return "ID";
        }
        if (property == 3) {
            return "Mode";
        }
        if (property == 4) {
            return "Protocol";
        }
        if (property == 5) {
            return "Host";
        }
        if (property == 6) {
            return "Port";
        }
        if (property == 7) {
            return "Timeout";
        }
        if (property == 8) {
            return "Method";
        }
        if (property == 9) {
            return "Encode_URL";
        }
        if (property == 10) {
            return "Use_SNI";
        }
        throw null;
    }

    /**
     * Drawable resource id for portal icon values 1..6; other values throw NullPointerException.
     */
    public static int getPortalIcon(int icon) {
        if (icon == 1) {
            return R.drawable.z_wave;
        }
        if (icon == 2) {
            return R.drawable.cloud_extension;
        }
        if (icon == 3) {
            return R.drawable.password;
        }
        if (icon == 4) {
            return R.drawable.cloud;
        }
        if (icon == 5) {
            return R.drawable.view_module;
        }
        if (icon == 6) {
            return R.drawable.power;
        }
        throw null;
    }

    /**
     * Drawable for the two folder icon values; anything else throws NullPointerException.
     */
    public static int getFolderIcon(int folderIcon) {
        if (folderIcon == 1) {
            return R.drawable.folder_accent;
        }
        if (folderIcon == 2) {
            return R.drawable.group_accent;
        }
        throw null;
    }

    /**
     * Identity mapping for values 1..4, so an out-of-range value fails with NullPointerException
     * instead of passing through unchanged.
     */
    public static int getConstantId(int constant) {
        if (constant == 1) {
            return 1;
        }
        if (constant == 2) {
            return 2;
        }
        if (constant == 3) {
            return 3;
        }
        if (constant == 4) {
            return 4;
        }
        throw null;
    }

    /**
     * Drawable for UDI icon values 1..22, in the same order as UDI_ICON_NAMES, so one value
     * selects a matching icon and name; other values throw NullPointerException.
     */
    public static int getUdiIconResource(int udiIcon) {
        if (udiIcon == 1) {
            return R.drawable.shield_lock_accent;
        }
        if (udiIcon == 2) {
            return R.drawable.bell_ring_accent;
        }
        if (udiIcon == 3) {
            return R.drawable.lock_accent;
        }
        if (udiIcon == 4) {
            return R.drawable.lightning_bolt;
        }
        if (udiIcon == 5) {
            return R.drawable.gauge;
        }
        if (udiIcon == 6) {
            return R.drawable.arrow_left_bold;
        }
        if (udiIcon == 7) {
            return R.drawable.arrow_right_bold;
        }
        if (udiIcon == 8) {
            return R.drawable.arrow_swap_horizontal_accent;
        }
        if (udiIcon == 9) {
            return R.drawable.access_point;
        }
        if (udiIcon == 10) {
            return R.drawable.access_point_right;
        }
        if (udiIcon == 11) {
            return R.drawable.water_accent;
        }
        if (udiIcon == 12) {
            return R.drawable.lightbulb_accent;
        }
        if (udiIcon == 13) {
            return R.drawable.dip_switch_and_light_accent;
        }
        if (udiIcon == 14) {
            return R.drawable.sensor_motion_accent;
        }
        if (udiIcon == 15) {
            return R.drawable.memory;
        }
        if (udiIcon == 16) {
            return R.drawable.pulse_accent;
        }
        if (udiIcon == 17) {
            return R.drawable.bullhorn_accent;
        }
        if (udiIcon == 18) {
            return R.drawable.light_switch_accent;
        }
        if (udiIcon == 19) {
            return R.drawable.fire_accent;
        }
        if (udiIcon == 20) {
            return R.drawable.thermometer_accent;
        }
        if (udiIcon == 21) {
            return R.drawable.thermometer_lines_accent;
        }
        if (udiIcon == 22) {
            return R.drawable.umbrella_accent;
        }
        throw null;
    }

    /**
     * Membership values 1 and 2 map to the same numbers as longs; other values throw
     * NullPointerException.
     */
    public static long getMembershipValue(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        throw null;
    }

    /**
     * Wire value of a favorites list type, equal to the enum value for 1..3; findFavoritesListType
     * reverses it by scanning.
     */
    public static long getFavoritesListValue(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 3;
        }
        throw null;
    }

    /**
     * Authorization scheme prefix including its trailing space, so a credential can be appended
     * directly, e.g. value 2 gives "Bearer " followed by the token.
     */
    public static String getAuthPrefix(int authType) {
        if (authType == 1) {
            return "Basic ";
        }
        if (authType == 2) {
            return "Bearer ";
        }
        throw null;
    }

    /**
     * Node type values 1..22 map to the type names below; other values throw NullPointerException.
     */
    public static String getNodeTypeName(int nodeType) {
        if (nodeType == 1) {
            return "Arm";
        }
        if (nodeType == 2) {
            return "Alarm";
        }
        if (nodeType == 3) {
            return "DoorLock";
        }
        if (nodeType == 4) {
            return "Electricity";
        }
        if (nodeType == 5) {
            return "EnergyMonitor";
        }
        if (nodeType == 6) {
            return "GenericCtl";
        }
        if (nodeType == 7) {
            return "GenericRsp";
        }
        if (nodeType == 8) {
            return "GenericRspCtl";
        }
        if (nodeType == 9) {
            return "Input";
        }
        if (nodeType == 10) {
            return "Sensor";
        }
        if (nodeType == 11) {
            return "Irrigation";
        }
        if (nodeType == 12) {
            return "Lamp";
        }
        if (nodeType == 13) {
            return "LampAndSwitch";
        }
        if (nodeType == 14) {
            return "MotionSensor";
        }
        if (nodeType == 15) {
            return "Output";
        }
        if (nodeType == 16) {
            return "PulseCounter";
        }
        if (nodeType == 17) {
            return "Siren";
        }
        if (nodeType == 18) {
            return "Switch";
        }
        if (nodeType == 19) {
            return "SmokeSensor";
        }
        if (nodeType == 20) {
            return "TempSensor";
        }
        if (nodeType == 21) {
            return "Thermostat";
        }
        if (nodeType == 22) {
            return "Weather";
        }
        throw null;
    }

    /**
     * HTTP verb for values 1..3; other values throw NullPointerException.
     */
    public static String getHttpMethodName(int method) {
        if (method == 1) {
            return "GET";
        }
        if (method == 2) {
            return "POST";
        }
        if (method == 3) {
            return "PUT";
        }
        throw null;
    }

    /**
     * Folder names for values 1..8; findAppFolderByName scans these strings, so editing one
     * changes which stored name resolves to that value.
     */
    public static String getAppFolderName(int folderName) {
        if (folderName == 1) {
            return "System Folder";
        }
        if (folderName == 2) {
            return "System Devices Folder";
        }
        if (folderName == 3) {
            return "System Variables Folder";
        }
        if (folderName == 4) {
            return "System Networking Folder";
        }
        if (folderName == 5) {
            return "System State Variables Folder";
        }
        if (folderName == 6) {
            return "System Integer Variables Folder";
        }
        if (folderName == 7) {
            return "System Network Resources Folder";
        }
        if (folderName == 8) {
            return "System Wake ON Lan Folder";
        }
        throw null;
    }

    /**
     * Stored code of a node-picker layout, equal to the value for 1 and 2; findNodePickerLayout
     * compares against these codes.
     */
    public static long getLayoutValue(int layoutValue) {
        if (layoutValue == 1) {
            return 1;
        }
        if (layoutValue == 2) {
            return 2;
        }
        throw null;
    }

    /**
     * Runtime names for values 1..4; other values throw NullPointerException.
     */
    public static String getRuntimeName(int runtime) {
        if (runtime == 1) {
            return "native";
        }
        if (runtime == 2) {
            return "cmd";
        }
        if (runtime == 3) {
            return "default";
        }
        if (runtime == 4) {
            return "ignore";
        }
        throw null;
    }

    /**
     * Wire value of a boolean enum is one less than the enum value: value 1 gives 0L (false) and
     * value 2 gives 1L (true), matching fromBoolean and toBoolean.
     */
    public static long getBooleanValue(int value) {
        if (value == 1) {
            return 0L;
        }
        if (value == 2) {
            return 1L;
        }
        throw null;
    }

    /**
     * Only value 1 is defined, with wire value 1L; findFavoritesAccepts reverses it.
     */
    public static long getFavoritesAcceptsValue(int acceptsValue) {
        if (acceptsValue == 1) {
            return 1L;
        }
        throw null;
    }

    /**
     * Hub type value 1 carries the wire code 2L, so code and enum value differ; findHubType
     * reverses this mapping.
     */
    public static long getHubTypeValue(int hubTypeValue) {
        if (hubTypeValue == 1) {
            return 2L;
        }
        throw null;
    }

    /**
     * String for the next item to create: value 1 gives the new-folder string and value 2 the
     * new-scene string.
     */
    public static int getNextItemTypeString(int itemType) {
        if (itemType == 1) {
            return R.string.new_folder;
        }
        if (itemType == 2) {
            return R.string.new_scene;
        }
        throw null;
    }

    /**
     * Only value 1 has a system type string; other values throw NullPointerException.
     */
    public static int getSystemTypeString(int type) {
        if (type == 1) {
            return R.string.system_isy994i;
        }
        throw null;
    }

    /**
     * Only value 1 has a command string; other values throw NullPointerException.
     */
    public static int getCommandString(int commandType) {
        if (commandType == 1) {
            return R.string.command;
        }
        throw null;
    }

    /**
     * Description strings for values 1..6, in the same order as getTitleString, so one value picks
     * a matching title and description.
     */
    public static int getDescriptionString(int description) {
        if (description == 1) {
            return R.string.settings_zwave_desc;
        }
        if (description == 2) {
            return R.string.polyglot_cloud_desc;
        }
        if (description == 3) {
            return R.string.set_credentials_desc;
        }
        if (description == 4) {
            return R.string.portals_desc;
        }
        if (description == 5) {
            return R.string.manage_modules_desc;
        }
        if (description == 6) {
            return R.string.reboot_desc;
        }
        throw null;
    }

    /**
     * Title strings for values 1..6, paired by value with getDescriptionString.
     */
    public static int getTitleString(int title) {
        if (title == 1) {
            return R.string.zwave;
        }
        if (title == 2) {
            return R.string.polyglot_cloud;
        }
        if (title == 3) {
            return R.string.set_credentials;
        }
        if (title == 4) {
            return R.string.configuration_portals;
        }
        if (title == 5) {
            return R.string.manage_modules;
        }
        if (title == 6) {
            return R.string.reboot;
        }
        throw null;
    }

    /**
     * Values 2 and 3 return the same strings as getNextItemTypeString values 1 and 2, shifted by
     * one because value 1 is the plain add title.
     */
    public static int getAddTitleString(int title) {
        if (title == 1) {
            return R.string.add;
        }
        if (title == 2) {
            return R.string.new_folder;
        }
        if (title == 3) {
            return R.string.new_scene;
        }
        throw null;
    }

    /**
     * Each synchronized getter creates its cache once from createValues and then returns that same
     * array; callers that may modify it should use the matching copy method. Six admin rows,
     * values 1..6.
     */
    public static synchronized int[] getAdminRowValues() {
        if (adminRowCache == null) {
            adminRowCache = createValues(6);
        }
        return adminRowCache;
    }

    /**
     * Row action strings for values 1..10; values 5, 6 and 7 all return the delete string, so the
     * string alone cannot tell those actions apart.
     */
    public static int getRowActionString(int rowAction) {
        if (rowAction == 1) {
            return R.string.select_action;
        }
        if (rowAction == 2) {
            return R.string.rename_folder;
        }
        if (rowAction == 3) {
            return R.string.rename_scene;
        }
        if (rowAction == 4) {
            return R.string.rename_node;
        }
        if (rowAction == 5) {
            return R.string.delete;
        }
        if (rowAction == 6) {
            return R.string.delete;
        }
        if (rowAction == 7) {
            return R.string.delete;
        }
        if (rowAction == 8) {
            return R.string.move_to_folder;
        }
        if (rowAction == 9) {
            return R.string.disable;
        }
        if (rowAction == 10) {
            return R.string.enable;
        }
        throw null;
    }

    /**
     * Two node-picker layouts, values 1 and 2, the only codes findNodePickerLayout accepts.
     */
    public static synchronized int[] getNodePickerLayoutValues() {
        if (nodePickerCache == null) {
            nodePickerCache = createValues(2);
        }
        return nodePickerCache;
    }

    /**
     * Only value 1 has a membership row action string; other values throw NullPointerException.
     */
    public static int getMembershipRowAction(int value) {
        if (value == 1) {
            return R.string.select_membership_type;
        }
        throw null;
    }

    /**
     * Three home add layouts, values 1..3.
     */
    public static synchronized int[] getHomeAddLayoutValues() {
        if (homeAddLayoutValues == null) {
            homeAddLayoutValues = createValues(3);
        }
        return homeAddLayoutValues;
    }

    /**
     * Two add-new types, values 1 and 2, the range findAddNewType accepts as indexes 0 and 1.
     */
    public static synchronized int[] getAddNewTypeValues() {
        if (addNewTypeCache == null) {
            addNewTypeCache = createValues(2);
        }
        return addNewTypeCache;
    }

    /**
     * Ten home edit layouts, values 1..10.
     */
    public static synchronized int[] getHomeEditLayoutValues() {
        if (homeEditCache == null) {
            homeEditCache = createValues(10);
        }
        return homeEditCache;
    }

    /**
     * Ten network properties, matching the ten names of getNetworkPropertyName.
     */
    public static synchronized int[] getNetworkPropertyValues() {
        if (networkPropertyCache == null) {
            networkPropertyCache = createValues(10);
        }
        return networkPropertyCache;
    }

    /**
     * Eight app folders, matching the eight names findAppFolderByName compares.
     */
    public static synchronized int[] getAppFolderValues() {
        if (appFolderCache == null) {
            appFolderCache = createValues(8);
        }
        return appFolderCache;
    }

    /**
     * Two boolean values, 1 for false and 2 for true.
     */
    public static synchronized int[] getBooleanValues() {
        if (booleanCache == null) {
            booleanCache = createValues(2);
        }
        return booleanCache;
    }

    /**
     * A single favorites-accepts value, 1.
     */
    public static synchronized int[] getFavoritesAcceptsValues() {
        if (favoritesAcceptsCache == null) {
            favoritesAcceptsCache = createValues(1);
        }
        return favoritesAcceptsCache;
    }

    /**
     * A single hub type value, 1.
     */
    public static synchronized int[] getHubTypeValues() {
        if (hubTypeValues == null) {
            hubTypeValues = createValues(1);
        }
        return hubTypeValues;
    }

    /** The hub's NLS icon name of each icon value (1..22), in the order of getUdiIconResource. */
    private static final String[] UDI_ICON_NAMES = {null, "ShieldLock", "BellRing", "Lock", "LightningBolt", "Gauge",
            "ArrowLeft", "ArrowRight", "ArrowSwap", "AccessPoint", "AccessPointRight", "Water", "Lightbulb",
            "DipSwitchAndLight", "SensorMotion", "Memory", "Pulse", "Bullhorn", "LightSwitch", "Fire", "Thermometer",
            "ThermometerLines", "Umbrella"};

    /**
     * Indexes UDI_ICON_NAMES directly with the enum value, so 1 gives "ShieldLock"; value 0
     * returns the null placeholder, and a negative value or one past 22 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getUdiIconName(int udiIcon) {
        return UDI_ICON_NAMES[udiIcon];
    }

    /**
     * 22 icon values, the range covered by getUdiIconResource and UDI_ICON_NAMES.
     */
    public static synchronized int[] getUdiIconValues() {
        if (udiIconValues == null) {
            udiIconValues = createValues(22);
        }
        return udiIconValues;
    }

    /**
     * Two portal types, values 1 and 2.
     */
    public static synchronized int[] getPortalTypeValues() {
        if (portalTypeValues == null) {
            portalTypeValues = createValues(2);
        }
        return portalTypeValues;
    }

    /**
     * 13 view types, one for each case in createViewHolder; adding a holder needs both a larger
     * count here and a new case there.
     */
    public static synchronized int[] getViewTypeValues() {
        if (viewTypeValues == null) {
            viewTypeValues = createValues(13);
        }
        return viewTypeValues;
    }

    /**
     * Three favorites list types, values 1..3.
     */
    public static synchronized int[] getFavoritesListTypeValues() {
        if (favoritesListTypeValues == null) {
            favoritesListTypeValues = createValues(3);
        }
        return favoritesListTypeValues;
    }

    /**
     * Four scene link types, values 1..4.
     */
    public static synchronized int[] getSceneLinkTypeValues() {
        if (sceneLinkTypeValues == null) {
            sceneLinkTypeValues = createValues(4);
        }
        return sceneLinkTypeValues;
    }

    /**
     * Only the first argument is checked for the no-value 0, which throws NullPointerException;
     * targetValue is not checked, so isSameValue(2, 0) returns false.
     */
    public static boolean isSameValue(int value, int targetValue) {
        if (value == 0) {
            throw null;
        }
        return value == targetValue;
    }

    // Zero-based position of an enum value (values start at 1).
    public static int ordinal(int value) {
        // 0 marks no value, so it is rejected with NullPointerException instead of yielding -1.
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    // Builds the values 1..count of an int-backed enum.
    public static int[] createValues(int count) {
        // createValues(3) gives {1, 2, 3}; a count of 0 gives an empty array and a negative count
        // throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * true maps to value 2 and false to value 1, the inverse of toBoolean and consistent with
     * getBooleanValue.
     */
    public static int fromBoolean(boolean value) {
        if (value) {
            return 2;
        }
        return 1;
    }

    /**
     * Only value 2 is true; 1, 0 and every other int are false with no exception, unlike
     * isTrueValue.
     */
    public static boolean toBoolean(int value) {
        return value == 2;
    }
}
