package app.settings;

import b.n.p;
import b.n.x;

/**
 * Starts with fixed placeholder text for the title and subtitle.
 */
public class SettingsViewModel extends x {

    public p<String> title;
    public p<String> subTitle;

    public SettingsViewModel() {
        title = new p<>();
        title.h("This is the title");

        subTitle = new p<>();
        subTitle.h("This is the sub title");

        new p<>();
    }

}
