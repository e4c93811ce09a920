/*
 * Handles taps on rows of the node list. The paste row returns the folder being viewed. A node
 * row, depending on which view was tapped and its node type, returns its own address, opens as the
 * new folder, or shows a message. Opening a folder changes the dialog's parentAddress and title
 * and restarts loader 1.
 */
package app.nodes.select;

import android.view.View;

import c.c.app.isy.nodes.NodeBundles;
import app.model.NodeType;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;

/**
 * An Object to handle clicks on the different layout types.
 */
public class NodeClickListener implements View.OnClickListener {

    public NodeSelectDialog fragment;

    public NodeClickListener(NodeSelectDialog fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads the nodeArgs that onClick just built. It uses restartLoader rather than initLoader so
     * loader 1 drops its old result and queries the new parentAddress.
     */
    public final void showNodeContents() {
        final String childAddress = fragment.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        final String columnName = fragment.nodeArgs.getString("BUNDLE_KEY_NODE_NAME_STRING");
        fragment.titleView.setText(columnName);
        fragment.parentAddress = childAddress;
        androidx.loader.app.LoaderManager.getInstance(fragment).restartLoader(1,
                null, fragment);
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be the row's Quad. Its top selects the section, and its right is the
        // row's position in the cursor.
        Object object = view.getTag();
        Quad quad = (Quad) object;

        switch (NodeAdapter.Section.fromSectionId(quad.top)) {
            case pasteButton: {
                fragment.returnWithAddress(fragment.parentAddress);
                break;
            }
            case nodes: {

                fragment.cursor.moveToPosition(quad.right);
                fragment.requireContext();
                // Moves the shared cursor to the tapped row and copies that row into nodeArgs,
                // which showNodeContents and the address lookups below read.
                fragment.nodeArgs = NodeBundles.toBundle(fragment.cursor, false);

                NodeType nodeType;

                long id = fragment.nodeArgs.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG");
                nodeType = NodeType.fromId(id);

                // Tapping the menu layout opens the node's contents, whatever its type.
                if (view.getId() == R.id.linear_layout_menu) {
                    showNodeContents();
                } else {
                    if (nodeType == null) {
                        throw new IllegalArgumentException("Node Type Enum is null");
                    }
                    // Ordinals 1 and 2 return their own address, ordinal 6 opens its contents.
                    int ordinal = nodeType.ordinal();
                    if (ordinal == 1 || ordinal == 2) {
                        final String childAddress = fragment.nodeArgs.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
                        fragment.returnWithAddress(childAddress);
                    } else if (ordinal == 6) {
                        showNodeContents();
                    } else {
                        MainThreadRunner.runOnMainWithListener("Node Type is not a folder",
                                fragment.requireContext(), null);
                    }
                }
                break;
            }
            default: {
                MainThreadRunner.runOnMainWithListener("Could not match section",
                        fragment.requireContext(), null);
                break;
            }
        }
    }
}
