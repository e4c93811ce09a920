/*
 * Presents the fields of a SystemConfig as a list of editable rows for a ListView. getCount walks
 * the SettingSection constants in declaration order and uses the portal, version, alwaysLocal and
 * network settings to rebuild the rows list. getView then turns each Row into a freshly inflated
 * view, looked up by list position. Edits go back through a SystemTextWatcher or
 * SystemCheckChangeListener created for each row. bindClickListener either flips flags on the
 * shared settings object and calls notifyDataSetChanged, or forwards the tap to the enclosing
 * ListView through performItemClick. Both the settings object and the networks list are held by
 * reference, so getCount must run again before getView whenever either changes.
 */
package app.system;

import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.enums.EnumMappings;
import app.isy.model.TimeRange;
import app.system.config.SystemConfig;
import common.text.StringUtils;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

/**
 * Manages Isy config objects for editing.
 */
public class SystemSettingsAdapter extends BaseAdapter {

    /**
     * Tag used by every Log.v call in this adapter, taken from the class's simple name.
     */
    public final String logTag = SystemSettingsAdapter.class.getSimpleName();

    /**
     * Used to inflate layouts, resolve colour resources through getColor and style rows through
     * StringUtils.applyRowStyle.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Kept as the same list object the caller passed in. Its size sets how many localNetworks rows
     * getCount produces, and getView indexes it with a row's sectionIndex. It must not shrink
     * between a getCount call and the getView calls that follow unless notifyDataSetChanged is
     * called first.
     */
    public ArrayList<TimeRange> networks;
    /**
     * Flat list of the rows currently shown, replaced as a whole on each getCount call. getView
     * reads it by list position, so it only matches the screen after getCount has run against the
     * current settings.
     */
    public ArrayList<Row> rows = new ArrayList<>();

    //region Intrinsics
    public SystemConfig settings;

