package com.telrenix.udmobile.activities.mainActivity.homeTab.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;
import com.telrenix.udmobile.R;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Hubs;

/** Jobs B8-B15: editing the hub tree from the Home tab, checked on the hub stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeEditTest {

    private HomeEditing home;

    @Before
    public void syncedHome() throws Exception {
        home = new HomeEditing();
    }

    @After
    public void stopHub() {
        if (home != null) home.hub.stop();
    }

    /** B8: Add → New folder / New scene → name → Save creates it on the hub; the list then shows it. */
    @Test
    public void addFolderAndSceneCreatesThemOnTheHub() {
        home.open("Stand-in");
        home.open("Devices and Scenes");
        add(R.string.new_folder, "Garage", "Folder created");
        add(R.string.new_scene, "Movie", "Scene created");
    }

    private void add(int kind, String name, String message) {
        shadowOf(home.activity).clickMenuItem(R.id.action_add);
        home.idle();
        DialogFragment add = home.dialog();
        home.tap(add, home.activity.getString(kind));
        home.nameAndSave(add, name);
        assertTrue(home.said(message));
        assertTrue(home.hubShows("<name>" + name + "</name>", true));
        home.alert(AlertDialog.BUTTON_POSITIVE);
        HomeEditing.row(home.homeList(), name);
    }

    /** B9: in edit mode a device row opens the edit menu with its actions. */
    @Test
    public void editMenuListsTheDeviceActions() {
        DialogFragment menu = home.editMenu("Living Room Lamp", "Stand-in", "Devices and Scenes", "Living Room");
        for (int label : new int[] {R.string.rename, R.string.delete, R.string.move_to_folder, R.string.disable, R.string.add_to_scene}) {
            HomeEditing.row(HomeEditing.listOf(menu), home.activity.getString(label));
        }
    }

    /** B10: Rename → new name → Save renames a folder, a scene and a device on the hub and in the list. */
    @Test
    public void renameRenamesFolderSceneAndDevice() {
        DialogFragment menu = home.editMenu("Living Room", "Stand-in", "Devices and Scenes");
        rename(menu, "Lounge");
        shadowOf(home.activity).clickMenuItem(R.id.action_edit);
        home.open("Lounge");
        shadowOf(home.activity).clickMenuItem(R.id.action_edit);
        rename(home.editMenu("Evening"), "Night");
        rename(home.editMenu("Hall Thermostat"), "Hallway");
    }

    private void rename(DialogFragment menu, String name) {
        home.tap(menu, home.activity.getString(R.string.rename));
        home.nameAndSave(menu, name);
        assertTrue(home.hubShows("<name>" + name + "</name>", true));
        menu.requireView().findViewById(R.id.button_cancel).performClick();
        home.idle();
        HomeEditing.row(home.homeList(), name);
    }

    /** B10: saving an empty name sends nothing and tells the user the name is empty. */
    @Test
    public void renameToAnEmptyNameIsRefused() throws Exception {
        DialogFragment menu = home.editMenu("Hall Thermostat", "Stand-in", "Devices and Scenes", "Living Room");
        home.tap(menu, home.activity.getString(R.string.rename));
        home.nameAndSave(menu, "");
        assertTrue(home.said("java.lang.Error: New name is empty. 500"));
        assertTrue(home.restNodes().contains("<name>Hall Thermostat</name>"));
    }

    /** B11: Delete → Yes removes the device from the hub and from the list. */
    @Test
    public void deleteRemovesTheDeviceFromTheHub() {
        DialogFragment menu = home.editMenu("Porch Light", "Stand-in", "Devices and Scenes", "Outside");
        home.tap(menu, home.activity.getString(R.string.delete));
        home.alert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.said("Node deleted."));
        assertTrue(home.hubShows("Porch Light", false));
        home.alert(AlertDialog.BUTTON_POSITIVE);
        menu.requireView().findViewById(R.id.button_cancel).performClick();
        assertTrue(Hubs.await(() -> HomeEditing.find(home.homeList(), "Porch Light") == null, 5));
    }

    /** B12: Disable turns the node off on the hub; the refreshed menu then offers Enable, which turns it on. */
    @Test
    public void disableThenEnableTheNode() {
        DialogFragment menu = home.editMenu("Porch Light", "Stand-in", "Devices and Scenes", "Outside");
        home.tap(menu, home.activity.getString(R.string.disable));
        assertTrue(home.said("Item disabled"));
        assertTrue(home.hubShows("<pnode>1A 2B 3D 1</pnode><enabled>false</enabled>", true));
        home.alert(AlertDialog.BUTTON_POSITIVE);
        menu.requireView().findViewById(R.id.button_cancel).performClick();
        home.idle();
        menu = home.editMenu("Porch Light");
        home.tap(menu, home.activity.getString(R.string.enable));
        assertTrue(home.said("Item enabled"));
        assertTrue(home.hubShows("<pnode>1A 2B 3D 1</pnode><enabled>true</enabled>", true));
    }

    /** B13: Move to folder → Living Room → PASTE re-parents the device. */
    @Test
    public void moveToFolderReparentsTheDevice() {
        DialogFragment menu = home.editMenu("Porch Light", "Stand-in", "Devices and Scenes", "Outside");
        home.tap(menu, home.activity.getString(R.string.move_to_folder));
        DialogFragment picker = home.dialog();
        home.tap(picker, "Living Room");
        home.tap(picker, "PASTE");
        assertTrue(home.said("Item moved into folder."));
        assertTrue(home.hubShows("<name>Porch Light</name><parent type=\"3\">10001</parent>", true));
    }

    /** B13: a folder that another client removed from the hub since the sync is refused as the new parent. */
    @Test
    public void moveToAFolderGoneFromTheHubIsRefused() throws Exception {
        DialogFragment menu = home.editMenu("Porch Light", "Stand-in", "Devices and Scenes", "Outside");
        home.tap(menu, home.activity.getString(R.string.move_to_folder));
        DialogFragment picker = home.dialog();
        home.tap(picker, "Living Room");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + home.hub.httpPort() + "/services").openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
        c.setDoOutput(true);
        c.getOutputStream().write("<s:Envelope><s:Body><u:RemoveFolder><id>10001</id></u:RemoveFolder></s:Body></s:Envelope>".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        home.tap(picker, "PASTE");
        assertTrue(home.said("java.lang.Error: Parent no longer exists. Please synchronize Nodeview and try again. 500"));
        assertTrue(home.hubShows("<name>Porch Light</name><parent type=\"3\">10001</parent>", false));
    }

    /** B14: Add to scene → Evening → Controller makes the thermostat a scene controller. */
    @Test
    public void addToSceneMakesTheNodeAMember() {
        DialogFragment menu = home.editMenu("Hall Thermostat", "Stand-in", "Devices and Scenes", "Living Room");
        home.tap(menu, home.activity.getString(R.string.add_to_scene));
        DialogFragment picker = home.dialog();
        home.tap(picker, "Living Room");
        home.tap(picker, "Evening");
        Hubs.await(() -> home.dialog() != picker, 5);
        home.tap(home.dialog(), home.activity.getString(R.string.controller));
        assertTrue(home.said("Node Added to Scene."));
        assertTrue(home.hubShows("<link type=\"16\">1A 2B 3E 1</link>", true));
    }

    /** B15: Edit scene opens the scene editor. */
    @Test
    public void editSceneOpensTheSceneEditor() {
        DialogFragment menu = home.editMenu("Evening", "Stand-in", "Devices and Scenes", "Living Room");
        home.tap(menu, home.activity.getString(R.string.edit_scene));
        assertTrue(Hubs.await(() -> Navigation.findNavController(home.activity, R.id.nav_host_fragment)
                .getCurrentDestination().getId() == R.id.sceneEditor, 5));
    }
}
