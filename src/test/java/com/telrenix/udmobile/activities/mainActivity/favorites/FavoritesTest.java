/*
 * Robolectric tests for the Favorites tab and its editor. Before each test a HubStandIn is
 * started, added and synced into the app's content provider, and MainActivity is opened on the
 * Favorites tab. Most tests insert favorite rows straight through the content resolver at
 * Hubs.BASE, drive the grid and the editor by tapping laid-out RecyclerView children and dialogs
 * tagged "dialog", and check results in the provider tables or through the hub's REST status.
 * Helpers find rows by visible text, lay lists out at a fixed size so children exist, and wrap
 * reads in a polling await because loads and dialogs arrive asynchronously.
 */
package com.telrenix.udmobile.activities.mainActivity.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.favorites.actions.FavoritesLoader;
import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoriteEditorFrag.FavoriteEditorFrag;
import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.hub.HubStandIn;
import testsupport.Hubs;

/** Jobs E1 to E13: the Favorites tab and the favorite editor, on a synced hub. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private HubStandIn hub;
    private MainActivity activity;

    @Before
    public void syncedHub() throws Exception {
        // After sync the provider holds the devices, node definitions and status relations that
        // device(), status() and command() look up.
        hub = Hubs.start();
        Hubs.sync(Hubs.add(hub, null));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_favorites).performClick();
        // The wait is not asserted; tests that cast shown() to FavoritesFragment rely on it having
        // succeeded.
        Hubs.await(() -> shown() instanceof FavoritesFragment, 5);
    }

    @After
    public void stop() {
        // A favorites reload still running would reach the next test's content provider.
        Hubs.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().equals(FavoritesLoader.class.getName())), 10);
        hub.stop();
    }

    /** E9: Add, pick an icon, name it, pick a node and its status, Save: the node favorite shows in the grid. */
    @Test
    public void createNodeFavorite() {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        // The Supplier form of await returns the editor once it is primary, or fails with "nothing
        // came".
        FavoriteEditorFrag editor = await(() -> shown() instanceof FavoriteEditorFrag ? (FavoriteEditorFrag) shown() : null);
        shadowOf(activity).clickMenuItem(R.id.action_save); // no type chosen: a node favorite, which needs a node
        // The validation dialog is found by text in its decor view; find() matches a substring
        // only for texts longer than 12 characters, and "requires a Node" has 15.
        assertTrue(Hubs.await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "requires a Node") != null;
        }, 10));
        tap("OK");
        // The refused save leaves the favorites table empty.
        assertEquals(0, Hubs.count("favorites", null));
        clickRow(editor.recyclerView, activity.getString(R.string.icon));
        clickRow(dialog().getView().findViewById(R.id.recyclerview), 0); // Lighting folder
        clickRow(dialog().getView().findViewById(R.id.recyclerview), 0); // its first icon
        assertNotNull(editor.favoriteObject.drawableId);
        // getChildAt counts only attached children, so the editor must already be laid out for its
        // first row, the name field, to be found.
        EditText name = editor.recyclerView.getChildAt(0).findViewById(R.id.edit_text);
        name.setText("Lamp");
        clickRow(editor.recyclerView, activity.getString(R.string.display_node));
        // dialog() is called again for each level because each pick may put a new fragment under
        // the tag "dialog".
        clickRow(dialog().getView().findViewById(R.id.recyclerview), "Stand-in");
        clickRow(dialog().getView().findViewById(R.id.recyclerview), "Devices and Scenes");
        clickRow(dialog().getView().findViewById(R.id.recyclerview), "Outside");
        clickRow(dialog().getView().findViewById(R.id.recyclerview), "Porch Light");
        clickRow(dialog().getView().findViewById(R.id.recyclerview), "Status");
        // The node and control are set after the status pick completes, so Save waits for both.
        assertTrue(Hubs.await(() -> editor.favoriteObject.control != null && editor.favoriteObject.node != null, 10));
        shadowOf(activity).clickMenuItem(R.id.action_save);
        FavoritesFragment grid = await(() -> shown() instanceof FavoritesFragment ? (FavoritesFragment) shown() : null);
        // row() lays out the grid and waits until a child contains Lamp, failing the test if it
        // never appears.
        row(grid.recyclerView, "Lamp");
        // The stored row must be a child_type 1 favorite with an icon, a device and a control.
        assertEquals(1, Hubs.count("favorites", "custom_name = 'Lamp' AND child_type = 1 AND favorite_drawable_sql_value IS NOT NULL"
                + " AND device_id IS NOT NULL AND control_id IS NOT NULL"));
    }

    /** E1: a folder shows in the grid; tapping it opens it (title = its name); Back returns to the top. */
    @Test
    public void browseFolders() {
        // Rooms sits at the top with parent null; Porch gets Rooms' id as parent and the ST status
        // relation of device 1A 2B 3D 1 as its control.
        long rooms = favorite(null, 2, "Rooms", null, null);
        favorite(rooms, 1, "Porch", device("1A 2B 3D 1"), status(device("1A 2B 3D 1"), "ST"));
        FavoritesFragment grid = (FavoritesFragment) shown();
        row(grid.recyclerView, "Rooms").findViewById(R.id.card_view).performClick();
        row(grid.recyclerView, "Porch");
        // The same FavoritesFragment instance changes in place when a folder opens: its title
        // becomes the folder's name and, after Back, parentId is null again.
        assertEquals("Rooms", grid.title);
        activity.getOnBackPressedDispatcher().onBackPressed();
        row(grid.recyclerView, "Rooms");
        assertEquals(null, grid.parentId);
    }

    /** E3: the left icon of a node favorite whose status is known (Off) switches the node on at the hub. */
    @Test
    public void toggleNodeFavorite() {
        long st = status(device("1A 2B 3D 1"), "ST");
        android.content.ContentValues off = new android.content.ContentValues();
        off.put("value", 0); // as the hub's status event leaves it; sync stores no values
        // Only the relation with that _id is updated.
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.withAppendedPath(Hubs.BASE, "node_status_relations"), off, "_id = " + st, null);
        favorite(null, 1, "Porch", device("1A 2B 3D 1"), st);
        FavoritesFragment grid = (FavoritesFragment) shown();
        row(grid.recyclerView, "Porch").findViewById(R.id.linear_layout_left_icon).performClick();
        // The hub's REST status is polled for the address, which is URL-encoded because it
        // contains spaces.
        assertTrue(Hubs.await(() -> hubStatus("1A%202B%203D%201").contains("value=\"255\""), 10));
    }

    /** E2: a command favorite with two stored commands sends both to the hub. */
    @Test
    public void runCommandFavorite() {
        long scene = favorite(null, 3, "All on", null, null);
        // Two commands on different devices with col_sequence 1 and 2; the check needs both
        // devices to report the value, whatever order they are sent in.
        command(scene, "1A 2B 3D 1", "RelayLampSwitch_ADV", 1);
        command(scene, "1A 2B 3C 1", "DimmerLampSwitch_ADV", 2);
        FavoritesFragment grid = (FavoritesFragment) shown();
        row(grid.recyclerView, "All on").findViewById(R.id.card_view).performClick();
        assertTrue(Hubs.await(() -> hubStatus("1A%202B%203D%201").contains("value=\"255\"")
                && hubStatus("1A%202B%203C%201").contains("value=\"255\""), 10));
    }

    /** E4: the menu area of a node favorite opens its dashboard. */
    @Test
    public void openDashboard() {
        favorite(null, 1, "Porch", device("1A 2B 3D 1"), status(device("1A 2B 3D 1"), "ST"));
        // The menu area, unlike the card, navigates away from the grid; the destination is checked
        // by its nav id.
        row(((FavoritesFragment) shown()).recyclerView, "Porch").findViewById(R.id.linear_layout_menu).performClick();
        Hubs.await(() -> false, 0);
        assertEquals(R.id.nav_PelmeTixFragment, NavHostFragment.findNavController(shown()).getCurrentDestination().getId());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back from the dashboard must make FavoritesFragment primary again, which await asserts.
        await(() -> shown() instanceof FavoritesFragment ? shown() : null);
    }

    /** E10, E13: Edit loads the favorite in the editor; a new name is saved; Help opens the wiki. */
    @Test
    public void editFavorite() {
        long id = favorite(null, 2, "Rooms", null, null);
        FavoritesFragment grid = (FavoritesFragment) shown();
        row(grid.recyclerView, "Rooms");
        // Help from the grid starts an ACTION_VIEW intent; only the action is checked here.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Entering edit mode shows a dialog, closed with OK; after that a card click opens a list
        // of actions rather than the folder.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        tap("OK");
        row(grid.recyclerView, "Rooms").findViewById(R.id.card_view).performClick();
        clickRow(dialog().getView().findViewById(R.id.recyclerview), activity.getString(R.string.edit));
        FavoriteEditorFrag editor = await(() -> shown() instanceof FavoriteEditorFrag ? (FavoriteEditorFrag) shown() : null);
        // The name field is found through its label row and must hold the stored name before it is
        // changed.
        EditText name = row(editor.recyclerView, activity.getString(R.string.custom_name)).findViewById(R.id.edit_text);
        assertEquals("Rooms", name.getText().toString());
        name.setText("Lounge");
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("Add_New_Favorite"));
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The row is matched by its _id as well as the name, so a new row named Lounge would not
        // pass.
        assertTrue(Hubs.await(() -> Hubs.count("favorites", "_id = " + id + " AND custom_name = 'Lounge'") == 1, 10));
    }

    /** E8: Move, then a drag onto the next item: the new order is stored and holds after leaving the tab. */
    @Test
    public void reorderByDrag() {
        // favorite() sets col_sequence to the row count plus one, so First gets 1 and Second 2.
        favorite(null, 2, "First", null, null);
        favorite(null, 2, "Second", null, null);
        FavoritesFragment grid = (FavoritesFragment) shown();
        // Both rows are captured before edit mode; their positions mark where the drag starts and
        // ends.
        View first = row(grid.recyclerView, "First");
        View second = row(grid.recyclerView, "Second");
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        tap("OK");
        // ACTION_DOWN on First is sent before Move is picked, so the list already has a touch in
        // progress when the drag begins.
        first.findViewById(R.id.card_view).performClick();
        touch(grid.recyclerView, android.view.MotionEvent.ACTION_DOWN, first);
        clickRow(dialog().getView().findViewById(R.id.recyclerview), activity.getString(R.string.move));
        // Ten MOVE events step from First's centre to Second's at shares 0.1 to 1.0, each followed
        // by a 20 ms idle.
        for (int i = 1; i <= 10; i++) {
            touch(grid.recyclerView, android.view.MotionEvent.ACTION_MOVE, first, second, i / 10f);
        }
        touch(grid.recyclerView, android.view.MotionEvent.ACTION_UP, second);
        // The one-second idle lets the drop and its stored update finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Order is read from col_sequence: after the drop First's value must exceed Second's.
        assertTrue(Hubs.await(() -> sequence("First") > sequence("Second"), 10));
        // Switching tabs away and back before checking; the first favorite listed afterwards must
        // be Second.
        activity.findViewById(R.id.navigation_home).performClick();
        activity.findViewById(R.id.navigation_favorites).performClick();
        FavoritesFragment again = await(() -> shown() instanceof FavoritesFragment ? (FavoritesFragment) shown() : null);
        row(again.recyclerView, "First");
        assertEquals("Second", again.favorites.get(0).command.customName);
    }

    /** E11: a saved command favorite's Add picks a node, then a command: the command is stored. */
    @Test
    public void addCommand() {
        long id = favorite(null, 3, "All on", null, null);
        // editor() opens the stored favorite directly, without the grid's Edit flow.
        FavoriteEditorFrag editor = editor(id);
        row(editor.recyclerView, activity.getString(R.string.commands)).findViewById(R.id.button).performClick();
        Hubs.await(() -> false, 0);
        // Each name is clicked in turn in whatever dialog is current, walking down to the Porch
        // Light node's commands.
        for (String name : new String[] {"Stand-in", "Devices and Scenes", "Outside", "Porch Light"}) {
            clickRow(dialog().getView().findViewById(R.id.recyclerview), name);
        }
        // The Fast On row's own button_default is pressed, not the row itself.
        row(dialog().getView().findViewById(R.id.recyclerview), "Fast On").findViewById(R.id.button_default).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // The command is counted in the provider before its confirmation dialog is closed; the
        // editor's accepts list is checked after.
        assertTrue(Hubs.await(() -> Hubs.count("favorites_accepts_command", "favorite_id = " + id) == 1, 10));
        tap("OK"); // "Command Added"
        assertTrue(Hubs.await(() -> editor.favoriteObject.accepts.size() == 1, 10));
    }

    /** E12: a new command favorite is saved at the commands section's prompt; of its two commands, one is removed: the editor shows the other and offers Delete. */
    @Test
    public void removeCommand() {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        FavoriteEditorFrag editor = await(() -> shown() instanceof FavoriteEditorFrag ? (FavoriteEditorFrag) shown() : null);
        ((EditText) editor.recyclerView.getChildAt(0).findViewById(R.id.edit_text)).setText("All on");
        clickRow(editor.recyclerView, activity.getString(R.string.type));
        clickRow(dialog().getView().findViewById(R.id.recyclerview), activity.getString(R.string.command));
        row(editor.recyclerView, activity.getString(R.string.commands)).findViewById(R.id.button).performClick();
        tap(activity.getString(R.string.save)); // "Favorite must be saved before adding commands"
        // Saving assigns favoriteObject.id, which command() needs as favorite_id.
        assertTrue(Hubs.await(() -> editor.favoriteObject.id != null, 10));
        long id = editor.favoriteObject.id;
        // One command is inserted directly and one through the picker, so accepts must reach 2.
        command(id, "1A 2B 3C 1", "DimmerLampSwitch_ADV", 1);
        row(editor.recyclerView, activity.getString(R.string.commands)).findViewById(R.id.button).performClick();
        for (String name : new String[] {"Stand-in", "Devices and Scenes", "Outside", "Porch Light"}) {
            clickRow(dialog().getView().findViewById(R.id.recyclerview), name);
        }
        row(dialog().getView().findViewById(R.id.recyclerview), "Fast On").findViewById(R.id.button_default).performClick();
        tap("OK"); // "Command Added"
        assertTrue(Hubs.await(() -> editor.favoriteObject.accepts.size() == 2, 10));
        // The Porch Light command's menu area opens its actions; the Delete tapped next removes
        // that command.
        row(editor.recyclerView, "Porch Light").findViewById(R.id.linear_layout_menu).performClick();
        tap(activity.getString(R.string.delete));
        // Both the provider and the editor must drop to one command: the one inserted directly
        // remains.
        assertTrue(Hubs.await(() -> Hubs.count("favorites_accepts_command", "favorite_id = " + id) == 1, 10));
        assertTrue(Hubs.await(() -> editor.favoriteObject.accepts.size() == 1, 10));
        // The action bar is looked up by the appcompat id, and its Delete item must be visible.
        androidx.appcompat.widget.Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertTrue(bar.getMenu().findItem(R.id.action_delete).isVisible());
    }

    /** E5, E6: in edit mode an item offers its actions; Delete, confirmed, removes the row. */
    @Test
    public void deleteInEditMode() {
        favorite(null, 2, "Rooms", null, null);
        FavoritesFragment grid = (FavoritesFragment) shown();
        row(grid.recyclerView, "Rooms");
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        tap("OK");
        row(grid.recyclerView, "Rooms").findViewById(R.id.card_view).performClick();
        RecyclerView actions = dialog().getView().findViewById(R.id.recyclerview);
        // row() waits for each label, so a missing action fails here before Delete is pressed.
        for (int label : new int[] {R.string.edit, R.string.move_to_folder, R.string.move}) {
            row(actions, activity.getString(label));
        }
        clickRow(actions, activity.getString(R.string.delete));
        // The first Delete picks the action; this one confirms it in the dialog that follows.
        tap(activity.getString(R.string.delete));
        assertTrue(Hubs.await(() -> Hubs.count("favorites", null) == 0, 10));
    }

    /** E7: Move to folder, open the target folder, paste: the favorite is re-parented. */
    @Test
    public void moveIntoFolder() {
        long rooms = favorite(null, 2, "Rooms", null, null);
        favorite(null, 2, "Spare", null, null);
        FavoritesFragment grid = (FavoritesFragment) shown();
        row(grid.recyclerView, "Spare");
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        tap("OK");
        row(grid.recyclerView, "Spare").findViewById(R.id.card_view).performClick();
        clickRow(dialog().getView().findViewById(R.id.recyclerview), activity.getString(R.string.move_to_folder));
        // After Move to folder, Rooms is opened in the next dialog and its row at position 0 is
        // clicked to paste.
        clickRow(dialog().getView().findViewById(R.id.recyclerview), "Rooms");
        clickRow(dialog().getView().findViewById(R.id.recyclerview), 0);
        assertTrue(Hubs.await(() -> Hubs.count("favorites", "custom_name = 'Spare' AND parent_id = " + rooms) == 1, 10));
    }

    // ---------------------------------------------------------------- helpers

    private static long favorite(Long parent, int type, String name, Long device, Long control) {
        // Inserts one favorites row and returns the _id parsed from the last segment of the
        // returned URI; null parent, device or control are stored as SQL NULL. col_sequence is the
        // current row count plus one, so with two rows present the new one gets 3.
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("parent_id", parent);
        v.put("child_type", type);
        v.put("list_layout_type", 1);
        v.put("col_sequence", Hubs.count("favorites", null) + 1);
        v.put("custom_name", name);
        v.put("device_id", device);
        v.put("control_id", control);
        v.putNull("favorite_user_icon_path");
        v.putNull("favorite_drawable_sql_value");
        v.putNull("value");
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.withAppendedPath(Hubs.BASE, "favorites"), v);
        return Long.parseLong(row.getLastPathSegment());
    }

    /** A stored Fast On command of the favorite, as the editor's command picker saves it. */
    private static void command(long favorite, String address, String nodeDef, int sequence) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("favorite_id", favorite);
        v.put("node_id", device(address));
        // The accepts row is found by a subquery on node_defs by the node definition's name and a
        // fixed command id; id() fails the test if none matches.
        v.put("node_def_accepts_id", id("node_def_accepts", "cmd_id = 'DFON' AND node_def_id IN (SELECT _id FROM node_defs WHERE node_def_id = '" + nodeDef + "')"));
        v.put("type", 1);
        v.putNull("note");
        v.put("col_sequence", sequence);
        v.putNull("value");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.withAppendedPath(Hubs.BASE, "favorites_accepts_command"), v);
    }

    /** Opens the editor on a stored favorite as the Edit action does. */
    private FavoriteEditorFrag editor(long id) {
        // A parent id of 0 is passed; the editor is returned only once its favoriteObject has
        // loaded.
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("BUNDLE_KEY_FAVORITE_ID_LONG", id);
        args.putLong("BUNDLE_KEY_FAVORITE_PARENT_ID_LONG", 0);
        NavHostFragment.findNavController(shown()).navigate(R.id.action_navigation_favorites_to_favoriteEditorFrag, args);
        FavoriteEditorFrag editor = await(() -> shown() instanceof FavoriteEditorFrag ? (FavoriteEditorFrag) shown() : null);
        assertTrue(Hubs.await(() -> editor.favoriteObject != null, 10));
        return editor;
    }

    private static long sequence(String name) {
        // Reads col_sequence of the first row with that name; the name goes into the where clause
        // as is, so it must hold no single quote, and a missing row makes the cursor read throw.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.withAppendedPath(Hubs.BASE, "favorites"), null, "custom_name = '" + name + "'", null, null)) {
            c.moveToFirst();
            return c.getLong(c.getColumnIndexOrThrow("col_sequence"));
        }
    }

    private static void touch(RecyclerView list, int action, View at) {
        // A single-point touch at the row's centre.
        touch(list, action, at, at, 0);
    }

    /** A touch on the list at a point between the centres of two rows. */
    private static void touch(RecyclerView list, int action, View from, View to, float share) {
        // x and y interpolate between centres: share 0 is from's centre and 1 is to's. Example:
        // from at top 0 and to at top 200, both 200 high, gives y = 100 + 200 × 0.5 = 200 at share
        // 0.5.
        float x = from.getLeft() + from.getWidth() / 2f + (to.getLeft() - from.getLeft()) * share;
        float y = from.getTop() + from.getHeight() / 2f + (to.getTop() - from.getTop()) * share;
        long now = android.os.SystemClock.uptimeMillis();
        // Row positions are relative to the list, so the event is built in the list's own
        // coordinates before being dispatched to it.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(e);
        // The event goes back to the pool once the list has handled it; the 20 ms idle then runs
        // what the touch posted.
        e.recycle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    private static long device(String address) {
        return id("devices", "node_address = '" + address + "'");
    }

    private static long status(long device, String action) {
        return id("node_status_relations", "device_id = " + device + " AND action_string = '" + action + "'");
    }

    /**
     * Looks up the first _id matching the where clause and fails the test, naming table and
     * clause, when no row matches; device() and status() build their clauses on it.
     */
    private static long id(String table, String where) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.withAppendedPath(Hubs.BASE, table), null, where, null, null)) {
            assertTrue(table + " " + where, c.moveToFirst());
            return c.getLong(c.getColumnIndexOrThrow("_id"));
        }
    }

    private String hubStatus(String address) {
        // GETs the hub's REST status over HTTP with basic authentication and returns the body as
        // UTF-8; IO errors become unchecked so the call fits inside await lambdas.
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://127.0.0.1:" + hub.httpPort() + "/rest/status/" + address).openConnection();
            c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("admin:admin".getBytes()));
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Taps the button (or any view) labelled so in the latest dialog. */
    private static void tap(String label) {
        // Waits for a showing dialog that holds a view with that text; the view is clicked whether
        // or not it is a button.
        View button = await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), label);
        });
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private static View find(View v, String text) {
        // A TextView matches when its text equals the sought text ignoring case or, for texts
        // longer than 12 characters, contains it; so "OK" must match exactly while a long message
        // can be matched by a fragment. Children are searched depth-first and the first match
        // wins.
        if (v instanceof TextView && (text.equalsIgnoreCase(((TextView) v).getText().toString())
                || text.length() > 12 && ((TextView) v).getText().toString().contains(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private DialogFragment dialog() {
        // Returns the fragment tagged "dialog" in the current destination's manager once its view
        // exists; getView() stays null until the dialog's view is created.
        return await(() -> {
            FragmentManager fm = shown().getParentFragmentManager();
            Fragment f = fm.findFragmentByTag("dialog");
            return f instanceof DialogFragment && f.getView() != null ? (DialogFragment) f : null;
        });
    }

    private static <T> T await(java.util.function.Supplier<T> value) {
        // The one-element array carries the value out of the lambda, which cannot assign to a
        // local; the test fails with "nothing came" if no non-null value arrives within the bound.
        Object[] out = new Object[1];
        Hubs.await(() -> (out[0] = value.get()) != null, 10);
        assertNotNull("nothing came", out[0]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    private static void layout(View v) {
        // Measures and lays out at a fixed 1080 by 4000 pixels so getChildCount() reflects
        // attached rows; rows that fall below 4000 pixels are not attached and cannot be found.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Lays the list out again on each poll until it has more attached children than position;
        // positions count attached children, not adapter positions.
        Hubs.await(() -> {
            layout(list);
            return list.getChildCount() > position;
        }, 10);
        list.getChildAt(position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private static void clickRow(RecyclerView list, String text) {
        View row = row(list, text);
        row.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private static View row(RecyclerView list, String text) {
        // Lays the list out again on each poll and returns the first attached child that contains
        // the text, or keeps waiting while none does.
        return await(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (contains(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    private static boolean contains(View v, String text) {
        return find(v, text) != null;
    }
}
