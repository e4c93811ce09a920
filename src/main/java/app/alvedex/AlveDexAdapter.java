/*
 * Drives the list of the add-device screen. getCount decides from the current setup step which
 * sections get a row, and getView inflates a fresh cell for each row. setupClickListener and
 * AlveDexSectionWatcher carry button clicks and typed text back into the shared PortalSetupState.
 * Clicks change model.setupStep and call notifyDataSetChanged, which makes the ListView call
 * getCount again and so rebuild items. Slow work goes to PortalController or to Runnable tasks on
 * their own threads, which later move setupStep on and refresh this adapter from the UI thread.
 */
package app.alvedex;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.enums.EnumMappings;
import app.util.KeyValue;
import app.util.MainThreadRunner;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.addNewIsy.AddNewIsyActivity;

import java.util.ArrayList;

/**
 * Shows the rows of the add-device flow for the current model.setupStep. The visible rows are
 * rebuilt on every getCount, and their order is the declaration order of AlveDexSection.
 */
public class AlveDexAdapter extends BaseAdapter {
    /**
     * Shared with AlveDexSectionWatcher, which logs under the same tag.
     */
    public String logTag = AlveDexAdapter.class.getSimpleName();
    public AddNewIsyActivity activity;
    /**
     * Created in the constructor with this adapter, so its tasks can call notifyDataSetChanged
     * after they change the setup step.
     */
    public PortalController controller;
    /**
     * Rows currently shown; getCount replaces the list and getView indexes it by list position.
     */
    public ArrayList<AlveDexItem> items;
    public LayoutInflater inflater;
    /**
     * Setup state shared with the controller and with every AlveDexSectionWatcher; setupStep picks
     * the visible rows and the other fields back the text boxes.
     */
    public PortalSetupState model;

    public AlveDexAdapter(AddNewIsyActivity activity, PortalSetupState model) {
        this.activity = activity;
        this.model = model;
        items = new ArrayList<AlveDexItem>();
        // Fetched once and used by getView to inflate every cell.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.controller = new PortalController(activity, this, model);
    }

