/*
 * Turns on the fragment's options menu at construction and asks the activity to rebuild its menu
 * so the change shows at once.
 */
package app.polyglot.cloud.admin;

import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.polyglotCloud.PolyglotCloudFragment;

public class OptionsMenuController {

    public final String TAG = OptionsMenuController.class.getSimpleName();
    public final PolyglotCloudFragment fragment;

    public OptionsMenuController(PolyglotCloudFragment fragment) {
        this.fragment = fragment;
        // requireActivity throws when the fragment is not attached, so this must be built after
        // attachment.
        fragment.setHasOptionsMenu(true);
        fragment.requireActivity().invalidateOptionsMenu(); // execute onCreateOptionsMenu
    }
}
