/*
 * Builds display state for list rows from four sources: a favorite command row, a system
 * configuration, a fixed paste entry, and one row of a database cursor. Each static factory starts
 * from a fresh item with the field defaults below and overwrites the title, subtitle, icons, click
 * flags and an indicator code. fromFavorite and fromCursor share one pipeline. A base indicator is
 * picked from the node type ordinal and the status action and value, then remapped by the favorite
 * child-type ordinal. Editing, selection and action-icon state are applied last. All fields are
 * public and mutable, and consumers read them directly.
 */
package app.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import common.text.StringUtils;
import app.db.command.CommandRow;
import app.enums.EnumMappings;
import app.favorites.FavoriteChildType;
import c.c.app.isy.nodes.NodeBundles;
import app.model.DrawableResourceEnumConverter;
import app.model.NodeType;
import app.node.model.DeviceNode;
import app.system.config.SystemConfig;
import app.ui.material.util.MaterialUtils;
import app.util.Quad;

import com.telrenix.udmobile.R;

public class ListItem {

    public static final String tag = "c";

    /**
     * Set by every factory. It can end up null in fromFavorite when neither a custom name nor a
     * node name exists, and getTrimmedTitle then returns null.
     */
    public String title;
    public String subtitle;
    public int titleStyle = R.style.SmallTextStyleBlack;

    /**
     * A value of 0 is not a valid Android resource id, so it means no icon. fromFavorite can leave
     * it at 0 when neither the command nor the node data supplies a drawable.
     */
    public int statusIcon = 0;

    /**
     * Stays false unless a factory turns it on. fromSetting does so when selectable, fromPaste
     * always does, and fromCursor does in calculation mode or when its favorite or node-count
     * rules pass.
     */
    public boolean clickable = false;

    public boolean visible = true;
    public int trailingIcon = R.drawable.menu_dots_black;

    /**
     * Only fromSetting sets this to true, and only for selectable entries, together with the
     * chevron trailing icon.
     */
    public boolean chevronVisible = false;

    /**
     *  enum value of the indicator (default 12)
     */
    public int indicatorType = 12;

    /**
     * Favorite rows of child type 3 or 4 turn this off outside editing mode.
     */
    public boolean selectable = true;

    /**
     * The two node-based factories overwrite this. Favorites get the edit icon, and other rows get
     * an add or remove icon, or 0, depending on a boolean enum.
     */
    public int actionIcon = R.drawable.add_circle_green;

    /** Item is in different mode (i.e. when editing favorites) */
    public boolean editing = false;

    /**
     * Both node-based factories copy their editing argument into this field.
     */
    public boolean selected = false;

    public boolean highlighted = false;

    /** Hides the separator line under the row. */
    public boolean hideSeparator = false;

