/*
 * Turns clicks on home-list rows into actions for the hosting HomeFragment. onClick moves the
 * fragment's node cursor to the clicked row and copies that row into fragment.pendingArguments.
 * Every helper method reads its hub id, address, name and node type from that bundle, so it
 * depends on onClick having set it first. A click then toggles the row's hidden state, opens the
 * home editor, sends a command path through the view model, reloads the list with loader 1, or
 * navigates to the dashboard.
 */
package app.home.controller;

import app.enums.EnumMappings;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.home.edit.HomeEditDialog;
import c.c.app.isy.nodes.NodeBundles;
import app.model.NodeType;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.MainActivity;
import com.telrenix.udmobile.activities.mainActivity.homeTab.homeFragment.HomeFragment;
import androidx.loader.app.LoaderManager;
import androidx.navigation.Navigation;

public class HomeClickHandler implements View.OnClickListener {
    public final String tag = HomeClickHandler.class.getSimpleName();
    public final HomeFragment fragment;
    public HomeClickHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }


    // Call the default Node Action on the current node, as given by the pending arguments bundle.
    public final void dispatchNodeAction() {
        NodeType nodeType = NodeType.fromId(fragment.pendingArguments.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
        if(nodeType==null)throw new IllegalArgumentException("Node Type Enum is null");
        // Ordinals 0, 6 and 7 are browsed in place by reloading the list with this node as parent;
        // every other type goes to the dashboard screen.
        switch(nodeType.ordinal()) {
            case 0: case 6: case 7:
                openNodeView();
                break;
            default:
                navigateToDashboard();
        }
    }

    // Show the children of this node: set the title and the parent node on the fragment,
    // then restart the child loader.
    public final void openNodeView() {
        long hubId =  fragment.pendingArguments.getLong("BUNDLE_KEY_HUB_ID_LONG");
        String address = fragment.pendingArguments.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        String title = fragment.pendingArguments.getString("BUNDLE_KEY_NODE_NAME_STRING");
        NodeType nodeType = NodeType.fromId(fragment.pendingArguments.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
        ((MainActivity)(fragment.requireActivity())).setActionBarTitle(title);
        Log.v(tag, "setting title: " + title);
        // These fields are set before the restart below so that the fragment, which is the
        // loader's callback object, already holds the new parent when loader 1 is recreated.
        fragment.parentAddress = address;
        fragment.nodeType = nodeType;
        fragment.hubId = hubId;
        // restartLoader discards any existing loader with id 1 and starts a new one;
        // HomeEditorResultListener restarts the same id to refresh.
        LoaderManager.getInstance(fragment).restartLoader(1, null, fragment);
    }

    /**
     * Show the Home Editor for whatever is in the pending arguments bundle.
     * Its result is delivered under the request key "REQUEST_KEY_HOME_EDITOR".
     */
    public final void showHomeEditor() {
        // The editor keys are written into fragment.pendingArguments itself, not a copy, so they
        // remain in that bundle after the dialog is shown.
        Bundle homeEditorBundle = fragment.pendingArguments;
        HomeEditDialog section = new HomeEditDialog();
        homeEditorBundle.putInt("BUNDLE_KEY_RAW_VALUE_INT", 0);
        // HomeEditorResultListener registers for this request key, so the two strings must stay
        // identical.
        homeEditorBundle.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_HOME_EDITOR");
        section.setArguments(homeEditorBundle);
        section.setCancelable(false);
        section.show(fragment.getParentFragmentManager(),"dialog");
    }

    public final void navigateToDashboard() {
        // navigate to the node dashboard
        try {
            // The nav controller is looked up from the parent of the fragment's root view;
            // findNavController throws IllegalArgumentException when no controller is found, and
            // the catch only logs it.
            ViewGroup topMostParent = (ViewGroup) fragment.requireView().getParent();
            Navigation.findNavController(topMostParent)
                    .navigate(R.id.action_navigation_home_to_pelmeTixFragment,fragment.pendingArguments,null);
        } catch (IllegalArgumentException e) {
            Log.v(tag, "Fragment is not visible: "+e);
        }
    }


    /**
     * Handles a click on a row of the home list: toggles visibility for the edit button,
     * opens the editor while hidden items are shown, or runs the node's action.
     *
     * @param v the clicked view; its tag holds the row position
     */
    @Override
    public void onClick(View v) {
        // Only href.right is used; it is the cursor position of the clicked row.
        Quad href = (Quad) v.getTag();
        Cursor cursor = fragment.nodeCursor;
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        cursor.moveToPosition(href.right);
        fragment.requireContext();
        // Snapshots the current row into the shared bundle that every branch below and each helper
        // reads, so this must come after moveToPosition.
        fragment.pendingArguments = NodeBundles.toBundle(fragment.nodeCursor, false);

        // This is checked first, so the edit icon toggles visibility even while hidden items are
        // shown.
        if(v.getId() == R.id.edit_image) {
            Log.v(tag, "Edit button clicked");
            long nodeId = fragment.pendingArguments.getLong("BUNDLE_KEY_NODE_ID_LONG");
            boolean hidden = fragment.pendingArguments.getBoolean("BUNDLE_KEY_HIDE_BOOLEAN");
            // setHidden below is given the same key string, which pairs the loading-indicator flag
            // with this request.
            fragment.loadingIndicator.setFlagDeferred("changeNodeVisibility", true);
            HomeViewModel dataSource = fragment.dataSource;
            dataSource.hubRepository.setHidden("changeNodeVisibility", nodeId, !hidden, new CredentialsListener(dataSource));
        } else if (fragment.showHidden) {
            NodeType nodeType = NodeType.fromId(fragment.pendingArguments.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
            if(nodeType==null)throw new IllegalArgumentException("Node Type Enum is null");
            // Ordinals 1 and 2 open the editor. Ordinal 6 opens it only when the address lookup
            // returns 0; otherwise it falls through to the default message, like every other type.
            switch(nodeType.ordinal()) {
                case 1:
                case 2:
                    showHomeEditor();
                    break;
                case 6:
                    String address = fragment.pendingArguments.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
                    if (EnumMappings.findAppFolderByName(address) == 0) {
                        Log.v(tag, "This is NOT an app folder: "+address);
                        // If this is not in the app folder list, allow editor
                        showHomeEditor();
                        break;
                    } else {
                        Log.v(tag, "This is an app folder: "+address);
                    }
                    // Fail case:
                default:
                    MainThreadRunner.runOnMainWithListener("Edits are not available for this item",fragment.requireContext(),null);
                    break;
            }

        } else if(v.getId() == R.id.linear_layout_menu){
            NodeType nodeType = NodeType.fromId(fragment.pendingArguments.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
            Log.v(tag, "menu clicked");
            // This differs from dispatchNodeAction for two types: ordinal 7 goes straight to the
            // dashboard, and ordinal 1 opens the node view.
            switch((nodeType.ordinal())) {
                case 7:
                    navigateToDashboard();
                    break;
                case 1:
                    openNodeView();
                    break;
                default:
                    dispatchNodeAction();
            }
        } else if(v.getId() == R.id.linear_layout_left_icon){
            NodeType nodeType = NodeType.fromId(fragment.pendingArguments.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
            Long rawValue = null;
            // Ordinals 1, 2 and 3 send a command only when the row's value and action string allow
            // it, and fall back to the default action otherwise. Ordinal 8 always sends, and other
            // types take the default action.
            switch((nodeType.ordinal())) {
                case 1:
                case 2:
                    // the behavior here will depend on the current state of the on/off node
                    cursor = fragment.nodeCursor;
                    if (cursor != null) {
                        if(!cursor.isNull(cursor.getColumnIndexOrThrow("value"))) {
                            rawValue =  Long.valueOf(fragment.nodeCursor.getLong(fragment.nodeCursor.getColumnIndexOrThrow("value")));
                        }
                        String action = cursor.getString(cursor.getColumnIndexOrThrow("action_string"));
                        int commandCount =  cursor.getInt(cursor.getColumnIndexOrThrow("CMD_COUNT"));
                        // Take a row with hubId set, value 0, CMD_COUNT 2 and action ST at address
                        // A: it sends /rest/nodes/A/cmd/DON, and value 255 sends DOF. A null value
                        // or another action runs the default action instead.
                        if ((fragment.hubId != null) && (commandCount != 0) && (rawValue != null) && action!=null && action.equals("ST")) {
                            String state = rawValue > 0 ?"DOF":"DON";
                            String commandString = new StringBuilder("/rest/nodes/").append(fragment.pendingArguments.getString("BUNDLE_KEY_NODE_ADDRESS_STRING")).append("/cmd/").append(state).toString();
                            // The full command path serves as indicator flag key, request path and
                            // action, so each distinct command gets its own flag.
                            fragment.loadingIndicator.setFlagDeferred(commandString, true);
                            fragment.dataSource.sendNodeCommand(commandString, fragment.hubId, commandString);
                        } else {
                            dispatchNodeAction();
                        }
                    }
                    break;
                case 3:
                    // the behavior here will depend on the current state of the program
                    cursor = fragment.nodeCursor;
                    if (!cursor.isNull(cursor.getColumnIndexOrThrow("value"))) {
                        rawValue = Long.valueOf(fragment.nodeCursor.getLong(fragment.nodeCursor.getColumnIndexOrThrow("value")));
                    }
                    cursor = fragment.nodeCursor;
                    String action = cursor.getString(cursor.getColumnIndexOrThrow("action_string"));
                    if (rawValue != null && action != null && action.equals("GV1")) {
                        // Only values 49 and 33 choose run; any other value, such as 0, builds
                        // /rest/programs/<address>/stop.
                        String state =  ((rawValue == 49) || (rawValue == 33)) ? "run":"stop";
                        String commandString = new StringBuilder("/rest/programs/").append(fragment.pendingArguments.getString("BUNDLE_KEY_NODE_ADDRESS_STRING")).append("/").append(state).toString();
                        fragment.loadingIndicator.setFlagDeferred(commandString, true);
                        fragment.dataSource.sendNodeCommand(commandString, fragment.hubId, commandString);
                    } else {
                        dispatchNodeAction();
                    }
                    break;
                case 8:
                    // Unlike the other cases, no row value or action string is checked here; a tap
                    // always sends /rest/networking/resources/<address>.
                    String networkCommand = new StringBuilder("/rest/networking/resources/").append(fragment.pendingArguments.getString("BUNDLE_KEY_NODE_ADDRESS_STRING")).toString();
                    fragment.loadingIndicator.setFlagDeferred(networkCommand, true);
                    fragment.dataSource.sendNodeCommand(networkCommand, fragment.hubId, networkCommand);
                    break;
                default:
                    dispatchNodeAction();
            }
        } else {
            dispatchNodeAction();
        }
    }
}
