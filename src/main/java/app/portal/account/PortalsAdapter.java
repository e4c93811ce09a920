/*
 * Runs a ListView form for a portal account whose rows depend on activity.state. getCount rebuilds
 * items from the PortalField enum and that state, and getView inflates a fresh row for
 * items.get(position). Text and password rows read their starting text from portal.accountName or
 * activity.pendingString1 to pendingString6, and attach a PortalFieldWatcher that writes edits
 * back to the same field, so typed text survives each rebuild. Button clicks go through
 * bindClickListener. A click either changes activity.state and calls notifyDataSetChanged to
 * rebuild the list, switches a password row's input type, or starts AccountManager work.
 */
package app.portal.account;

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

import common.text.StringUtils;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;

import app.enums.EnumMappings;
import portal.store.Portal;

import java.util.ArrayList;
import java.util.Objects;

public class PortalsAdapter extends BaseAdapter {
    /**
     * Replaced by a new list on every getCount call. getView and the click handlers index into
     * whatever the last count left, so the list only matches the current state after a count.
     */
    public ArrayList<PortalFieldItem> items;
    public final String logTag = PortalsAdapter.class.getSimpleName();
    public LayoutInflater inflater;
    /**
     * Holds the state, unusedFlag and pendingString fields shared with the watchers and click
     * listeners. getView reads them on every row it builds, and edits and clicks write them.
     */
    public PortalsActivity activity;
    public Portal portal;
    /**
     * One AccountManager for the adapter's lifetime. Every background runnable started by the
     * small buttons is given this instance.
     */
    public AccountManager actions;

    public PortalsAdapter(PortalsActivity activity, Portal portal) {
        this.activity = activity;
        this.portal = portal;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so the service
        // returned is a LayoutInflater and the cast below holds.
        Object service = activity.getSystemService("layout_inflater");
        LayoutInflater layoutInflater = (LayoutInflater)service;
        this.inflater = layoutInflater;
        this.items = new ArrayList();
        // Built last, once activity, portal and inflater are set, and given this adapter so it can
        // work with the same form.
        this.actions = new AccountManager(activity, portal, this);
    }