    /**
     * Builds and populates ListItem for a favorite command row
     */
    public static ListItem fromFavorite(CommandRow row, boolean isFavorite, boolean editing) {

        // A false isFavorite throws IllegalArgumentException, and only after the title and
        // subtitle have been set.
        ListItem li = new ListItem();

        // This is null when the row has no system data, so the title can only fall back to it when
        // that data exists.
        final String nodeName  =  (row.systemData != null) ? (row.systemData.nodeName) : (null);
        String customName;

        // The assignment inside the condition makes the custom name win. When it is null, the node
        // name is used instead.
        if ((customName = row.command.customName) == null) {
            customName = nodeName;
        }

        li.title = customName;

        // Without status data the subtitle stays null.
        if (row.statusData != null) {
            li.subtitle = row.statusData.formatted;
        }

        if (isFavorite) {
            // Icon priority is the command's own drawable first, then the node's mapped icon, and
            // otherwise 0.
            DrawableResourceEnumConverter.NodeSettings drawable =  row.command.drawableId;
            int mappedIcon = 0;
            if(drawable!=null) {
                mappedIcon = drawable.drawableRes;
            } else if(row.systemData!=null) {
                if(row.systemData.mappedIcon != null) {
                    mappedIcon = row.systemData.mappedIcon.drawableId;
                }
            }
            // if device is disabled; show error icon
           li.statusIcon = row.systemData != null && row.systemData.nodeType != null && row.systemData.enabledInIsy == 1?R.drawable.update_disabled_red: mappedIcon;
        } else {
            throw new IllegalArgumentException("This should always be a favorite asd pass in is not node");
        }

        // child types 1 and 2 with a device and a control id can be opened
        li.clickable = isFavorite ? (row.command.childType.ordinal() == 1 || row.command.childType.ordinal() == 2) && row.command.deviceId != null && row.command.controlId != null: false;

        li.trailingIcon = R.drawable.menu_dots_black;

        DeviceNode nodeData = row.systemData;

        // The base indicator stays 12 when there is no node data or no node type.
        int defaultIndicator = 12;

        if(nodeData!=null && nodeData.nodeType!=null) {
            // For example, node type ordinal 3 with action "GV1" and value 33 or 49 gives 4. Value
            // 10 gives 1, and a null value keeps 12. Ordinal 8 always gives 5, whatever the
            // status.
            switch (nodeData.nodeType.ordinal()) {
                case 3: {
                    if (row.statusData != null && "GV1".equals(row.statusData.actionString)) {
                        if (row.statusData.value != null) {
                            if (row.statusData.value == 33 || row.statusData.value == 49) {
                                defaultIndicator = 4;
                            } else {
                                defaultIndicator = 1;
                            }
                        }
                    }
                    break;
                }
                case 8: {
                    defaultIndicator = 5;
                    break;
                }
                default: {
                    // displays device status from the "ST" action value
                    if(row.cmdCount>0) {
                        if(row.statusData==null) {
                            break;
                        }
                        if(row.statusData.actionString!=null && row.statusData.actionString.equals("ST")) {
                            if(row.statusData.value!=null) {
                                if(row.statusData.value > 0) {
                                    defaultIndicator = 1;
                                } else {
                                    defaultIndicator = 4;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }


        // The base is stored first so that child types the switch below does not remap keep it.
        li.indicatorType = defaultIndicator;

        if(isFavorite) {
            // The base is remapped by child type. For 0, the base is kept unless
            // EnumMappings.ordinal(base) is 11, which becomes 8. For 1, an ordinal of 0 becomes 2,
            // 3 stays 3, and anything else becomes 7. Type 2 becomes 6 and type 3 becomes 12.
            // Other types keep the base and log at verbose level.
            switch(row.command.childType.ordinal()) {
                case 0:
                    li.indicatorType = EnumMappings.ordinal(defaultIndicator) == 11 ? 8 : defaultIndicator;
                    break;
                case 1:
                    int indicator;

                    int lockType = EnumMappings.ordinal(defaultIndicator);

                    switch (lockType) {
                        case 0:
                            indicator = 2;
                            break;
                        case 3:
                            indicator = 3;
                            break;
                        default:
                            indicator = 7;
                            break;
                    }

                    li.indicatorType = indicator;
                    break;
                case 2:
                    li.indicatorType = 6;
                    break;
                case 3:
                    li.indicatorType = 12;
                    break;
                default:
                    Log.v(NodeBundles.TAG, "use default indicator");
                    li.indicatorType = defaultIndicator;
                    break;
            }
        }

        li.selected = editing;

        if(isFavorite) {
            // The cases fall through. Type 4 sets highlighted and then runs the case 3 and default
            // code. Type 3 also runs default. While editing, a type 4 row ends with highlighted
            // false and selectable true. Outside editing it is highlighted and not selectable.
            // Every child type gets the edit icon and the editing flag.
            switch (row.command.childType.ordinal()) {
                case 4:
                    li.highlighted = true;
                case 3:
                    if (editing) {
                        li.highlighted = false;
                        li.selectable = true;
                    } else {
                        li.selectable = false;
                    }
                default:
                    li.actionIcon = R.drawable.edit_green;
                    li.editing = editing;
            }
        } else {
            int visibility = row.systemData.enabledInIsy;
            int action = 0;

            if(visibility!=0) {
                int boolValue = EnumMappings.ordinal(visibility);

                switch (boolValue) {
                    case 0:
                        action = R.drawable.add_circle_green;
                        break;
                    case 1:
                        action = R.drawable.remove_circle;
                        break;
                    default:
                        break;
                }
            }


            li.actionIcon = action;
            li.editing = false;
        }

        return li;
    }


    /**
     * Builds and populates ListItem for SystemConfig
     */
    public static ListItem fromSetting(SystemConfig data, Context context, boolean selectable) {
        // The subtitle is a localized string looked up from the system type through EnumMappings.
        // The indicator is always 12.
        ListItem li = new ListItem();

        li.title = data.name;
        li.subtitle = context.getString(EnumMappings.getSystemTypeString(data.type));

        li.statusIcon = R.drawable.router_wireless_accent;

        // A non-selectable entry keeps the default dots trailing icon and stays unclickable.
        if(selectable) {
            li.clickable = true;
            li.chevronVisible = true;
            li.trailingIcon = R.drawable.chevron_right;
        } else {
            li.clickable = false;
        }

        li.indicatorType = 12;

        return li;
    }


    /**
     * Builds and populates ListItem for Paste listItem
     */
    public static ListItem fromPaste() {
        // The entry is fixed: the literal title "PASTE", no subtitle, and always clickable.
        ListItem li = new ListItem();

        li.title = "PASTE";
        li.subtitle = null;

        li.statusIcon = R.drawable.paste;
        li.trailingIcon = R.drawable.drive_file_move;

        li.clickable = true;
        li.indicatorType = 12;

        return li;
   }

    /**
     * Builds and populates ListItem to be used in adapter
     */
    public static ListItem fromCursor(Cursor c, Quad quad, boolean favorite, boolean calculationEnabled, boolean editing) {
        ListItem li = new ListItem();

        // A null or closed cursor yields an item with only the field defaults, and no columns are
        // read.
        if(c==null || c.isClosed()) {
            return li;
        }

        // The cursor is moved to the row index held in quad.right. Every column read below comes
        // from that row.
        c.moveToPosition(quad.right);

        // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so the
        // cursor must project every column named in this method.
        final String nodeName  =  c.getString(c.getColumnIndexOrThrow("node_name"));
        String customName = nodeName;

        // custom_name is read only for favorites and falls back to node_name when it is null.
        // Non-favorites always show node_name.
        if(favorite && (customName = c.getString(c.getColumnIndexOrThrow("custom_name"))) == null) {
            customName = nodeName;
        }

        li.title = customName;
        li.subtitle = c.getString(c.getColumnIndexOrThrow("formatted"));

        final long nodeTypeId = c.getLong(c.getColumnIndexOrThrow("app_node_type"));

        String nlsIcon = c.getString(c.getColumnIndexOrThrow("icon"));

        // A non-null node-definition icon overrides the plain icon column when the icon resource
        // is resolved.
        if(!c.isNull(c.getColumnIndexOrThrow("NODE_DEF_NLS_ICON"))) {
            nlsIcon = c.getString(c.getColumnIndexOrThrow("NODE_DEF_NLS_ICON"));
        }

        NodeType type = NodeType.fromId(nodeTypeId);

        // This placeholder is replaced in both branches below.
        li.statusIcon = R.drawable.update_disabled_red;

        if(favorite) {
            final String customIconPath = c.getString(c.getColumnIndexOrThrow("favorite_user_icon_path"));
            final long drawableSqlValue = c.getLong(c.getColumnIndexOrThrow("favorite_drawable_sql_value"));

            int iconToUse = 0;
            if(customIconPath!=null) {
                // TODO: implement custom icon loading
                throw new IllegalArgumentException("TODO");
            } else if(drawableSqlValue!=0){
                DrawableResourceEnumConverter.NodeSettings settings = DrawableResourceEnumConverter.fromValue(drawableSqlValue);
                if(settings!=null) {
                    iconToUse = settings.drawableRes;
                }
            } else if(type!=null) {
                iconToUse = MaterialUtils.getIconResource(nlsIcon, type);
            }

            final long enabledInIsy = c.getLong(c.getColumnIndexOrThrow("enabled_in_isy"));
            if(type!=null && enabledInIsy==0) {
                iconToUse = R.drawable.update_disabled_red;
            }

            li.statusIcon = iconToUse;
        } else {
            // For non-favorites the icon is resolved even when the type is null. An enabled_in_isy
            // of 0 then replaces it with the disabled icon.
            int icoResForType = MaterialUtils.getIconResource(nlsIcon, type);
            final long enabledInIsy = c.getLong(c.getColumnIndexOrThrow("enabled_in_isy"));
            // disable it; not enabled state
            if(enabledInIsy==0) {
                icoResForType = R.drawable.update_disabled_red;
            }
            li.statusIcon = icoResForType;
        }

        if (calculationEnabled) {
            // Calculation mode always makes the row clickable. The ignore flag's ordinal picks the
            // grey calculator icon for 1 and the accent one for 0. Any other ordinal throws.
            final int ignore = StringUtils.getBooleanEnum(c, "ignore");
            li.clickable = true;
            int boolValue = EnumMappings.ordinal(ignore);

            switch(boolValue) {
                case 1:
                    li.trailingIcon = R.drawable.calculator_grey;
                    break;
                case 0:
                    li.trailingIcon = R.drawable.calculator_accent;
                    break;
                default:
                    throw new IllegalArgumentException("Could not match boolean enum");
            }
        } else {

          boolean activity  = false;

          // This is the same clickable rule as fromFavorite, but read from the child_type column
          // and from the NULL state of device_id and control_id.
          if (favorite) {
              FavoriteChildType childType = FavoriteChildType.fromId(
                      c.getLong(c.getColumnIndexOrThrow("child_type"))
              );
              boolean deviceIdIsNull = c.isNull(c.getColumnIndexOrThrow("device_id"));
              boolean controlIdIsNull = c.isNull(c.getColumnIndexOrThrow("control_id"));

              int childOrdinal = childType.ordinal();
              activity = (childOrdinal == 1 || childOrdinal == 2) && !deviceIdIsNull && !controlIdIsNull;
          } else {
              NodeType nt = NodeType.fromId(
                      c.getLong(c.getColumnIndexOrThrow("app_node_type"))
              );
              int nodeOrdinal = nt.ordinal();

              // For example, a node type ordinal of 2 with COUNT 3 is clickable. Ordinal 0 or 6,
              // or a COUNT of 0, is not.
              activity = nodeOrdinal != 0 && nodeOrdinal != 6 && c.getInt(c.getColumnIndexOrThrow("COUNT")) > 0;
          }

          li.clickable = activity;

          li.trailingIcon = R.drawable.menu_dots_black;
      }

        // The value stays null for SQL NULL, so every status check below skips it and keeps the
        // base indicator.
        Long value = null;
        if(!c.isNull(c.getColumnIndexOrThrow("value"))) {
            value = StringUtils.getLong(c, "value");
        }
        String actionString = c.getString(c.getColumnIndexOrThrow("action_string"));

        int defaultIndicator = 12;

        if (type != null) {
            switch (type.ordinal()) {
                case 3: {
                    if(actionString!=null && actionString.equals("GV1")) {
                        if(value!=null) {
                            if (value == 33 || value == 49) {
                                defaultIndicator = 4;
                            } else {
                                defaultIndicator = 1;
                            }
                        }
                    }
                    break;
                }
                case 8: {
                    defaultIndicator = 5;
                    break;
                }
                default: {
                    // CMD_COUNT plays the part that cmdCount plays in fromFavorite. An "ST" row
                    // with CMD_COUNT 2 and value 0 gives 4.
                    final int cmdCount = c.getInt(c.getColumnIndexOrThrow("CMD_COUNT"));

                    // displays device status from the "ST" action value
                    if(cmdCount>0 && actionString!=null && actionString.equals("ST")) {
                      if(value!=null) {
                          if(value > 0) {
                              defaultIndicator = 1;
                          } else {
                              defaultIndicator = 4;
                          }

                      }
                    }

                    break;
                }
            }
        }

        li.indicatorType = defaultIndicator;

        if(favorite) {
            // This is the same child-type remap as fromFavorite, applied to the child_type column.
            FavoriteChildType favType = FavoriteChildType.fromId(
                c.getLong(c.getColumnIndexOrThrow("child_type"))
            );


            switch(favType.ordinal()) {
                case 0:
                    li.indicatorType = EnumMappings.ordinal(defaultIndicator) == 11 ? 8 : defaultIndicator;
                    break;
                case 1:
                    int indicator;

                    int lockType = EnumMappings.ordinal(defaultIndicator);

                    switch (lockType) {
                        case 0:
                            indicator = 2;
                            break;
                        case 3:
                            indicator = 3;
                            break;
                        default:
                            indicator = 7;
                            break;
                    }

                    li.indicatorType = indicator;
                    break;
                case 2:
                    li.indicatorType = 6;
                    break;
                case 3:
                    li.indicatorType = 12;
                    break;
                default:
                    Log.v(NodeBundles.TAG, "use default indicator");
                    li.indicatorType = defaultIndicator;
                    break;
            }
        }

        li.selected = editing;

        if(favorite) {
            FavoriteChildType favType = FavoriteChildType.fromId(
                c.getLong(c.getColumnIndexOrThrow("child_type"))
            );

            // The fall-through matches fromFavorite, but case 3 here does not clear highlighted. A
            // type 4 row being edited therefore stays highlighted while also being selectable.
            switch(favType.ordinal()) {
                case 4:
                    li.highlighted = true;
                case 3:
                    if (editing) {
                        li.selectable = true;
                    } else {
                        li.selectable = false;
                    }
                default:
                    li.actionIcon = R.drawable.edit_green;
                    li.editing = editing;
            }
        } else {
            // A device_hide enum of 0 leaves the action icon at 0, meaning none. Otherwise ordinal
            // 0 shows the add icon, 1 shows the remove icon, and other ordinals show none.
            final int visibility = StringUtils.getBooleanEnum(c, "device_hide");
            int action = 0;

            if(visibility!=0) {
                int boolValue = EnumMappings.ordinal(visibility);

                switch(boolValue) {
                    case 0:
                        action = R.drawable.add_circle_green;
                        break;
                    case 1:
                        action = R.drawable.remove_circle;
                        break;
                    default:
                        break;
                }
            }

            li.actionIcon = action;
            li.editing = false;
        }

        return li;
    }

    /**
     * @return - the trimmed title string
     */
    public String getTrimmedTitle() {
        // A null title returns null rather than an empty string. Otherwise String.trim strips
        // leading and trailing characters at or below the space character.
        String trimmed = null;
        if (title != null) {
            trimmed = title.trim();
        }

        return trimmed;
    }


}
