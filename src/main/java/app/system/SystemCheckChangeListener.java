/*
 * Copies a switch's checked state into the adapter's settings field chosen by the SettingSection
 * the listener was built with. Only the portal-account and always-local switches also call
 * notifyDataSetChanged on the adapter. The switches for the three request statuses and for socket
 * persistence only store the value.
 */
package app.system;

import app.enums.EnumMappings;
import android.util.Log;
import android.widget.CompoundButton;

public class SystemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final SystemSettingsAdapter owner;
  public final SystemSettingsAdapter.SettingSection section;

  public SystemCheckChangeListener(SystemSettingsAdapter owner, SystemSettingsAdapter.SettingSection sectionEnum) {
    this.owner = owner;
    this.section = sectionEnum;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    Log.v(owner.logTag, new StringBuilder("onCheckChanged: ").append(this.section).toString());
    // The cases are enum ordinals, so inserting or reordering SettingSection constants remaps them
    // without warning. A section with no matching case throws IllegalArgumentException.
    switch(this.section.ordinal()) {
      case 4:
        owner.settings.usePortalAccount = EnumMappings.fromBoolean(checked);
        owner.notifyDataSetChanged();
        break;
      case 19:
        owner.settings.alwaysLocal = EnumMappings.fromBoolean(checked);
        owner.notifyDataSetChanged();
        break;
      case 28:
        owner.settings.programRequestStatus = EnumMappings.fromBoolean(checked);
        break;
      case 29:
        owner.settings.stateVariableRequestStatus = EnumMappings.fromBoolean(checked);
        break;
      case 30:
        owner.settings.integerVariableRequestStatus = EnumMappings.fromBoolean(checked);
        break;
      case 34:
        owner.settings.socketPersistenceStatus = EnumMappings.fromBoolean(checked);
        break;
      default:
        throw new IllegalArgumentException("Could not match sectionEnum");
    }

  }
}