    public SystemSettingsAdapter(
            Context context,
            SystemConfig config,
            ArrayList<TimeRange> networks) {
        super();
        Log.v(logTag, "init");

        // The config object is stored as is and changed in place by the click listener built in
        // bindClickListener. getCount and getView read it on every call, so those changes show up
        // after notifyDataSetChanged.
        this.settings = config;
        this.context = context;
        this.networks = networks;

        // The inflater is fetched once here and reused for every row that getView builds.
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //endregion


    //region Helpers
    public final int getBackgroundColorRes() {
        // Chooses the background for remote-connection rows only; local, program and status rows
        // hard-code colorBackground. For example, with alwaysLocal equal to 2 the remoteURL,
        // remotePort and portal rows turn red while the localPort row keeps the normal background.
        // Any other value, including 0 or 1, gives colorBackground.
        return this.settings.alwaysLocal == 2 ?
                R.color.colorBackgroundRed :
                R.color.colorBackground;
    }


    /**
     * Tags a row's view with its position and id and binds a click listener to it.
     * The password rows toggle password visibility and the advanced settings header
     * toggles the advanced settings; every other click is forwarded to the parent ListView.
     *
     * @param parentForOnClickEvents The row view whose parent ListView receives forwarded clicks
     * @param viewToModify           The view to tag and bind the listener to
     * @param row                    The row whose section and index are used for the tags
     */
    public final void bindClickListener(final View parentForOnClickEvents,
                                        View viewToModify,
                                        final Row row) {
        // The section index is widened to long so it can be stored as the id tag and passed as the
        // id argument of performItemClick.
        final long position = row.sectionIndex;
        final SettingSection section = row.section;
        Log.v(logTag, "viewClickListener set");
        // The default branch below reads these two tags back from the clicked view. That view is
        // viewToModify itself, because the listener is attached to it, so the tags and the
        // listener must stay on the same view.
        viewToModify.setTag(R.string.position, section.position);
        viewToModify.setTag(R.string.id, position);
        viewToModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The three toggle branches change the shared settings and call
                // notifyDataSetChanged. The ListView then calls getCount, which rebuilds rows, and
                // getView redraws the rows with the new icon and input type. Any other section is
                // forwarded to the ListView's item-click listener.
                switch (section) {
                    // Flips usesPortal, which getView uses for the local password row: true shows
                    // the text in plain form with the eye icon. Switching it on also empties
                    // localPassword. For example, a row holding "abc" with usesPortal false
                    // becomes an empty, unmasked field after one tap, and a second tap masks it
                    // again without restoring the text.
                    case localPassword: {
                        if (settings.usesPortal) {
                            settings.usesPortal = false;
                        } else {
                            settings.usesPortal = true;
                            settings.localPassword = "";
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    // Toggles version between 1 and 2; any value other than 1 becomes 1. getView
                    // shows the eye icon for 2. getCount shows the local connection, program and
                    // status sections only when EnumMappings.ordinal of the version is 1, so this
                    // tap can add or remove those rows.
                    case advancedSettingsHeader: {
                        if (settings.version == 1) {
                            settings.version = 2;
                        } else {
                            settings.version = 1;
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    // Same pattern as the local password, driven by isLocalOnly. Turning it on
                    // shows the remote password unmasked and empties remotePassword; turning it
                    // off masks the field and leaves the empty value in place.
                    case remotePassword: {
                        if (settings.isLocalOnly) {
                            settings.isLocalOnly = false;
                        } else {
                            settings.isLocalOnly = true;
                            settings.remotePassword = "";
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    default: {
                        Log.v(logTag, "viewClickListener onClick Called");
                        // The cast requires the row view passed as parentForOnClickEvents to sit
                        // directly inside a ListView. Any other parent makes this throw
                        // ClassCastException.
                        ListView listView = (ListView) parentForOnClickEvents.getParent();
                        // The section itself is attached because enum positions repeat across
                        // sections. For example, portalHeader and remoteURL both carry 5, so a
                        // receiver that needs the exact section reads this tag.
                        clickedView.setTag(R.string.section_enum, section);
                        // The position argument is the section's enum position, not the row's
                        // index in the list. For example, the third localNetworks row forwards
                        // position 20 and id 2. The casts unbox an Integer from the enum field and
                        // the Long that was boxed from the widened sectionIndex.
                        listView.performItemClick(clickedView,
                                (int) clickedView.getTag(R.string.position),
                                (long) clickedView.getTag(R.string.id));
                        break;
                    }
                }
            }
        });
    }

    //region SYSTEM ENUM
    public enum SettingSection {

        /**
         * getCount walks values() in declaration order, so the order of the constants here is the
         * order of the rows on screen. The number passed to each constant is only a tag value and
         * is not unique.
         */
        header(0),

        //SYSTEM INFO
        systemName(1),
        systemType(2),

        // Remote Connection
        remoteConnectionHeader(3),
        userPortalSwitch(4),
        portalHeader(5),
        emptyPortalView(6),
        portals(7),
        /**
         * The remote credential constants reuse 5 to 9, overlapping the values of portalHeader,
         * emptyPortalView and portals.
         */
        remoteURL(5),
        remotePort(6),
        remoteUsername(7),
        remotePassword(8),
        testRemoteNetworkButton(9),

        //Advanced Settings
        advancedSettingsHeader(10),

        //Local Connection
        localConnectionHeader(11),
        localIPAddress(12),
        localPort(13),
        localUserName(14),
        localPassword(15),

        //Local Network Override
        localOnlySwitch(16),
        systemNetworkRelationsHeader(17),
        localNetworksHeader(18),
        emptyRelationsView(19),
        localNetworks(20),
        testLocalNetwork(21),
        spaceAfterLocal(22),

        // Program and variables settings
        programAndVarHeader(23),
        programInfo(24),
        programSwitch(25),
        stateVarSwitch(26),
        intVarSwitch(27),
        spaceAfterPrograms(28),

        //Status
        statusHeader(29),
        statusInfo(30),
        statusSwitch(31);

        /**
         * bindClickListener stores this as the R.string.position tag, and it becomes the position
         * argument of performItemClick.
         */
        public final int position;

        SettingSection(int position) {
            this.position = position;
        }
    }

    //endregion

    //region ROW
    public class Row {

        /**
         * The first argument receives getCount's running row index but is not stored. Only the
         * section and the index within that section are kept.
         */
        public Row(int row, SettingSection section, int sectionIndex) {
            this.section = section;
            this.sectionIndex = sectionIndex;
        }

        public SettingSection section;
        /**
         * Zero-based index of this row inside its section. Only localNetworks can contribute more
         * than one row, so it is 0 everywhere else. For localNetworks it is the index into
         * networks.
         */
        public int sectionIndex;
    }

    //endregion
    //endregion

    //region IMPLEMENTATION

    @Override
    public int getCount() {
        // The row list is rebuilt from scratch on every call, so it always reflects the current
        // settings, version and networks. ListView calls this after notifyDataSetChanged, before
        // it asks getView for the new rows.
        rows = new ArrayList<>();
        Log.v(logTag, "getCount");

        /* Builds the list of rows: every section contributes zero or more rows,
         * depending on the portal setting, the advanced settings visibility,
         * the local-only setting and the number of local networks.
         */

        SettingSection[] allSections = SettingSection.values();
        // Equal to allSections.length; the loop visits every constant once.
        int allSectionsCount = SettingSection.values().length;

        int rowPosition = 0;
        for (int s = 0; s < allSectionsCount; s++) {

            SettingSection section = allSections[s];
            int sectionPosition = 0;
            int sectionsCount = 0;
            // A snapshot of version taken for each section, so every local, program and status
            // check in this pass tests the same value.
            int localVersionOverride = this.settings.version;
            switch (section) {
                // These seven sections contribute exactly one row regardless of settings.
                case header:
                case systemName:
                case systemType:
                case remoteConnectionHeader:
                case userPortalSwitch:
                case testRemoteNetworkButton:
                case advancedSettingsHeader:
                    sectionsCount = 1;
                    break;
                // The portal account header appears only when usePortalAccount is exactly 2.
                case portalHeader: {
                    if (this.settings.usePortalAccount == 2) {
                        sectionsCount = 1;
                    }
                    break;
                }
                // portals and emptyPortalView both need usePortalAccount equal to 2 but split on
                // portalSession, so at most one of the two appears. The portals row in getView
                // relies on portalSession being non-null.
                case portals: {
                    if (this.settings.usePortalAccount == 2 && this.settings.portalSession != null) {
                        sectionsCount = 1;
                    }
                    break;
                }
                case emptyPortalView: {
                    if (this.settings.usePortalAccount == 2 && this.settings.portalSession == null) {
                        sectionsCount = 1;
                    }
                    break;
                }
                // Chooses the remote URL row by the mapped ordinal of usePortalAccount. Ordinal 0
                // always shows it. Ordinal 1 shows it only when a portal session exists. Any other
                // ordinal shows it only when the raw usePortalAccount value is 1.
                case remoteURL: {
                    int ordinal = EnumMappings.ordinal(this.settings.usePortalAccount);

                    switch (ordinal) {
                        case 0:
                            sectionsCount = 1;
                            break;
                        case 1:
                            if (this.settings.portalSession != null) {
                                sectionsCount = 1;
                            }
                            break;
                        default:
                            if (this.settings.usePortalAccount == 1) {
                                sectionsCount = 1;
                            }
                            break;
                    }
                    break;
                }
                // The remote port, username and password rows appear only when usePortalAccount is
                // exactly 1.
                case remoteUsername:
                case remotePort:
                case remotePassword: {
                    if (this.settings.usePortalAccount == 1)
                    {
                        sectionsCount = 1;
                    }
                    break;
                }
                // These local rows, and localOnlySwitch, appear only when the snapshot version
                // maps to ordinal 1. That is the state advancedSettingsHeader toggles.
                case localConnectionHeader:
                case localIPAddress:
                case localPort:
                case localUserName:
                case localPassword:
                case localOnlySwitch: {
                    if (EnumMappings.ordinal(localVersionOverride) == 1) {
                        sectionsCount = 1;
                    }
                    break;
                }
                // Both network headers also require alwaysLocal to equal 1, on top of the version
                // check.
                case systemNetworkRelationsHeader:
                case localNetworksHeader: {

                    if (EnumMappings.ordinal(localVersionOverride) == 1
                            && this.settings.alwaysLocal == 1) {
                        sectionsCount = 1;
                    }
                    break;
                }
                // The placeholder needs the same two conditions plus an empty networks list. In
                // that case localNetworks contributes zero rows, so with the conditions met
                // exactly one of the placeholder or the network rows is shown.
                case emptyRelationsView:
                {
                    if (EnumMappings.ordinal(localVersionOverride) == 1
                            && this.settings.alwaysLocal == 1
                            && this.networks.size()==0)
                    {
                        sectionsCount = 1;
                    }
                    break;
                }
                // One row per network. For example, with three networks, version ordinal 1 and
                // alwaysLocal 1, this adds three rows with section indexes 0, 1 and 2, and
                // emptyRelationsView adds none.
                case localNetworks: {
                    if (EnumMappings.ordinal(localVersionOverride) == 1
                            && this.settings.alwaysLocal == 1) {
                        sectionsCount = this.networks.size();
                    }
                    break;
                }
                case testLocalNetwork:
                case spaceAfterLocal:
                case programAndVarHeader:
                case programInfo:
                case programSwitch:
                case stateVarSwitch:
                case intVarSwitch:
                case spaceAfterPrograms:
                case statusHeader:
                case statusInfo:
                case statusSwitch: {
                    if (EnumMappings.ordinal(localVersionOverride) == 1) {
                        sectionsCount = 1;
                    }
                    break;
                }
                // Every current constant has a case above. A constant added without one makes the
                // next getCount throw, which stops the list from showing.
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            // Appends sectionsCount rows, or none when it is 0. The count is always 0, 1 or a list
            // size and never negative, so the inequality test ends the loop.
            int localPosition = 0;
            while (localPosition != sectionsCount) {
                // rowPosition keeps counting across all sections, while sectionPosition restarts
                // at 0 for each section and becomes the row's sectionIndex.
                Row row = new Row(rowPosition, section, sectionPosition);

                this.rows.add(row);

                localPosition++;
                rowPosition++;
                sectionPosition++;
            }
        }

        // Logs the rebuilt rows through the StringUtils helper, using the adapter's tag and a
        // "getCount returned: " prefix.
        String logString = logTag;
        StringBuilder sb = StringUtils.newStringBuilder("getCount returned: ");
        StringUtils.logCollection(rows, sb, logString);

        // The count the ListView uses always equals the size of the rows list just built.
        return this.rows.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is provided. getView reads the rows list directly, so any
        // getItemAtPosition call on the ListView yields null.
        Log.v(logTag, "getItem");
        return null;
    }

    @Override
    public long getItemId(int i) {
        Log.v(logTag, "getItemId");
        // The id is simply the list position. Forwarded clicks supply their own ids through
        // performItemClick instead.
        return i;
    }

    // Inflates and binds the view of a row; buttons inside a row get their own click listeners.
    @Override
    public View getView(int parentPosition, View view, ViewGroup viewGroup) {
        // Each case below assigns a view or throws, so a null is never returned for a handled
        // section.
        View viewToReturn = null;
        // parentPosition must be below the size returned by the latest getCount, because this list
        // is only rebuilt there.
        Row row = this.rows.get(parentPosition);

        // A new view is inflated on every call and the view argument is not reused. Each call
        // therefore carries only the listeners and watchers attached here.
        switch (row.section) {
            case header: {
                viewToReturn = this.inflater.inflate(R.layout.cell_node_dashboard_header,
                        viewGroup,
                        false);
                ImageView icon = viewToReturn.findViewById(R.id.icon_in_colored_circle);
                icon.setImageResource(R.drawable.router_wireless_accent);
                TextView family = viewToReturn.findViewById(R.id.text_view_family);
                // The header shows the config's uuid and rootName. The firmware line is set only
                // when appVersion is non-null; otherwise it keeps whatever the layout defines.
                family.setText(this.settings.uuid);
                TextView address = viewToReturn.findViewById(R.id.text_view_address);
                address.setText(this.settings.rootName);
                TextView type = viewToReturn.findViewById(R.id.text_view_node_cat_type);
                if (this.settings.appVersion != null) {
                    type.setText(StringUtils.newStringBuilder("Firmware: ").append(this.settings.appVersion).toString());
                }
                break;
            }
            case systemName:
            case localUserName:
            case localPort:
            case remoteUsername:
            case remotePort:
            {
                // Plain label-and-edit-text rows. The remote ones take their background from
                // getBackgroundColorRes, and the local ones always use colorBackground.
                SettingSection section = row.section;
                viewToReturn = this.inflater.inflate(R.layout.cell_label_edittext,
                        viewGroup,
                        false);

                int rowBackgroundColor;
                TextView textView = viewToReturn.findViewById(R.id.text_view);
                EditText editText = viewToReturn.findViewById(R.id.edit_text);

                switch (section) {
                    case systemName: {
                        textView.setText(R.string.system_name);
                        editText.setHint(R.string.title_home);
                        editText.setText(this.settings.name);
                        break;
                    }
                    case remoteUsername: {
                        rowBackgroundColor = getBackgroundColorRes();
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.remote_username);
                        editText.setHint(R.string.remote_username);
                        editText.setText(settings.remoteUsername);
                        break;
                    }
                    case remotePort: {
                        rowBackgroundColor = getBackgroundColorRes();
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.remote_port);
                        editText.setHint(R.string.remote_port_not_required);
                        editText.setText(settings.remotePort);
                        break;
                    }
                    case localUserName: {
                        rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.local_username);
                        editText.setHint(R.string.local_username);
                        editText.setText(settings.localUsername);
                        break;
                    }
                    case localPort: {
                        rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.local_port);
                        editText.setHint(R.string.local_port_not_required);
                        editText.setText(settings.localPort);
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }


                // The watcher is attached after setText, so the initial value does not fire it. It
                // receives the adapter and the row's section.
                SystemTextWatcher textWatcher = new SystemTextWatcher(this, row.section);
                editText.addTextChangedListener(textWatcher);
                break;
            }
            // The system type row shows fixed label and button texts and binds no click listener.
            case systemType: {
                SettingSection section = row.section;
                viewToReturn = this.inflater
                        .inflate(R.layout.cell_label_button, viewGroup, false);

                //Prepare views for use.
                TextView textView = viewToReturn.findViewById(R.id.text_view);
                textView.setText(R.string.system_type);
                Button button = viewToReturn.findViewById(R.id.button);

                switch (section) {
                    case systemType: {
                        button.setText(R.string.system_isy994i);
                        break;
                    }
                }
                break;
            }
            case advancedSettingsHeader: {
                viewToReturn = this.inflater.inflate(R.layout.cell_text_header_image_button, viewGroup, false);

                TextView textView = viewToReturn.findViewById(R.id.text_view);
                textView.setText(R.string.advanced_settings);
                ImageButton imageButton = viewToReturn.findViewById(R.id.image_button);

                // The eye icon mirrors version 2, the state that the click on this button toggles
                // through bindClickListener.
                if (this.settings.version == 2) {
                    imageButton.setImageResource(R.drawable.eye_accent);
                } else {
                    imageButton.setImageResource(R.drawable.eye_off_accent);
                }

                // Only the image button gets the listener, so a tap elsewhere on the header does
                // nothing because rows are disabled.
                bindClickListener(viewToReturn, imageButton, row);
                break;
            }
            case remoteConnectionHeader:
            case localConnectionHeader:
            case systemNetworkRelationsHeader:
            case programAndVarHeader:
            case statusHeader: {
                SettingSection section = row.section;

                viewToReturn = this.inflater.inflate(R.layout.cell_text_header_image_button, viewGroup, false);
                TextView textView = viewToReturn.findViewById(R.id.text_view);
                ImageButton imageButton = viewToReturn.findViewById(R.id.image_button);
                // These plain section headers share the layout used by the advanced settings
                // header but hide its image button.
                imageButton.setVisibility(View.GONE);

                LinearLayout line = viewToReturn.findViewById(R.id.linear_layout_line);

                switch (section) {
                    case remoteConnectionHeader: {
                        int rowBackgroundColor = getBackgroundColorRes();
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.remote_connection_settings);
                        break;
                    }

                    case localConnectionHeader: {
                        int rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.local_connection_settings);
                        break;
                    }
                    case systemNetworkRelationsHeader: {
                        int rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.system_network_relations);
                        line = viewToReturn.findViewById(R.id.linear_layout_line);
                        break;
                    }
                    case programAndVarHeader: {
                        int rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.program_and_variable_settings);
                        break;
                    }
                    case statusHeader:{
                        int rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.system_status);
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }
                break;
            }
            case userPortalSwitch:
            case statusSwitch:
            case stateVarSwitch:
            case intVarSwitch:
            case localOnlySwitch: {
                SettingSection section = row.section;
                // Label-and-switch rows. Only userPortalSwitch uses the remote background colour.
                viewToReturn = this.inflater.inflate(R.layout.cell_label_switch, viewGroup, false);

                TextView textView = viewToReturn.findViewById(R.id.text_view);
                SwitchCompat switchCompat = viewToReturn.findViewById(R.id.switch_view);

                switch (section) {
                    case userPortalSwitch: {
                        int rowBackgroundColor = getBackgroundColorRes();
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.use_isy_portal_for_remote_connections);
                        // EnumMappings.toBoolean turns the stored flag into the checked state. The
                        // same conversion is applied to alwaysLocal and the three status flags
                        // below.
                        switchCompat.setChecked(EnumMappings.toBoolean(this.settings.usePortalAccount));
                        break;
                    }
                    case localOnlySwitch: {
                        int rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.only_use_local_connection);
                        switchCompat.setChecked(EnumMappings.toBoolean(this.settings.alwaysLocal));
                        break;
                    }
                    case intVarSwitch: {
                        int rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.request_integer_variable_status_at_startup);
                        switchCompat.setChecked(EnumMappings.toBoolean(this.settings.integerVariableRequestStatus));
                        break;
                    }
                    case stateVarSwitch: {
                        int rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.request_state_variable_status_at_startup);
                        switchCompat.setChecked(EnumMappings.toBoolean(this.settings.stateVariableRequestStatus));
                        break;
                    }
                    case statusSwitch:{
                        int rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.enabled);
                        switchCompat.setChecked(EnumMappings.toBoolean(this.settings.socketPersistenceStatus));
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }
                // The listener is attached after setChecked, so setting the initial state does not
                // trigger it.
                SystemCheckChangeListener checkBoxListener = new SystemCheckChangeListener(this, row.section);
                switchCompat.setOnCheckedChangeListener(checkBoxListener);
                break;
            }
            case localPassword:
            case localIPAddress:
            case remotePassword:
            case remoteURL:
            {
                SettingSection section = row.section;
                // Rows with an edit text and an image button. For the two passwords the button
                // toggles visibility in place; for remoteURL and localIPAddress it forwards the
                // tap to the ListView.
                viewToReturn = this.inflater.inflate(R.layout.cell_label_edittext_imagebutton, viewGroup, false);

                TextView textView = viewToReturn.findViewById(R.id.text_view);
                EditText editText = viewToReturn.findViewById(R.id.edit_text);
                ImageButton imageButton = viewToReturn.findViewById(R.id.image_button);

                int rowBackgroundColor;
                switch (section) {
                    case remoteURL: {
                        rowBackgroundColor = getBackgroundColorRes();
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.remote_url);
                        editText.setHint("https://portal.example/url_to_system");
                        editText.setText(this.settings.remoteUrl);
                        imageButton.setImageResource(R.drawable.magnify_accent);
                        break;
                    }
                    case localIPAddress: {
                        rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.local_ip_address);
                        editText.setHint("http://182.168.XXX.XXX");
                        editText.setText(this.settings.localIpAddress);
                        imageButton.setImageResource(R.drawable.magnify_accent);
                        break;
                    }
                    case remotePassword: {
                        rowBackgroundColor = getBackgroundColorRes();
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.remote_password);
                        // This masked input type is replaced by the if/else below, so the final
                        // type depends only on isLocalOnly.
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        editText.setHint(R.string.remote_password);
                        editText.setText(this.settings.remotePassword);

                        // isLocalOnly true means the remote password is shown in plain text with
                        // the eye icon, and false means it is masked with the crossed-out icon.
                        if (this.settings.isLocalOnly) {
                            imageButton.setImageResource(R.drawable.eye_accent);
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            imageButton.setImageResource(R.drawable.eye_off_accent);
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        break;
                    }
                    case localPassword: {
                        rowBackgroundColor = R.color.colorBackground;
                        StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.local_password);
                        editText.setHint(R.string.local_password);
                        editText.setText(this.settings.localPassword);

                        // The local password follows usesPortal the same way: true shows plain
                        // text, false masks it.
                        if (this.settings.usesPortal) {
                            imageButton.setImageResource(R.drawable.eye_accent);
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else {
                            imageButton.setImageResource(R.drawable.eye_off_accent);
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }

                // For the password rows this click reaches a toggle branch of bindClickListener.
                // For remoteURL and localIPAddress it falls through to the forwarding branch with
                // the section tag set.
                bindClickListener(viewToReturn, imageButton, row);

                // Attached after setText and setInputType, so neither the initial text nor the
                // input type change reaches the watcher.
                SystemTextWatcher textWatcher = new SystemTextWatcher(this, row.section);
                editText.addTextChangedListener(textWatcher);
                break;
            }
            case testRemoteNetworkButton:
            case testLocalNetwork: {
                SettingSection section = row.section;
                viewToReturn = this.inflater.inflate(R.layout.button_item_all_caps, viewGroup, false);
                Button button = viewToReturn.findViewById(R.id.button_cancel);

                int rowBackgroundColor;

                // Both test buttons are handled by the default branch of bindClickListener. The
                // remote one takes the remote background colour, and the local one always uses
                // colorBackground.
                switch (section) {
                    case testRemoteNetworkButton:
                        rowBackgroundColor = getBackgroundColorRes();
                        viewToReturn.setBackgroundColor(context.getColor(rowBackgroundColor));
                        button.setText(R.string.test_system_on_remote_network);
                        break;
                    case testLocalNetwork:
                        rowBackgroundColor = R.color.colorBackground;
                        viewToReturn.setBackgroundColor(context.getColor(rowBackgroundColor));
                        button.setText(R.string.test_system_on_local_network);
                        break;
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }
                bindClickListener(viewToReturn, button, row);
                break;
            }
            case localNetworksHeader: {
                viewToReturn = this.inflater
                        .inflate(R.layout.cell_label_button_header_inset,
                                viewGroup,
                                false);
                RelativeLayout relativeLayout = viewToReturn.findViewById(R.id.relative_layout_inset);
                TextView textView = viewToReturn.findViewById(R.id.text_view);
                textView.setText(R.string.local_networks);
                Button button = viewToReturn.findViewById(R.id.button);
                button.setText(R.string.add);

                // The Add button forwards a click with position 18 and id 0 for the
                // localNetworksHeader section.
                bindClickListener(viewToReturn, button, row);
                viewToReturn.setBackgroundColor(this.context.getColor(R.color.colorBackground));
                relativeLayout.setBackgroundColor(context.getColor(R.color.lightGray5Color));
                break;
            }
            case portalHeader: {
                SettingSection section = row.section;
                viewToReturn = this.inflater.inflate(R.layout.cell_label_button_header_inset, viewGroup, false);

                RelativeLayout relativeLayout = viewToReturn.findViewById(R.id.relative_layout_inset);
                TextView textView = viewToReturn.findViewById(R.id.text_view);
                Button button = viewToReturn.findViewById(R.id.button);

                switch (section) {
                    case portalHeader: {
                        int rowBackgroundColor = this.getBackgroundColorRes();
                        viewToReturn.setBackgroundColor(this.context.getColor(rowBackgroundColor));
                        relativeLayout.setBackgroundColor(this.context.getColor(R.color.lightGray5Color));
                        textView.setText(R.string.portal_account);

                        //Portal text needs to change based on object state
                        if (this.settings.portalSession != null) {
                            button.setVisibility(View.GONE);
                        } else {
                            button.setVisibility(View.VISIBLE);
                            button.setText(R.string.add);
                        }

                        break;
                    }
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }
                bindClickListener(viewToReturn, button, row);
                break;
            }
            case emptyPortalView:
            case emptyRelationsView: {
                SettingSection section = row.section;
                // Placeholder rows for an empty portal or network list. No click listener is bound
                // to them.
                viewToReturn = this.inflater.inflate(R.layout.cell_empty_list_view_inset, viewGroup, false);
                RelativeLayout relativeLayout = viewToReturn.findViewById(R.id.relative_layout_inset);

                ImageView shelterImage = viewToReturn.findViewById(R.id.empty_shelter_image);
                TextView titleText = viewToReturn.findViewById(R.id.empty_title_text);
                TextView details = viewToReturn.findViewById(R.id.empty_subtitle_text);

                switch (section) {
                    case emptyPortalView: {
                        int rowBackgroundColor = this.getBackgroundColorRes();
                        viewToReturn.setBackgroundColor(this.context.getColor(rowBackgroundColor));
                        relativeLayout.setBackgroundColor(this.context.getColor(R.color.lightGray5Color));
                        shelterImage.setImageResource(R.drawable.ud_cloud);
                        titleText.setText(R.string.portal_account);
                        details.setText(R.string.empty_view_subtitle_text_portal_account);
                        break;
                    }
                    case emptyRelationsView: {
                        viewToReturn.setBackgroundColor(this.context.getColor(R.color.colorBackground));
                        relativeLayout.setBackgroundColor(this.context.getColor(R.color.lightGray5Color));
                        shelterImage.setImageResource(R.drawable.wifi_accent);
                        titleText.setText(R.string.local_networks);
                        details.setText(R.string.empty_view_subtitle_text_networks_relations);
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }
                break;
            }
            case spaceAfterPrograms:
            case spaceAfterLocal: {
                // Fixed spacer row with no content or listener.
                viewToReturn = this.inflater.inflate(R.layout.cell_empty_48, viewGroup, false);
                break;
            }
            case portals:
            case localNetworks: {
                SettingSection section = row.section;
                viewToReturn = this.inflater.inflate(R.layout.cell_node_no_status_inset, viewGroup, false);
                RelativeLayout relativeLayout = viewToReturn.findViewById(R.id.relative_layout_inset);
                TextView textViewName = viewToReturn.findViewById(R.id.text_view_node_name);
                TextView textViewStatus = viewToReturn.findViewById(R.id.text_view_node_value);
                ImageView imageViewNodeImage = viewToReturn.findViewById(R.id.image_view_node_image);
                ImageView imageViewMenuImage = viewToReturn.findViewById(R.id.icon_in_colored_circle_right);
                LinearLayout linearLayoutCirle = viewToReturn.findViewById(R.id.colored_circle_layout);
                RelativeLayout relativeLayoutMenu = viewToReturn.findViewById(R.id.linear_layout_menu);

                switch (section) {
                    case portals: {
                        int rowBackgroundColor = this.getBackgroundColorRes();
                        viewToReturn.setBackgroundColor(this.context.getColor(rowBackgroundColor));
                        relativeLayout.setBackgroundColor(this.context.getColor(R.color.lightGray5Color));
                        // portalSession is non-null here because getCount adds a portals row only
                        // when a session exists.
                        textViewName.setText(this.settings.portalSession.accountName);
                        textViewStatus.setVisibility(View.GONE);
                        imageViewNodeImage.setImageResource(R.drawable.ud_cloud);
                        imageViewMenuImage.setImageResource(R.drawable.trash_can_accent);
                        // The portal id is attached to both the menu area and the circle icon, so
                        // a receiver can read it from whichever view was tapped.
                        relativeLayoutMenu.setTag(R.string.portal_id, this.settings.portalSession.id);
                        linearLayoutCirle.setTag(R.string.portal_id, this.settings.portalSession.id);
                        break;
                    }
                    case localNetworks: {
                        // sectionIndex runs from 0 to networks.size() minus 1 as built by
                        // getCount. For example, the second network row reads networks.get(1).
                        int networkIndex = row.sectionIndex;
                        TimeRange network = this.networks.get(networkIndex);


                        viewToReturn.setBackgroundColor(this.context.getColor(R.color.colorBackground));
                        relativeLayout.setBackgroundColor(this.context.getColor(R.color.lightGray5Color));
                        textViewName.setText(network.label);
                        textViewStatus.setText(network.note);
                        imageViewNodeImage.setImageResource(R.drawable.wifi_accent);
                        imageViewMenuImage.setImageResource(R.drawable.trash_can_accent);
                        // The whole network object is attached under network_id on both tappable
                        // views, not just an identifier.
                        relativeLayoutMenu.setTag(R.string.network_id, network);
                        linearLayoutCirle.setTag(R.string.network_id, network);
                        break;
                    }

                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }

                // Both the menu area and the circle icon forward clicks with the same position and
                // id. The receiver can tell them apart only through the clicked view itself.
                bindClickListener(viewToReturn, relativeLayoutMenu, row);
                bindClickListener(viewToReturn, linearLayoutCirle, row);
                break;
            }
            // Built like the other switch rows, with the listener attached after the initial
            // checked state is set.
            case programSwitch: {
                viewToReturn = this.inflater.inflate(R.layout.cell_label_switch, viewGroup, false);
                TextView textView = viewToReturn.findViewById(R.id.text_view);
                int rowBackgroundColor = R.color.colorBackground;
                StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, R.string.request_program_status_at_startup);
                SwitchCompat switchCompat = viewToReturn.findViewById(R.id.switch_view);
                switchCompat.setChecked(EnumMappings.toBoolean(this.settings.programRequestStatus));
                SystemCheckChangeListener checkBoxListener = new SystemCheckChangeListener(this, row.section);
                switchCompat.setOnCheckedChangeListener(checkBoxListener);
                break;
            }
            case statusInfo:
            case programInfo:{
                viewToReturn = this.inflater.inflate(R.layout.cell_textview_left, viewGroup, false);
                TextView textView = viewToReturn.findViewById(R.id.text_view);
                int rowBackgroundColor = R.color.colorBackground;
                int textResId;
                // programInfo and any other section reaching this switch use the request-status
                // text; only statusInfo gets the system status description.
                switch (row.section)
                {
                    case statusInfo:
                        textResId = R.string.system_status_desc;
                        break;
                    case programInfo:
                    default:
                        textResId = R.string.request_status_at_startup;
                        break;
                }

                StringUtils.applyRowStyle(this.context, rowBackgroundColor, viewToReturn, textView, textResId);
                break;
            }
            default: {
                // Thrown only for a section without a case above. All current constants are
                // handled.
                throw new IllegalArgumentException("Could not match view Type");
            }
        }

        return viewToReturn;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the ListView does not turn taps on a row into item
        // clicks. Item clicks arrive only through the performItemClick calls in bindClickListener.
        return false;
    }

    //endregion
}
