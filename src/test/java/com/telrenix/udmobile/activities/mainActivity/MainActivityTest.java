/*
 * Opens MainActivity and clicks each bottom navigation item in turn, checking that the
 * NavHostFragment's primary fragment has the matching class. The tabs and fragments arrays are
 * parallel, so index i pairs a menu id with its fragment. The order ends on home, so the final
 * destination check also confirms that the last click navigated. Idling after each click lets the
 * posted fragment transaction complete before the check.
 */
package com.telrenix.udmobile.activities.mainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.adminFragment.AdminFragment;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;
import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.settingsFrag.SettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job A1: open the app and switch between its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.navigation_favorites, R.id.navigation_dashboard, R.id.navigation_settings, R.id.navigation_home};
        Class<?>[] fragments = {FavoritesFragment.class, AdminFragment.class, SettingsFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            // The simple class name is the failure message, so a failure names the tab that went
            // wrong.
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(shown));
        }
        assertEquals(R.id.navigation_home, NavHostFragment.findNavController(
                activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getCurrentDestination().getId());
    }
}
