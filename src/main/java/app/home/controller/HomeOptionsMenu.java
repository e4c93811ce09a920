/*
 * Enables the fragment's options menu on construction and invalidates the activity's menu so that
 * it is rebuilt with the fragment's items.
 */
package app.home.controller;

import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;

public class HomeOptionsMenu {

    public final String tag = HomeOptionsMenu.class.getSimpleName();
    public final HomeFragment fragment;

    public HomeOptionsMenu(HomeFragment fragment) {
        this.fragment = fragment;

        fragment.setHasOptionsMenu(true);
        fragment.requireActivity().invalidateOptionsMenu();
    }
}
