/*
 * Copies the text typed into an add-device field into the matching PortalSetupState field of the
 * adapter's model on every change. Which field receives it depends on the section the watcher was
 * created for; getView creates one watcher per text box after setting its starting text.
 */
package app.alvedex;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public class AlveDexSectionWatcher implements TextWatcher {

    public final AlveDexAdapter adapter;
    /**
     * Chooses which model field receives the text.
     */
    public final AlveDexAdapter.AlveDexSection section;

    public AlveDexSectionWatcher(AlveDexAdapter adapter, AlveDexAdapter.AlveDexSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.v(adapter.logTag, "beforeTextChanged: ");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the section's position is logged, never the text.
        Log.v(adapter.logTag, "onTextChange. sectionEnum: " + section.position);
        // Each of the seven sections that getView gives a text box has a case; newPassword goes to
        // accessToken and its confirmation to portalHost.
        switch(section) {
            case localUserName:
                adapter.model.localUsername = s.toString();
                break;
            case localIPAddress:
                adapter.model.localIp = s.toString();
                break;
            case localPassword:
                adapter.model.localPassword = s.toString();
                break;
            case newUserName:
                adapter.model.clientIdentifier = s.toString();
                break;
            case systemName:
                adapter.model.isyName = s.toString();
                break;
            case newPassword:
                adapter.model.accessToken = s.toString();
                break;
            case newPasswordConfirmation:
                adapter.model.portalHost = s.toString();
                break;
            default:
                // Thrown only for a section without a text field.
                throw new IllegalArgumentException("could not match section enum");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // the typed text is not logged, it may be a password
        Log.v(adapter.logTag, "afterTextChange");
    }

}