    @Override
    public int getCount() {
        // The rows are derived again from scratch, so a state change takes effect once the
        // ListView asks for the count again, as it does after notifyDataSetChanged.
        this.items = new ArrayList();
        String tag = this.logTag;
        String message = "getCount";
        Log.v(tag, message);
        int fieldCount = PortalField.values().length;

        int position = 0;

        int i;
        // Fields are visited in declaration order, so rows appear in that order and position
        // counts up across all fields that produce a row.
        for(i = 0; i < fieldCount; ++i) {
            PortalField field = PortalField.values()[i];
            int state = this.activity.state;
            int rows = 0;
            // Each field yields 0 or 1 row. When EnumMappings.ordinal(state) is 1, the list is
            // header, first name, last name, company, email, password, confirmation and the small
            // create-account button: 8 rows.
            switch(field.ordinal()) {
                case 0:
                    rows = 1;
                    break;
                case 1:
                    // The account name row appears for state ordinals 3 and 5 only once the portal
                    // has an id, and always for ordinal 6. For example, ordinal 3 with a null id
                    // gives header, email, password, small login and large reset, which is 5 rows,
                    // or 6 rows with an id.
                    switch(EnumMappings.ordinal(state)) {
                        case 3:
                        case 5:
                            if (this.portal.id != null) {
                                rows = 1;
                            }
                            break;
                        case 6:
                            rows = 1;
                    }
                    break;
                case 2:
                    switch(EnumMappings.ordinal(state)) {
                        // With ordinal 0 the list is the header plus the large login,
                        // create-account and reset-password buttons, which is 4 rows. An ordinal
                        // matched by no field case gives the header alone.
                        case 0:
                        case 2:
                            rows = 1;
                    }
                    break;
                case 3:
                    switch(EnumMappings.ordinal(state)) {
                        case 0:
                            rows = 1;
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 9:
                case 10:
                    switch(EnumMappings.ordinal(state)) {
                        case 1:
                            rows = 1;
                    }
                    break;
                case 7:
                    switch(EnumMappings.ordinal(state)) {
                        case 1:
                        case 3:
                        case 4:
                        case 7:
                            rows = 1;
                    }
                    break;
                case 8:
                    switch(EnumMappings.ordinal(state)) {
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                            rows = 1;
                    }
                    break;
                case 11:
                    switch(EnumMappings.ordinal(state)) {
                        case 6:
                            rows = 1;
                    }
                    break;
                case 12:
                    switch(EnumMappings.ordinal(state)) {
                        case 5:
                            rows = 1;
                    }
                    break;
                case 13:
                    switch(EnumMappings.ordinal(state)) {
                        case 3:
                            rows = 1;
                    }
                    break;
                case 14:
                    switch(EnumMappings.ordinal(state)) {
                        case 4:
                            rows = 1;
                    }
                    break;
                case 15:
                    switch(EnumMappings.ordinal(state)) {
                        case 7:
                            rows = 1;
                    }
                    break;
                case 16:
                    switch(EnumMappings.ordinal(state)) {
                        case 0:
                        case 2:
                        case 3:
                            rows = 1;
                    }
                    break;
                // Every ordinal from 0 to 16 has a case, so this throw is reached only if a
                // constant is added to PortalField without a case here.
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            int index = 0;

            // rows is only ever 0 or 1, so each field adds at most one item and that item's index
            // is 0.
            while(index != rows) {
                this.items.add(new PortalFieldItem(position, field, index));
                ++position;
                ++index;
            }
        }

        String countTag = this.logTag;
        StringBuilder builder = StringUtils.newBuilder("getCount returned: ");
        StringUtils.appendListAndLog(this.items, builder, countTag);
        // The count is the total of rows over all fields, and it matches items.size() for the
        // getView calls that follow.
        i = this.items.size();
        return i;
    }

    @Override
    public Object getItem(int position) {
        String tag = this.logTag;
        String message = "getItem";
        Log.v(tag, message);
        return null;
    }

    @Override
    public long getItemId(int position) {
        String tag = this.logTag;
        String message = "getItemId";
        Log.v(tag, message);
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be below the size from the last getCount, because items is only rebuilt
        // there.
        PortalFieldItem item = this.items.get(position);
        int hint;

        // convertView is never reused. Each call inflates a new row with attachToRoot false, so
        // every call creates new views, watchers and click listeners.
        switch(item.section.ordinal()) {
            case 0: // header
                convertView = this.inflater.inflate(R.layout.cell_node_dashboard_header, parent, false);
                ImageView headerIcon = (ImageView)convertView.findViewById(R.id.icon_in_colored_circle);
                int headerIconRes = R.drawable.ud_cloud;
                headerIcon.setImageResource(headerIconRes);
                TextView familyText = (TextView)convertView.findViewById(R.id.text_view_family);
                TextView addressText = (TextView)convertView.findViewById(R.id.text_view_address);
                TextView catTypeText = (TextView)convertView.findViewById(R.id.text_view_node_cat_type);
                return convertView;
            case 1: // account name
            case 4: // first name
            case 5: // last name
            case 6: // company
            case 7: // email
                PortalField textField = item.section;
                // Every text field shares one label-and-edit layout. Only the label, hint, input
                // type and starting text differ by field.
                convertView = this.inflater.inflate(R.layout.cell_label_edittext, parent, false);
                TextView label = (TextView)convertView.findViewById(R.id.text_view);
                EditText editText = (EditText)convertView.findViewById(R.id.edit_text);
                switch(textField.ordinal()) {
                    case 1:
                        hint = R.string.my_portal_account;
                        label.setText(R.string.custom_name);
                        editText.setInputType(8193);
                        editText.setText(this.portal.accountName);
                        break;
                    case 4:
                        hint = R.string.required;
                        label.setText(R.string.first_name);
                        editText.setInputType(8193);
                        editText.setText(this.activity.pendingString1);
                        break;
                    case 5:
                        hint = R.string.required;
                        label.setText(R.string.last_name);
                        editText.setInputType(8193);
                        editText.setText(this.activity.pendingString2);
                        break;
                    case 6:
                        hint = R.string.optional;
                        label.setText(R.string.company);
                        editText.setInputType(8193);
                        editText.setText(this.activity.pendingString3);
                        break;
                    case 7:
                        hint = R.string.required;
                        label.setText(R.string.email_address);
                        editText.setInputType(33);
                        editText.setText(this.activity.pendingString4);
                        break;
                    default:
                        hint = R.string.error;
                        label.setText(R.string.error);
                }

                // hint is assigned in every branch of the inner switch, so setHint always receives
                // a value.
                editText.setHint(hint);
                PortalField watchedField = item.section;
                // The listener is added after setText, so the starting text is not written back.
                // Later edits go to the same field this row was filled from, which keeps the text
                // when the row is rebuilt.
                PortalFieldWatcher listener = new PortalFieldWatcher(this, watchedField);
                editText.addTextChangedListener(listener);
                return convertView;
            case 2: // Log-In
            case 3: // Create Account
            case 16: // Reset Password
                PortalField largeButtonField = item.section;
                convertView = this.inflater.inflate(R.layout.button_item_all_caps_spaced, parent, false);
                // Both button layouts give their button the id button_cancel, so one lookup serves
                // every large and small button.
                Button largeButton = (Button)convertView.findViewById(R.id.button_cancel);
                switch(largeButtonField.ordinal()) {
                    case 2:
                        largeButton.setText(R.string.login);
                        break;
                    case 3:
                        largeButton.setText(R.string.create_account);
                        break;
                    case 16:
                        largeButton.setText(R.string.reset_password);
                        break;
                    default:
                        largeButton.setText(R.string.error);
                }

                // The large buttons (login, create account, reset password) only switch the screen
                // state in their click handler.
                bindClickListener(convertView, largeButton, item);
                return convertView;
            case 8: // Password
            case 9: // Password Confirmation
                // Password rows break out of the switch. Every other case returns or throws, so
                // only ordinals 8 and 9 reach the code after it.
                break;
            case 10: // Create Account
            case 11: // Save
            case 12: // Save New Password
            case 13: // Log-In
            case 14: // Send Password Reset
            case 15: // Complete Email Verification
                PortalField smallButtonField = item.section;
                convertView = this.inflater.inflate(R.layout.button_item_all_caps, parent, false);
                Button smallButton = (Button)convertView.findViewById(R.id.button_cancel);
                switch(smallButtonField.ordinal()) {
                    case 10:
                        smallButton.setText(R.string.create_account);
                        break;
                    case 11:
                        smallButton.setText(R.string.save);
                        break;
                    case 12:
                        smallButton.setText(R.string.save_new_password);
                        break;
                    case 13:
                        smallButton.setText(R.string.login);
                        break;
                    case 14:
                        smallButton.setText(R.string.send_password_reset_email);
                        break;
                    case 15:
                        smallButton.setText(R.string.complete_email_verification);
                        break;
                    default:
                        smallButton.setText(R.string.error);
                }

                this.bindClickListener(convertView, smallButton, item);
                return convertView;
            default:
                throw new IllegalArgumentException("Could not match view Type");
        }

        PortalField passwordField = item.section;
        // Password rows add an image button that switches whether the typed text is shown.
        convertView = this.inflater.inflate(R.layout.cell_label_edittext_imagebutton, parent, false);
        TextView passwordLabel = (TextView)convertView.findViewById(R.id.text_view);
        EditText passwordText = (EditText)convertView.findViewById(R.id.edit_text);
        ImageButton visibilityToggle = (ImageButton)convertView.findViewById(R.id.image_button);
        switch(passwordField.ordinal()) {
            case 8:
                // password
                hint = R.string.required;
                // unusedFlag holds the last choice made with the toggle, so a rebuilt row keeps
                // it. A true flag gives input type 1 and the eye_accent icon, and false gives 129
                // here and the eye_off_accent icon after the switch.
                if(this.activity.unusedFlag) {
                    passwordText.setInputType(1);
                    visibilityToggle.setImageResource(R.drawable.eye_accent);
                } else {
                    passwordText.setInputType(129);
                }

                passwordLabel.setText(R.string.password);
                passwordText.setText(this.activity.pendingString5);
                break;
            case 9:
                // password confirmation
                hint = R.string.required;
                if(this.activity.unusedFlag) {
                    passwordText.setInputType(1);
                    visibilityToggle.setImageResource(R.drawable.eye_accent);
                } else {
                    passwordText.setInputType(129);
                }

                passwordLabel.setText(R.string.password_confirmation);
                passwordText.setText(this.activity.pendingString6);
                break;
            default:
                hint = R.string.error;
                passwordLabel.setText(R.string.error);
        }

        passwordText.setHint(hint);
        // When the flag is false the icon is set only here, so both flag values end with an icon
        // on the toggle.
        if(!this.activity.unusedFlag) {
            visibilityToggle.setImageResource(R.drawable.eye_off_accent);
        }
        PortalField passwordWatchedField = item.section;
        PortalFieldWatcher passwordWatcher = new PortalFieldWatcher(this, passwordWatchedField);
        passwordText.addTextChangedListener(passwordWatcher);
        // The toggle is bound with its own row, so the click handler finds this row's EditText and
        // not the other password row's.
        this.bindClickListener(convertView, visibilityToggle, item);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean enabled = false;
        return enabled;
    }

    /**
     * Each constant's position equals its ordinal, 0 to 16 in declaration order. The ordinal
     * switches in this file and the position tags agree only while that holds, and reordering
     * constants would change what every switch matches.
     */
    public enum PortalField {
        header(0),
        accountName(1),
        signInButtonLarge(2),
        createAccountButtonLarge(3),
        firstName(4),
        lastName(5),
        company(6),
        email(7),
        password(8),
        passwordConfirmation(9),
        createAccountButtonSmall(10),
        saveButtonSmall(11),
        saveNewPasswordButtonSmall(12),
        loginButtonSmall(13),
        sendPasswordResetEmailButtonSmall(14),
        completeEmailVerificationButtonSmall(15),
        resetPasswordButtonLarge(16);

        public final int position;

        PortalField(int position) {
            this.position = position;
        }
    }

    /**
     * One list row: the field it shows and its index among that field's rows, which getCount
     * always sets to 0.
     */
    public class PortalFieldItem {
        public PortalField section;
        public int index;

        public PortalFieldItem(int position, PortalField section, int index) {
            this.section = section;
            this.index = index;
        }
    }


    /**
     * The cell is tagged with field.position and the row index under the R.string.position and
     * R.string.id keys. The default branch of the click handler reads these tags back to forward a
     * click to the ListView.
     */
    public final void bindClickListener(View row, View cell, PortalFieldItem item) {
        // The row is kept so the anonymous listener can find sibling views in it, such as the
        // password EditText.
        final View finalRow = row;
        int index = item.index;
        final PortalField field = item.section;
        Log.v(this.logTag, "viewClickListener set");
        int positionKey = R.string.position;
        int position = field.position;
        cell.setTag(positionKey, position);

        int idKey = R.string.id;
        Long id = (long)index;
        cell.setTag(idKey, id);

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int code = field.ordinal();
                switch(code) {
                    // Screen-switch buttons set a title and a raw state value, then
                    // notifyDataSetChanged makes the ListView count again. getCount then picks
                    // rows for the new state through EnumMappings.ordinal, not from the raw value
                    // directly.
                    case 2:
                        int loginTitle = R.string.isy_portal_login;
                        PortalsAdapter.this.activity.setTitle(loginTitle);
                        PortalsAdapter.this.activity.state = 4;
                        PortalsAdapter.this.notifyDataSetChanged();
                        break;
                    case 3:
                        int createTitle = R.string.create_new_portal_account;
                        PortalsAdapter.this.activity.setTitle(createTitle);
                        PortalsAdapter.this.activity.state = 2;
                        PortalsAdapter.this.notifyDataSetChanged();
                        break;
                    // The row switches between input types 1 and 129, swaps the icon and records
                    // the choice in unusedFlag, while any other input type is left as it is. Only
                    // the clicked row changes now, and the other password row picks up the flag
                    // when it is next built.
                    case 8:
                    case 9:
                        EditText text = (EditText)finalRow.findViewById(R.id.edit_text);
                        ImageButton toggle = (ImageButton)finalRow.findViewById(R.id.image_button);
                        int type = text.getInputType();
                        switch(type) {
                            case 1:
                                toggle.setImageResource(R.drawable.eye_off_accent);
                                text.setInputType(129);
                                PortalsAdapter.this.activity.unusedFlag = false;

                                return;
                            case 129:
                                toggle.setImageResource(R.drawable.eye_accent);
                                text.setInputType(1);
                                PortalsAdapter.this.activity.unusedFlag = true;
                        }

                        return;
                    case 10:
                        // Each click builds a new runnable and a new Thread, so repeated clicks
                        // start separate runs. requireNonNull stops the click before a thread
                        // starts if actions is null.
                        AccountManager verifyManager = PortalsAdapter.this.actions;
                        Objects.requireNonNull(verifyManager);
                        VerifyNewAccountRunnable workerThread = new VerifyNewAccountRunnable(verifyManager);
                        new Thread(workerThread).start();
                        break;
                    case 11:
                        // Save calls saveToDatabase(true) directly on the click's thread, with no
                        // new Thread, unlike the other small buttons.
                        PortalsAdapter.this.actions.saveToDatabase(true);
                        return;
                    case 12:
                        AccountManager runnable = PortalsAdapter.this.actions;
                        Objects.requireNonNull(runnable);
                        ResetPasswordRunnable workerThread5 = new ResetPasswordRunnable(runnable);
                        new Thread(workerThread5).start();
                        break;
                    case 13:
                        AccountManager loginManager = PortalsAdapter.this.actions;
                        Objects.requireNonNull(loginManager);
                        LoginRunnable loginRunnable = new LoginRunnable(loginManager);
                        new Thread(loginRunnable).start();
                        break;
                    case 14:
                        AccountManager resetManager = PortalsAdapter.this.actions;
                        Objects.requireNonNull(resetManager);
                        SendPasswordResetRunnable resetRunnable = new SendPasswordResetRunnable(resetManager);
                        new Thread(resetRunnable).start();
                        break;
                    case 15:
                        AccountManager verificationManager = PortalsAdapter.this.actions;
                        Objects.requireNonNull(verificationManager);
                        SubmitEmailVerificationRunnable verificationRunnable = new SubmitEmailVerificationRunnable(verificationManager);
                        new Thread(verificationRunnable).start();
                        break;
                    case 16:
                        int resetTitle = R.string.reset_password;
                        PortalsAdapter.this.activity.setTitle(resetTitle);
                        PortalsAdapter.this.activity.state = 5;
                        PortalsAdapter.this.notifyDataSetChanged();
                        break;
                    default:
                        // Fields with no case here (0, 1 and 4 to 7) have the field stored on the
                        // view and the click forwarded to the parent's performItemClick, using the
                        // position and id tags set above. This requires the row's direct parent to
                        // be a ListView.
                        String tag = PortalsAdapter.this.logTag;
                        String message = "viewClickListener onClick Called";
                        Log.v(tag, message);
                        ListView parent = (ListView)finalRow.getParent();
                        view.setTag(R.string.section_enum, field);

                        Integer tagPosition = (Integer)view.getTag(R.string.position);
                        Long tagId = (Long)view.getTag(R.string.id);
                        parent.performItemClick(view, tagPosition, tagId);
                }

            }
        });

    }


}
