/*
 * Holds one settings row as three resource ids: its label text, its value text and its icon.
 */
package app.settings;

public class SettingsItem {

    public int name;
    public int value;
    public int iconRes;

    public SettingsItem(int name, int value, int iconRes) {
        this.name = name;
        this.value = value;
        this.iconRes = iconRes;
    }
}
