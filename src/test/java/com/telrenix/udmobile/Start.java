/*
 * Runs the app under Robolectric as a user would and prints what each screen shows. It starts
 * HubStandIn and PortalStandIn, opens MainActivity, starts the service that MainActivity requests
 * and visits the four bottom tabs. It then adds a hub on the system settings screen, syncs it,
 * walks into its devices and signs in to a portal account. After each step, the visible texts are
 * printed through collect() and the window is drawn into a PNG by save(). The hub and portal are
 * stopped in finally, whichever step fails.
 */
package com.telrenix.udmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.portal.account.PortalsAdapter;
import app.portal.account.PortalsAdapter.PortalField;
import app.system.SystemSettingsAdapter;
import app.system.SystemSettingsAdapter.SettingSection;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;
import com.telrenix.udmobile.activities.syncDialog.SyncDialogueActivity;
import com.telrenix.udmobile.services.sync.SyncService;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.services.IsySubscription.IsySubscriptionService;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.hub.HubStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.portal.PortalStandIn;
import testsupport.Hubs;

/**
 * The start (README): Robolectric hosts MainActivity as a device would. Starts the stand-ins, taps
 * each bottom-navigation tab as a user would, prints the text each screen shows and saves a PNG of
 * it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Installed first, before any activity or service below is created.
        AndroidKeyStoreStandIn.install();
        HubStandIn hub = HubStandIn.start(0, 0);
        System.out.println("hub stand-in on 127.0.0.1:" + hub.httpPort() + " (events " + hub.eventPort() + ")");
        PortalStandIn portal = PortalStandIn.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The host starts the service that MainActivity asks for, as Android would.
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            Robolectric.buildService(IsySubscriptionService.class, service).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            // The intent of the activity the service opened is taken here and later used to build
            // SystemsActivity.
            Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
            System.out.println("IsySubscriptionService opened: " + (opened == null ? "nothing" : opened.getComponent().getShortClassName() + " " + opened.getData()));
            // names and tabs are parallel arrays: index 2 clicks navigation_dashboard and saves
            // admin.png, so both arrays must keep the same order and length.
            String[] names = {"home", "favorites", "admin", "settings"};
            int[] tabs = {R.id.navigation_home, R.id.navigation_favorites, R.id.navigation_dashboard, R.id.navigation_settings};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                // Idling runs the fragment transaction queued by the click, so the decor view
                // already shows the new tab when its text is collected.
                shadowOf(Looper.getMainLooper()).idle();
                View root = activity.getWindow().getDecorView();
                StringBuilder text = new StringBuilder();
                collect(root, text);
                System.out.println("== " + names[i] + " tab: " + activity.getSupportActionBar().getTitle() + "\n" + text);
                save(root, new File("target/start/" + names[i] + ".png"));
            }

            // The user adds the stand-in on the add-system screen that the service opened.
            SystemsActivity systems = Robolectric.buildActivity(SystemsActivity.class, opened).setup().get();
            // Each tap answers the latest AlertDialog, so the taps must follow the order in which
            // the screen raises its dialogs.
            tap(AlertDialog.BUTTON_NEGATIVE); // use a portal? no
            row(systems, SettingSection.advancedSettingsHeader).findViewById(R.id.image_button).performClick();
            type(systems, SettingSection.systemName, "Stand-in");
            type(systems, SettingSection.localIPAddress, "http://127.0.0.1");
            type(systems, SettingSection.localPort, String.valueOf(hub.httpPort()));
            type(systems, SettingSection.localUserName, "admin");
            type(systems, SettingSection.localPassword, "admin");
            ((android.widget.CompoundButton) row(systems, SettingSection.localOnlySwitch).findViewById(R.id.switch_view)).setChecked(true);
            shadowOf(systems).clickMenuItem(R.id.action_save);
            tap(AlertDialog.BUTTON_POSITIVE); // synchronise now? yes
            // The host starts the sync dialogue and binds the service it asks for.
            Application app = activity.getApplication();
            // Robolectric returns this binder to any bindService call for SyncService. It is
            // registered before the sync activity below is built and binds, and the binder comes
            // from a real, created SyncService.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SyncService.class),
                    Robolectric.buildService(SyncService.class).create().get().onBind(null));
            Intent syncIntent = shadowOf(systems).getNextStartedActivityForResult().intent;
            SyncDialogueActivity sync = Robolectric.buildActivity(SyncDialogueActivity.class, syncIntent).setup().get();
            // Waits until the activity holds the service and the service's sync thread exists and
            // is no longer alive, with a limit of 30 passed to Hubs.await.
            Hubs.await(() -> sync.syncService != null && sync.syncService.syncThread != null
                    && !sync.syncService.syncThread.isAlive(), 30);
            show("sync", sync);
            sync.continueButton.performClick();
            systems.finish();
            activity.findViewById(R.id.navigation_home).performClick();
            // The condition is never true, so the call simply lets the full period of 2 pass for
            // the screen to load; its result is not checked.
            Hubs.await(() -> false, 2);
            show("home tab after the sync", activity);
            // The user opens the system, then its devices and scenes.
            for (String row : new String[] {"Stand-in", "Devices and Scenes", "Living Room", "Living Room Lamp"}) {
                tapRow(activity, row);
                Hubs.await(() -> false, 2);
                show("home: " + row, activity);
            }
            // Settings → Portal accounts → Add: the user logs in with the portal stand-in's account.
            activity.findViewById(R.id.navigation_settings).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView settings = activity.findViewById(R.id.list_view);
            // Clicks the fourth row of the settings list, at position 3 with id 3.
            settings.performItemClick(settings.getChildAt(3), 3, 3);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(activity).clickMenuItem(R.id.action_add);
            // The add action starts PortalsActivity; Robolectric only records the intent, so the
            // test builds the activity from it.
            PortalsActivity portals = Robolectric.buildActivity(PortalsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            portalRow(portals, PortalField.signInButtonLarge).findViewById(R.id.button_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) portalRow(portals, PortalField.email).findViewById(R.id.edit_text)).setText("user@example.com");
            ((EditText) portalRow(portals, PortalField.password).findViewById(R.id.edit_text)).setText("secret1");
            show("portal account", portals);
            // Clears earlier dialogs, so the wait below ends only when the login raises a new
            // dialog.
            ShadowAlertDialog.reset();
            portalRow(portals, PortalField.loginButtonSmall).findViewById(R.id.button_cancel).performClick();
            Hubs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20);
            System.out.println("== portal login: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        } finally {
            // Runs even when a step throws, so neither server keeps running after the test.
            hub.stop();
            portal.stop();
        }
    }

    private static void show(String name, android.app.Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + "\n" + text);
        // Each run of characters other than ASCII letters and digits becomes a single "-", so
        // "home: Living Room" is saved as home-Living-Room.png.
        save(root, new File("target/start/" + name.replaceAll("[^A-Za-z0-9]+", "-") + ".png"));
    }

    /** Taps the list row that shows the text, as a finger would. */
    private static void tapRow(android.app.Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text, TextView.class);
        // Climbs from the matched text to the view directly inside a RecyclerView, which is the
        // item view that takes the row's click.
        while (found != null && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        // find returns null when no TextView shows the text, and that case is reported with the
        // text.
        if (found == null) {
            throw new IllegalStateException("no row " + text);
        }
        found.performClick();
    }

    private static View find(View view, String text, Class<? extends TextView> type) {
        // Depth-first, parent before children, and the first match wins; the comparison ignores
        // case, so "living room" also matches.
        if (type.isInstance(view) && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text, type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void tap(int button) {
        // Presses the button on the most recent dialog, then idles so its listener's work has run
        // before the next step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(SystemsActivity activity, SettingSection section) {
        ListView list = activity.findViewById(R.id.list_view);
        SystemSettingsAdapter adapter = (SystemSettingsAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.rows.get(i).section == section) {
                // Builds a fresh view for the row through the adapter, with no view to reuse, so
                // rows scrolled off screen can still be reached; the first row with that section
                // is used.
                return adapter.getView(i, null, list);
            }
        }
        throw new IllegalStateException("no row " + section);
    }

    private static View portalRow(PortalsActivity activity, PortalField field) {
        ListView list = activity.findViewById(R.id.list_view);
        PortalsAdapter adapter = (PortalsAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Same search as row(), over the portal adapter's items.
            if (adapter.items.get(i).section == field) {
                return adapter.getView(i, null, list);
            }
        }
        throw new IllegalStateException("no row " + field);
    }

    private static void type(SystemsActivity activity, SettingSection section, String text) {
        ((EditText) row(activity, section).findViewById(R.id.edit_text)).setText(text);
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed text are listed.
        // Empty texts are skipped, and each line is indented two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // Creates target/start and any missing parents; the path is relative to the test run's
        // working directory.
        file.getParentFile().mkdirs();
        // The bitmap matches the laid-out window size; createBitmap throws
        // IllegalArgumentException if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
