/*
 * Copies each edit of a text field into the adapter's settings, choosing the field from the
 * SettingSection the watcher was built with. The copy happens in onTextChanged, so it runs on
 * every keystroke. The other two callbacks only log.
 */
package app.system;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public class SystemTextWatcher implements TextWatcher {
    public final SystemSettingsAdapter owner;
    public final SystemSettingsAdapter.SettingSection section;

    public SystemTextWatcher(SystemSettingsAdapter owner, SystemSettingsAdapter.SettingSection sectionEnum) {
        this.owner = owner;
        this.section = sectionEnum;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Logs the section's position field, which is not the ordinal that the switch below uses.
        Log.v(owner.logTag, "afterTextChange. sectionEnum: " + this.section.position);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.v(owner.logTag, "beforeTextChanged: ");

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.v(owner.logTag, "onTextChange. sectionEnum: " + this.section.position);
        // The cases are enum ordinals, so reordering SettingSection constants changes which field
        // is written. A section without a case throws IllegalArgumentException on its first
        // change.
        switch(this.section.ordinal()) {

            case 1:
                // Each value is stored as typed, so ports stay strings and an emptied field stores
                // an empty string.
                owner.settings.name = charSequence.toString();
                break;
            case 8:
                owner.settings.remoteUrl = charSequence.toString();
                break;
            case 9:
                owner.settings.remotePort = charSequence.toString();
                break;
            case 10:
                owner.settings.remoteUsername = charSequence.toString();
                break;
            case 11:
                owner.settings.remotePassword = charSequence.toString();
                break;
            case 15:
                owner.settings.localIpAddress = charSequence.toString();
                break;
            case 16:
               owner.settings.localPort = charSequence.toString();
                break;
            case 17:
                owner.settings.localUsername = charSequence.toString();
                break;
            case 18:
                owner.settings.localPassword = charSequence.toString();
                break;
            default:
                throw new IllegalArgumentException("could not match section enum");
        }

    }
}
