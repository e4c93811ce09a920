/*
 * Checks that clicking the button on a Favorites home-screen widget leads MainActivity to open on
 * the favorites destination. The test creates the widget through Robolectric's shadow
 * AppWidgetManager and clicks the button in its rendered view. It then takes the intent that click
 * started from the shadow application, builds MainActivity with that intent, and reads the
 * NavHostFragment's current destination.
 */
package com.telrenix.udmobile.activities.mainActivity.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import androidx.navigation.fragment.NavHostFragment;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.widgets.FavoritesAppWidgetProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job A5: the Favorites home-screen widget opens the app on the Favorites tab. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesWidgetTest {

    @Test
    public void widgetButtonOpensFavoritesTab() {
        Application app = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(FavoritesAppWidgetProvider.class, R.layout.widget_favorites);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_button).performClick();
        // Returns null if the click started no activity, so the assertNotNull below fails before
        // MainActivity is built.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Runs whatever work is queued on the main looper, so the destination is read only after
        // the activity has handled the intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_favorites, NavHostFragment.findNavController(
                activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getCurrentDestination().getId());
    }
}
