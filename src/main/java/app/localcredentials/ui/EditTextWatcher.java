/*
 * Copies each edit made in a credentials row back into the fragment's CredentialsModel, so the
 * model, not the views, holds what the save task sends. The row's Quad tells it which field
 * changed: top gives the section and right gives the field's id.
 */
package app.localcredentials.ui;

import android.util.Log;

import app.ui.editfield.EditFieldHolder;
import app.util.Quad;

public final class EditTextWatcher implements EditFieldHolder.EditFieldListener {
    public final CredentialsAdapter adapter;

    public EditTextWatcher(CredentialsAdapter p) {
        adapter = p;
    }

    @Override
    public void onTextEntered(Quad tag, CharSequence s) {
        // Unknown section or field ids throw from fromId. Only editText rows change the model; any
        // other section is just logged.
        switch (CredentialsAdapter.SectionEnum.fromId(tag.top)) {
            case editText:
                switch (CredentialsAdapter.EditTextEnum.fromId(tag.right)) {
                    case localIpAddress:
                        // toString stores a snapshot of the text. The model is set here because
                        // the adapter only lists edit rows while it exists.
                        adapter.fragment.credentialsModel.ipAddress = s.toString();
                        break;
                    case currentUserName:
                        adapter.fragment.credentialsModel.user = s.toString();
                        break;
                    case currentPassword:
                        adapter.fragment.credentialsModel.password = s.toString();
                        break;
                    case newUserName:
                        adapter.fragment.credentialsModel.newUserName = s.toString();
                        break;
                    case newPassword:
                        adapter.fragment.credentialsModel.newPassword = s.toString();
                        break;
                    case newPasswordConfirmation:
                        adapter.fragment.credentialsModel.newPasswordConfirmation = s.toString();
                        break;
                    default:
                        new IllegalArgumentException("Could not match editTextEnum");
                        break;
                }
                break;
            default:
                Log.v(adapter.tag, "Could not match section enum");
                break;
        }
    }
}
