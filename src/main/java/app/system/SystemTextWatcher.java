package app.system;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Copies edited text into the owner's settings on every change.
 */
public class SystemTextWatcher implements TextWatcher {
    public final SystemSettingsAdapter owner;
    public final SystemSettingsAdapter.SettingSection section;

    public SystemTextWatcher(SystemSettingsAdapter owner, SystemSettingsAdapter.SettingSection sectionEnum) {
        this.owner = owner;
        this.section = sectionEnum;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.v(owner.logTag, "afterTextChange: " + editable);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.v(owner.logTag, "beforeTextChanged: ");

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.v(owner.logTag, "onTextChange. sectionEnum: " + this.section.position);
        // Switches on the enum ordinal, not on section.position. Reordering the SettingSection
        // constants changes which field each section writes to.
        switch(this.section.ordinal()) {

            case 1:
                owner.settings.section1Text = charSequence.toString();
                break;
            case 8:
                owner.settings.section8Text = charSequence.toString();
                break;
            case 9:
                owner.settings.section9Text = charSequence.toString();
                break;
            case 10:
                owner.settings.section10Text = charSequence.toString();
                break;
            case 11:
                owner.settings.section11Text = charSequence.toString();
                break;
            case 15:
                owner.settings.section15Text = charSequence.toString();
                break;
            case 16:
               owner.settings.section16Text = charSequence.toString();
                break;
            case 17:
                owner.settings.section17Text = charSequence.toString();
                break;
            case 18:
                owner.settings.section18Text = charSequence.toString();
                break;
            // Only text sections may have this watcher. Any other section throws on the first
            // keystroke.
            default:
                throw new IllegalArgumentException("could not match section enum");
        }

    }
}
