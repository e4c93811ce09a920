/*
 * Lays out the local credentials screen as one flat list of rows: a header icon, one edit field
 * per credential and a save button. getItemCount rebuilds the row table from the section and field
 * enums, and getItemViewType and onBindViewHolder read it back by position. Each row carries a
 * Quad naming its section and its row within that section. Edit rows appear only once the fragment
 * holds a credentials model, and typed text flows back into that model through one shared
 * EditTextWatcher.
 */
package app.localcredentials.ui;

import app.enums.EnumMappings;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.buttonitem.ButtonItemData;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.editfield.EditFieldData;
import app.ui.editfield.EditFieldHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import common.text.StringUtils;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.localCredentialsFragment.LocalCredentialsFragment;

import java.util.ArrayList;

public class CredentialsAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    /**
     * Sections in display order. sectionId is what rows store and fromId resolves, and itemType
     * picks the view holder through EnumMappings.
     */
    public enum SectionEnum {
        header(0, 1),
        editText(1, 7),
        updateCredentialsButton(2, 6);

        public final int sectionId;
        public final int itemType;
        SectionEnum(int id, int itemType ) {
            this.sectionId = id;
            this.itemType = itemType;
        }
        /**
         * Scans all three sections; an id with no match throws IllegalArgumentException, so a row
         * with an unknown section id fails when it is bound or edited.
         */
        public static SectionEnum fromId(int id) {
            for (SectionEnum x : SectionEnum.values()) {
                if (x.sectionId == id) return x;
            }

            throw new IllegalArgumentException("Could not match section");
        }
    }

    /**
     * One entry per edit row. id equals the row index within the editText section, so row 2
     * resolves to currentPassword; every field uses the same required hint.
     */
    public enum EditTextEnum {
        localIpAddress(0, R.string.local_ip_address, R.string.required),
        currentUserName(1, R.string.current_username,
                R.string.required
        ),
        currentPassword(2, R.string.current_password,
                R.string.required
        ),
        newUserName(3, R.string.new_username,
                R.string.required
        ),
        newPassword(4, R.string.new_password,
                R.string.required
        ),
        newPasswordConfirmation(5, R.string.new_password_confirmation,
                R.string.required
        );

        public final int id;
        public final int titleRes;
        public final int hintRes;
        EditTextEnum(int id, int t, int h) {
            this.id = id;
            titleRes = t;
            hintRes = h;
        }
        /**
         * Maps a row index back to its field and throws IllegalArgumentException for any index
         * outside 0 to 5.
         */
        public static EditTextEnum fromId(int id) {
            for (EditTextEnum x : EditTextEnum.values()) {
                if (x.id == id) return x;
            }

            throw new IllegalArgumentException("Could not match section");
        }
    }

    public final String tag;
    public ArrayList<Quad> sections;
    public LocalCredentialsFragment fragment;
    /**
     * A single watcher serves every edit row and tells the fields apart by the Quad passed with
     * each change.
     */
    public final EditFieldHolder.EditFieldListener textWatcher =
            new EditTextWatcher(this);

    public CredentialsAdapter(LocalCredentialsFragment f) {
        tag = CredentialsAdapter.class.getSimpleName();
        fragment = f;
    }

    @Override
    public int getItemCount() {
        // sections is only filled here, so getItemViewType and onBindViewHolder rely on this
        // having run since the model last changed.
        sections = new ArrayList<>();
        int count = 0;
        SectionEnum[] sectionsEnum = SectionEnum.values();
        int rowCount;

        for (int i = 0; i < sectionsEnum.length; i++) {
            SectionEnum section = sectionsEnum[i];
            switch(section) {
                case header:
                    rowCount = 1;
                    break;
                // Edit rows stay out of the list until CurrentCredentialsObserver sets the
                // fragment's model, because binding them reads its fields.
                case editText:
                    if (fragment.credentialsModel != null) {
                        rowCount = EditTextEnum.values().length;
                    } else {
                        rowCount = 0;
                    }
                    break;
                case updateCredentialsButton:
                    rowCount = 1;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            // Worked count: with a model, the header takes position 0, the six fields take 1 to 6
            // and the button takes 7, for 8 rows; without a model the button moves to 1 and the
            // count is 2.
            for (int row = 0; row != rowCount; row++) {
                // The rest of the adapter reads the section id from top, the row from right and
                // the item type from bottom.
                Quad quad = new Quad(count, section.sectionId, row, section.itemType);
                sections.add(quad);
                count++;
            }
        }

        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        Quad item =  sections.get(position);
        // Turns the stored item type into the view type that onCreateViewHolder receives.
        return EnumMappings.ordinal(item.bottom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Quad tag = sections.get(position);
        ButtonItemData buttonData;
        EditFieldData editTextData;
        NodeInfoData nodeInfoData;

        // The casts below depend on EnumMappings building a NodeInfoHolder, EditFieldHolder or
        // ButtonItemHolder for each section's item type.
        switch (SectionEnum.fromId(tag.top)) {
            case header:
                nodeInfoData = NodeInfoData.createWithIcon(R.drawable.password);
                ((NodeInfoHolder)holder).bind(nodeInfoData, tag);
                break;
            case editText:
                EditFieldHolder editFieldHolder = (EditFieldHolder)holder;
                CredentialsModel credentials = fragment.credentialsModel;
                editTextData = new EditFieldData();
                EditTextEnum editTextEnum = EditTextEnum.fromId(tag.right);
                Log.v(editFieldHolder.logTag, StringUtils.newBuilder("indexpath.row: ")
                        .append(tag.right).append(". editTextEnum: ").append(editTextEnum).toString());
                editTextData.title = editFieldHolder.itemView.getContext().getString(editTextEnum.titleRes);
                editTextData.hint = editFieldHolder.itemView.getContext().getString(editTextEnum.hintRes);
                // Address and user names are plain text and the three password fields are masked;
                // the model value is shown, so a rebind keeps what the user typed.
                switch (editTextEnum) {
                    case localIpAddress:
                        editTextData.passwordMode = false;
                        editTextData.text = credentials.ipAddress;
                        StringUtils.appendIntAndLog(StringUtils.newBuilder("localIpAddress case: "),
                                tag.right, editFieldHolder.logTag);
                        break;
                    case currentUserName:
                        editTextData.passwordMode = false;
                        editTextData.text = credentials.user;
                        break;
                    case currentPassword:
                        editTextData.passwordMode = true;
                        editTextData.text = credentials.password;
                        editTextData.setPasswordMode(true);
                        break;
                    case newUserName:
                        editTextData.passwordMode = false;
                        editTextData.text = credentials.newUserName;
                        break;
                    case newPassword:
                        editTextData.passwordMode = true;
                        editTextData.text = credentials.newPassword;
                        editTextData.setPasswordMode(true);
                        break;
                    case newPasswordConfirmation:
                        editTextData.passwordMode = true;
                        editTextData.text = credentials.newPasswordConfirmation;
                        editTextData.setPasswordMode(true);
                        break;
                    default:
                        Log.v(editFieldHolder.logTag, "Could not match editTextEnum");
                        break;
                }
                // password values are masked in the log
                StringUtils.appendStringAndLog(StringUtils.newBuilder("viewModel.editTextValue: "),
                        editTextData.passwordMode ? "***" : editTextData.text, editFieldHolder.logTag);
                // The shared watcher writes edits back into the model; the holder's own
                // toggleListener is passed along with it.
                editFieldHolder.bind(editTextData, tag, textWatcher, editFieldHolder.toggleListener);
                break;
            case updateCredentialsButton:
                // Labels the button with the save string and binds it with the row's Quad and
                // fragment.helper.
                buttonData = ButtonItemData.create(holder.itemView.getContext(),
                        R.string.save);

                ((ButtonItemHolder)holder).bind(
                        buttonData, tag, fragment.helper
                );
                break;
            default:
                Log.v(this.tag, "Could not match holder Type");
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return EnumMappings.createViewHolder(viewType, parent);
    }
}
