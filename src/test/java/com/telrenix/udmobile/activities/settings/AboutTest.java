/*
 * Seeds one portal account row, opens the main screen, navigates Settings to the About page and
 * checks its version text. It then taps Support and Forum and inspects the intents they start.
 * Support is tapped in a bounded loop because its mail text only lists the seeded account once the
 * loader has delivered it.
 */
package com.telrenix.udmobile.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.about.About;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import testsupport.Hubs;

/** Job H16: Settings → About shows the version; Support mails the stored portal user ids, Forum opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsVersionAndOpensMailAndBrowser() {
        // The mail text must start with this row's account_name and user_id, as "Portal Account:
        // Home: 42.".
        ContentValues account = new ContentValues();
        account.put("account_name", "Home");
        account.put("account_type", 1);
        account.put("user_id", "42");
        RuntimeEnvironment.getApplication().getContentResolver().insert(
                Uri.parse("content://com.telrenix.udmobile.database/portal_accounts"), account);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings item switches the nav host to the settings list, and idling the main looper
        // lets that fragment transaction run.
        activity.findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView settings = activity.findViewById(R.id.list_view);
        // Position 1 of the settings list is the entry that leads to About, as the instanceof
        // check below confirms.
        shadowOf(settings).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the page currently on screen.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof About);
        assertEquals("0.95", ((TextView) shown.requireView().findViewById(R.id.version_number)).getText().toString());

        ShadowApplication app = shadowOf(activity.getApplication());
        // The accounts come from a loader: tap Support until the mail carries them (bounded).
        Intent[] sent = new Intent[1];
        // Each pass taps once and takes one started intent, so a mail sent before the loader
        // finished is consumed and dropped; String.valueOf turns a missing extra into "null",
        // which just fails that pass.
        assertTrue(Hubs.await(() -> {
            shown.requireView().findViewById(R.id.button_support).performClick();
            sent[0] = app.getNextStartedActivity();
            return String.valueOf(sent[0].getStringExtra(Intent.EXTRA_TEXT)).startsWith("Portal Account: Home: 42.");
        }, 10));
        Intent mail = sent[0];
        // ACTION_SENDTO with a mailto URI limits the receivers to mail apps.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        shown.requireView().findViewById(R.id.button_forum).performClick();
        // Takes the next started intent; the mail intent was already taken in the loop above.
        Intent forum = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forum.getAction());
        assertEquals("https", forum.getData().getScheme());
    }
}
