package com.telrenix.udmobile.activities.mainActivity.homeTab.edit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Shared steps of the Home-tab edit tests: a synced stand-in, MainActivity on Home, rows and dialogs. */
final class HomeEditing {

    final HubStandIn hub;
    final long hubId;
    final MainActivity activity;

    HomeEditing() throws Exception {
        hub = Hubs.start();
        hubId = Hubs.add(hub, null);
        Hubs.sync(hubId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Hubs.await(() -> home().nodeCursor != null, 10);
    }

    HomeFragment home() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof HomeFragment ? (HomeFragment) shown : null;
    }

    FragmentManager dialogs() {
        return home().getParentFragmentManager();
    }

    /** The top dialog shown in the Home tab's fragment manager. */
    DialogFragment dialog() {
        Fragment f = dialogs().findFragmentByTag("dialog");
        return (DialogFragment) f;
    }

    /** Waits (up to 10 s) for the list row showing the text. */
    static View row(RecyclerView list, String name) {
        View[] found = new View[1];
        Hubs.await(() -> (found[0] = find(list, name)) != null, 10);
        assertNotNull("row " + name, found[0]);
        return found[0];
    }

    /** The row showing the text, after laying the list out on a phone-sized area; null if none. */
    static View find(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (hasText(child, name)) return child;
        }
        return null;
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    RecyclerView homeList() {
        return home().recyclerView;
    }

    static RecyclerView listOf(DialogFragment dialog) {
        return dialog.requireView().findViewById(R.id.recyclerview);
    }

    /** Lets 200 ms pass on the main looper (the dialogs post their results 100 ms later). */
    void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** Opens a folder row (Hub, then folder) by its name. */
    void open(String name) {
        row(homeList(), name).performClick();
        idle();
    }

    /** Opens the folders on the path, turns on edit mode with the action-bar edit item, taps the item. */
    DialogFragment editMenu(String item, String... path) {
        for (String folder : path) open(folder);
        if (path.length > 0) shadowOf(activity).clickMenuItem(R.id.action_edit);
        idle();
        row(homeList(), item).performClick();
        idle();
        return dialog();
    }

    /** Taps the dialog row that shows the text. */
    void tap(DialogFragment dialog, String text) {
        row(listOf(dialog), text).performClick();
        idle();
    }

    /** Types into the dialog's name field, then taps its Save button. */
    void nameAndSave(DialogFragment dialog, String name) {
        RecyclerView list = listOf(dialog);
        layout(list);
        ((TextView) list.findViewById(R.id.edit_text)).setText(name);
        list.findViewById(R.id.button_default).performClick();
        idle();
    }

    /** Taps the latest alert dialog's button (AlertDialog.BUTTON_POSITIVE for Yes). */
    void alert(int button) {
        Hubs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Waits until the latest alert dialog shows the message. */
    boolean said(String message) {
        return Hubs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10);
    }

    /** Waits until GET /rest/nodes contains (or no longer contains) the text. */
    boolean hubShows(String text, boolean present) {
        return Hubs.await(() -> {
            try {
                return restNodes().contains(text) == present;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10);
    }

    /** GET /rest/nodes on the stand-in with Basic admin:admin. */
    String restNodes() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + hub.httpPort() + "/rest/nodes").openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
