package app.nodeserver.config.observer;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;

public class OptionsMenuInitializer {
    public final String logTag = OptionsMenuInitializer.class.getSimpleName();
    public final ConfigurationFragment fragment;
    /**
     * Construction has side effects on the fragment and activity. It calls setHasOptionsMenu(true), then
     * invalidateOptionsMenu.
     */
    public OptionsMenuInitializer(ConfigurationFragment fragment){
        this.fragment = fragment;
        fragment.setHasOptionsMenu(true);
        fragment.requireActivity().invalidateOptionsMenu();
    }
}