    @Override
    public int getCount() {
        // A new list each time, so no row from the previous step survives; at step 0, for example,
        // the loop yields header, setupNewDeviceButton and linkExistingDeviceButton, three rows in
        // all.
        items = new ArrayList<AlveDexItem>();
        Log.v(logTag, "getCount");
        int index = 0;
        // Number of rows the current section gets; every case sets it to 0 or 1.
        int nrOfSections;
        // rebuild the visible rows for the current setup step
        for (AlveDexSection section : AlveDexSection.values()) {
            // Each section is tied to the step numbers it shows on; step 3 gives header,
            // newUserName, newPassword, newPasswordConfirmation and updateCredentialsButton, five
            // rows, while a step no case names, such as 7 or 12, leaves only the header.
            switch (section) {
                case header:
                    nrOfSections = 1;
                    break;
                case setupNewDeviceButton:
                case linkExistingDeviceButton:
                    // Step number as returned by EnumMappings.ordinal for model.setupStep; only
                    // step 0 shows the two choice buttons.
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 0:
                            nrOfSections = 1;
                            break;
                        default:
                            nrOfSections = 0;
                    }
                    break;
                case localIPAddress:
                case localUserName:
                case localPassword:
                case retryLocalConnectionButton:
                    // Steps 1 and 2 show the local login form, and linkExistingDeviceButton moves
                    // the flow to step 2.
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 1:
                        case 2:
                            nrOfSections = 1;
                            break;
                        default:
                            nrOfSections = 0;
                    }
                    break;
                case newUserName:
                case newPassword:
                case newPasswordConfirmation:
                case updateCredentialsButton:
                    // setupNewDeviceButton moves the flow to step 3, the only step that shows the
                    // new-credentials form.
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 3:
                            nrOfSections = 1;
                            break;
                        default:
                            nrOfSections = 0;
                    }
                    break;
                case retryManageModulesButton:
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 8:
                            nrOfSections = 1;
                            break;
                        default:
                            nrOfSections = 0;
                    }
                    break;
                case systemName:
                case saveSystemNameButton:
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 4:
                            nrOfSections = 1;
                            break;
                        default:
                            nrOfSections = 0;
                    }
                    break;
                case rebootButton:
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 9:
                            nrOfSections = 1;
                            break;
                        default:
                            nrOfSections = 0;
                    }
                    break;
                case approvePortalButton:
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 11:
                            nrOfSections = 1;
                            break;
                        default:
                            nrOfSections = 0;
                    }
                    break;
                case infoText:
                case cancel:
                    nrOfSections = 1;
                    // Starts at 1 and is cleared unless the step is listed, so the info text and
                    // the cancel button show only on steps 5, 6 and 8 to 11; step 9, for example,
                    // gives header, infoText, rebootButton and cancel.
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            break;
                        default:
                            nrOfSections = 0;
                            break;
                    }
                    break;
                case startIsyPortalTrialButton:
                    switch (EnumMappings.ordinal(model.setupStep)) {
                        case 5:
                        case 6:
                            nrOfSections = 1;
                            break;
                        default:
                            nrOfSections = 0;
                    }
                    break;
                // Every AlveDexSection constant has a case above, so this throws only if a
                // constant is added without one.
                default:
                    throw new IllegalArgumentException("could not match section");
            }
            // Adds nrOfSections items; index counts across all sections, but each item keeps only
            // itemCount.
            int itemCount = 0;
            while (itemCount != nrOfSections) {
                items.add(new AlveDexItem(index, section, itemCount));
                itemCount++;
                index++;
            }
        }

        Log.v(logTag, "getCount returned: " + items.size());

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object; getView reads items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; setupClickListener tags its views with an id of its own.
        return (long) position;
    }

    @Override
    public boolean isEnabled(int position) { return false; }

    /**
     * One visible row: the section it belongs to and its number within that section.
     */
    public class AlveDexItem {
        public AlveDexSection section;
        public int index;

        public AlveDexItem(int index, AlveDexSection section, int rowIndex) {
            this.section = section;
            // index holds rowIndex, which getCount only ever sets to 0; the first argument, the
            // overall position, is not kept.
            this.index = rowIndex;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Relies on items from the latest getCount; the ListView calls getCount before asking for
        // views, so the positions match.
        final AlveDexItem item = items.get(position);
        // convertView is never reused, so every call inflates a new cell and each EditText gets
        // exactly one watcher.
        View cell;
        switch (item.section) {
            case header:
                // The header shows a fixed router icon.
                cell = inflater.inflate(R.layout.cell_node_dashboard_header, parent, false);
                ImageView icon = (ImageView) cell.findViewById(R.id.icon_in_colored_circle);
                icon.setImageResource(R.drawable.phonelink_router_accent);
                TextView deviceFamilyTypeTxt = (TextView) cell.findViewById(R.id.text_view_family);
                TextView deviceNameTxt = (TextView) cell.findViewById(R.id.text_view_address);
                TextView deviceTypeTxt = (TextView) cell.findViewById(R.id.text_view_node_cat_type);
                break;
            case setupNewDeviceButton:
            case linkExistingDeviceButton:
            case startIsyPortalTrialButton:
            case retryManageModulesButton:
            case rebootButton:
            case approvePortalButton:
            case cancel:
                // All seven single-action buttons share this layout; they differ only in their
                // label and in the click handling keyed on section.
                cell = inflater.inflate(R.layout.button_item_all_caps_spaced, parent, false);
                Button button1 = (Button) cell.findViewById(R.id.button_cancel);
                int text1;
                switch (item.section) {
                    case setupNewDeviceButton:
                        text1 = R.string.setup_new_device;
                        break;
                    case linkExistingDeviceButton:
                        text1 = R.string.setup_existing_device;
                        break;
                    case approvePortalButton:
                        text1 = R.string.approve;
                        break;
                    case startIsyPortalTrialButton:
                        text1 = R.string.start;
                        break;
                    case retryManageModulesButton:
                        text1 = R.string.retry;
                        break;
                    case rebootButton:
                        text1 = R.string.reboot;
                        break;
                    case cancel:
                        text1 = R.string.cancel;
                        break;
                    default:
                        text1 = R.string.error;
                }
                button1.setText(text1);
                setupClickListener(cell, button1, item);
                break;
            case localIPAddress:
            case localPassword:
            case newPassword:
            case newPasswordConfirmation:
                // A text box with an image button: a search icon for the IP address row, and an
                // eye toggle for the three password rows.
                cell = inflater.inflate(R.layout.cell_label_edittext_imagebutton, parent, false);
                TextView textView2 = (TextView) cell.findViewById(R.id.text_view);
                EditText editText2 = (EditText) cell.findViewById(R.id.edit_text);
                ImageButton button2 = (ImageButton) cell.findViewById(R.id.image_button);
                switch (item.section) {
                    case localIPAddress:
                        cell.setBackgroundColor(activity.getColor(R.color.colorBackground));
                        textView2.setText(R.string.local_ip_address);
                        editText2.setHint("http://192.168.XXX.XXX");
                        // Text is set before the watcher is added further down, so filling in the
                        // stored value does not write back into the model.
                        editText2.setText(model.localIp);
                        button2.setImageResource(R.drawable.magnify_accent);
                        break;
                    case localPassword:
                        cell.setBackgroundColor(activity.getColor(R.color.colorBackground));
                        textView2.setText(R.string.local_password);
                        editText2.setHint(R.string.local_password);
                        editText2.setText(model.localPassword);
                        break;
                    case newPassword:
                        editText2.setHint(R.string.new_password);
                        // newPassword is backed by model.accessToken and its confirmation by
                        // model.portalHost, the same fields AlveDexSectionWatcher writes and the
                        // update-credentials click compares.
                        editText2.setText(model.accessToken);
                        textView2.setText(R.string.new_password);
                        break;
                    case newPasswordConfirmation:
                        editText2.setHint(R.string.password_confirmation);
                        editText2.setText(model.portalHost);
                        textView2.setText(R.string.password_confirmation);
                        break;
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }
                // localIPAddress has no case here and keeps its search icon.
                switch (item.section) {
                    case localPassword:
                    case newPassword:
                    case newPasswordConfirmation:
                        // model.cloudEnabled is the visibility toggle for all three password rows:
                        // input type 1 is plain text, and 129 adds the password variation that
                        // masks the characters.
                        if (model.cloudEnabled) {
                            button2.setImageResource(R.drawable.eye_accent);
                            editText2.setInputType(1);
                        } else {
                            button2.setImageResource(R.drawable.eye_off_accent);
                            editText2.setInputType(129);
                        }
                        break;
                }
                // The image button opens the hub search on the IP row and flips cloudEnabled on
                // the password rows.
                setupClickListener(cell, button2, item);
                editText2.addTextChangedListener(new AlveDexSectionWatcher(this, item.section));
                break;
            case newUserName:
            case localUserName:
            case systemName:
                // Plain labelled text boxes, filled from the model and watched the same way as the
                // password rows.
                cell = inflater.inflate(R.layout.cell_label_edittext, parent, false);
                TextView textView1 = (TextView) cell.findViewById(R.id.text_view);
                EditText editText1 = (EditText) cell.findViewById(R.id.edit_text);
                switch (item.section) {
                    case newUserName:
                        editText1.setText(model.clientIdentifier);
                        editText1.setHint(R.string.new_username);
                        textView1.setText(R.string.new_username);
                        break;
                    case localUserName:
                        cell.setBackgroundColor(activity.getColor(R.color.colorBackground));
                        textView1.setText(R.string.local_username);
                        editText1.setHint(R.string.local_username);
                        editText1.setText(model.localUsername);
                        break;
                    case systemName:
                        editText1.setText(model.isyName);
                        editText1.setHint(R.string.system_name);
                        textView1.setText(R.string.system_name);
                        break;
                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }
                editText1.addTextChangedListener(new AlveDexSectionWatcher(this, item.section));
                break;
            case updateCredentialsButton:
            case saveSystemNameButton:
            case retryLocalConnectionButton:
                // These three buttons share a second button layout.
                cell = inflater.inflate(R.layout.button_item_all_caps, parent, false);
                Button button3 = (Button) cell.findViewById(R.id.button_cancel);
                int text3;
                switch (item.section) {
                    case saveSystemNameButton:
                        text3 = R.string.save_system_name;
                        break;
                    case updateCredentialsButton:
                        text3 = R.string.update_credentials;
                        break;
                    case retryLocalConnectionButton:
                        text3 = R.string.login;
                        break;
                    default:
                        text3 = R.string.error;
                }
                button3.setText(text3);
                setupClickListener(cell, button3, item);
                break;
            case infoText:
                cell = inflater.inflate(R.layout.cell_textview_left, parent, false);
                TextView textView3 = (TextView) cell.findViewById(R.id.text_view);
                switch (item.section) {
                    case infoText:
                        int text5;
                        // The message follows the step, using the same step numbers for which
                        // getCount shows infoText.
                        switch (EnumMappings.ordinal(model.setupStep)) {
                            case 5:
                                text5 = R.string.create_free_trial;
                                break;
                            case 6:
                                text5 = R.string.create_free_trial_mobilinc;
                                break;
                            case 8:
                                text5 = R.string.manage_modules;
                                break;
                            case 9:
                                text5 = R.string.reboot_question_module;
                                break;
                            case 10:
                                text5 = R.string.waiting_for_isy_to_reboot;
                                break;
                            case 11:
                                text5 = R.string.approve_portal_connection_question;
                                break;
                            default:
                                text5 = R.string.error;
                        }
                        textView3.setText(text5);
                        break;
                }
                break;
            default:
                // Reached only for a section without a case here.
                throw new IllegalArgumentException("Could not match view Type");
        }
        return cell;
    }

    /**
     * Attaches the click handler for a button inside a cell. The handler branches on the row's
     * section, changes the model or starts work, and refreshes the list where the step changes.
     */
    public final void setupClickListener(final View cell, View view, final AlveDexItem item) {
        // item.index is the row's number within its section, which is 0 for every row getCount
        // builds.
        final long position = item.index;
        final AlveDexSection section = item.section;
        Log.v(logTag, "viewClickListener set");
        // These tags are read back by the default branch below, which forwards them to the
        // ListView.
        view.setTag(R.string.position, Integer.valueOf(section.position));
        view.setTag(R.string.id, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (section) {
                    case setupNewDeviceButton:
                        // Step 3 shows the new-credentials form; the local username and password
                        // start as admin before the hub search dialog opens.
                        model.setupStep = 3;
                        model.localUsername = "admin";
                        model.localPassword = "admin";
                        notifyDataSetChanged();
                        controller.openFindHubDialog();
                        break;
                    case linkExistingDeviceButton:
                        // Step 2 shows the local login form for an existing hub.
                        model.setupStep = 2;
                        notifyDataSetChanged();
                        controller.openFindHubDialog();
                        break;
                    case localIPAddress:
                        controller.openFindHubDialog();
                        break;
                    case localPassword:
                    case newPassword:
                    case newPasswordConfirmation:
                        // Flipping cloudEnabled and refreshing rebuilds the password cells with
                        // the other input type and icon.
                        if (model.cloudEnabled) {
                            model.cloudEnabled = false;
                        } else {
                            model.cloudEnabled = true;
                        }
                        notifyDataSetChanged();
                        break;
                    case retryLocalConnectionButton:
                        Log.v(logTag, "retry button clicked");
                        controller.openCheckNetworkDialog();
                        break;
                    case updateCredentialsButton:
                        Log.v(logTag, "button clicked");
                        // On controller.portalState, the values must be non-empty and accessToken
                        // must equal portalHost; on the model these fields hold the text of the
                        // new username, new password and confirmation rows.
                        if (!controller.portalState.clientIdentifier.isEmpty()
                                && !controller.portalState.accessToken.isEmpty()
                                && !controller.portalState.portalHost.isEmpty()) {
                            if (controller.portalState.accessToken.equals(controller.portalState.portalHost)) {
                                ArrayList<KeyValue> parameters = new ArrayList<KeyValue>();
                                parameters.add(new KeyValue("name", controller.portalState.clientIdentifier));
                                parameters.add(new KeyValue("password", controller.portalState.accessToken));
                                // Set before the thread starts; SoapActionTask clears it when it
                                // finishes, whether the request worked or not.
                                controller.activity.discoveryHelper.setFlagDeferred("executeSoapAction", true);
                                // Runs off the UI thread; on success SoapActionTask moves the flow
                                // to step 5 and refreshes this adapter.
                                new Thread(new SoapActionTask(controller, "u:SetUserCredentials", parameters)).start();
                            } else {
                                MainThreadRunner.runOnMainWithListener("Password and Password Confirmation do not match", controller.activity, null);
                            }
                        } else {
                            MainThreadRunner.runOnMainWithListener("Username or password is empty", controller.activity, null);
                        }
                        break;
                    case rebootButton:
                        // Step 11 shows the approve-portal row; it is set before the reboot task
                        // starts.
                        model.setupStep = 11;
                        controller.activity.discoveryHelper.setFlagDeferred("rebootIsy", true);
                        new Thread(new RebootTask(controller)).start();
                        notifyDataSetChanged();
                        break;
                    case saveSystemNameButton:
                        // The config fetch and registration run only when a portal timestamp is
                        // present.
                        if (controller.portalState.portalTimestamp != null) {
                            new Thread(new FetchConfigTask(controller)).start();
                        } else {
                            Log.v(controller.tag, "Todo this should be saved as a local network");
                        }
                        break;
                    case retryManageModulesButton:
                        controller.requestManageModules();
                        break;
                    case approvePortalButton:
                        controller.fetchPortalRequests();
                        break;
                    case startIsyPortalTrialButton:
                        // getIsyUUID runs on its own thread, off the UI thread.
                        new Thread(controller::getIsyUUID).start();
                        break;
                    case cancel:
                        // Ends the add-device screen.
                        activity.finish();
                        break;
                    default:
                        Log.v(logTag, "viewClickListener onClick Called");
                        // Expects the cell's direct parent to be the ListView; the click is
                        // reported with the section's position as position and the row's index as
                        // id.
                        ListView listView = (ListView) cell.getParent();
                        v.setTag(R.string.section_enum, section);
                        listView.performItemClick(v, (int) v.getTag(R.string.position), (long) v.getTag(R.string.id));
                        break;
                }
            }
        });
    }


    /**
     * Declaration order is the order of the rows getCount builds; position is not an index into
     * the list, and several constants share 0.
     */
    public enum AlveDexSection {
        header(0),
        setupNewDeviceButton(0),
        linkExistingDeviceButton(0),
        localIPAddress(2),
        localUserName(4),
        localPassword(5),
        retryLocalConnectionButton(7),
        newUserName(8),
        newPassword(9),
        newPasswordConfirmation(10),
        updateCredentialsButton(11),
        systemName(12),
        saveSystemNameButton(13),
        infoText(16),
        startIsyPortalTrialButton(17),
        retryManageModulesButton(18),
        rebootButton(20),
        approvePortalButton(21),
        cancel(22);

        // reported as the row position when a row is clicked
        public final int position;

        AlveDexSection(int position) {
            this.position = position;
        }

    }

}
