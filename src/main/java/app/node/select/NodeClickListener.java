/*
 * Routes taps in the node picker by the section found from the view's Quad tag. In section 0, a
 * tap either reloads loader 1 for a new parent address and hub, or selects a node. Selecting moves
 * to layout state 2, reloads loaders 5 and 6 and starts a device request. Section 1 returns the
 * tapped status row, and section 3 selects a node from the grouped list. When the fragment's
 * rawValue is set, a node pick in section 0 returns at once with relation id 0.
 */
package app.node.select;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import c.c.app.isy.nodes.NodeBundles;
import app.model.NodeType;
import app.util.Quad;
import common.text.StringUtils;

import com.telrenix.udmobile.R;

public class NodeClickListener implements View.OnClickListener {
    public final String TAG = NodeClickListener.class.getSimpleName();
    public SelectNodeDialogFragment fragment;

    public NodeClickListener(SelectNodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void loadHubChildren(long hubId, String parentAddressValue, String hubName) {
        // restartLoader is used rather than initLoader, so loader 1 drops its previous instance
        // and runs again after the fields above are set.
        fragment.titleText.setText(hubName);
        fragment.parentAddressValue = parentAddressValue;
        fragment.hubId = hubId;
        androidx.loader.app.LoaderManager.getInstance(fragment).restartLoader(1, null, fragment);
    }

    public final void selectSingleNode(long nodeId, NodeType nodeType, long groupedHubId, String parentAddress) {
        Log.v(TAG, "Node Address is: " + parentAddress + " Node id: " + nodeId);
        fragment.titleText.setText(R.string.select_display_status);
        fragment.nodeId = nodeId;
        fragment.parentAddress = parentAddress;
        fragment.groupedHubId = groupedHubId;
        fragment.layoutState = 2;
        // Both loaders are destroyed and their cursors nulled before the redraw, so no rows from a
        // previously selected node remain. initLoader below then creates them fresh, because no
        // loader with those ids is left.
        androidx.loader.app.LoaderManager.getInstance(fragment).destroyLoader(5);
        androidx.loader.app.LoaderManager.getInstance(fragment).destroyLoader(6);
        fragment.groupedNodesCursor = null;
        fragment.nodeStatusCursor = null;
        // Loader 6 is started only when nodeType is Device.
        boolean isGrouped = nodeType == NodeType.Device;
        fragment.adapter.notifyDataSetChanged();
        androidx.loader.app.LoaderManager.getInstance(fragment).initLoader(5, null, fragment);
        if (isGrouped) {
            androidx.loader.app.LoaderManager.getInstance(fragment).initLoader(6, null, fragment);
        }
        // The loader flag is raised under the same name as the task started below.
        fragment.statusLogger.setFlagDeferred("makeSingleNodeRequestAndInsertion", true);
        NodeViewModel presenter = fragment.viewModel;
        // the request is keyed by the hub id, not the node id
        presenter.repository.startDeviceTask("makeSingleNodeRequestAndInsertion", groupedHubId, parentAddress,
                nodeType, new NodeLoadedListener(presenter));
    }

    public final void dispatchBundle(Bundle rowBundle) {
        // A null type is checked below and throws IllegalArgumentException before any routing
        // happens.
        NodeType nodeType = NodeType.fromId(rowBundle.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
        String nodeAddress = rowBundle.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
        long hubId = rowBundle.getLong("BUNDLE_KEY_HUB_ID_LONG");
        long nodeId = rowBundle.getLong("BUNDLE_KEY_NODE_ID_LONG");
        String nodeName = rowBundle.getString("BUNDLE_KEY_NODE_NAME_STRING");

        if (nodeType == null) {
            throw new IllegalArgumentException("Node Type Enum is null");
        }
        // Type ordinals 0, 6 and 7 reload loader 1 under this row. Any other type is a pick: it
        // returns immediately with relation 0 when rawValue is set, and otherwise goes to
        // selectSingleNode.
        switch (nodeType.ordinal()) {
            case 0:
            case 6:
            case 7:
                loadHubChildren(hubId, nodeAddress, nodeName);
                break;
            default:
                if (fragment.rawValue) {
                    fragment.returnDelayed(nodeId, 0);
                } else {
                    selectSingleNode(nodeId, nodeType, hubId, nodeAddress);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Quad tag = (Quad) view.getTag();
        NodeListAdapter.NodeSection section = NodeListAdapter.NodeSection.fromTypeId(tag.top);
        Log.v(TAG, "view clicked. Section: " + section + ". Row: " + tag.right);
        int viewId = view.getId();
        switch (section.ordinal()) {
            case 0:
                // A missing or closed cursor makes the tap do nothing.
                if (fragment.nodeCursor == null || fragment.nodeCursor.isClosed()) {
                    return;
                }
                // The cursor is moved to the tapped row before NodeBundles reads that row into a
                // bundle.
                fragment.nodeCursor.moveToPosition(tag.right);
                fragment.requireContext();
                Bundle rowBundle = NodeBundles.toBundle(fragment.nodeCursor, false);
                fragment.nodeCursor.getInt(fragment.nodeCursor.getColumnIndexOrThrow("COUNT"));

                // The menu area routes differently from the rest of the row: there, ordinal 1
                // reloads children and 7 selects, while a plain tap sends ordinal 7 to
                // loadHubChildren through dispatchBundle. For example, a type-7 row tapped on its
                // menu selects the node, but tapped elsewhere it reloads loader 1 under that row.
                if (viewId == R.id.linear_layout_menu) {
                        String nodeName = rowBundle.getString("BUNDLE_KEY_NODE_NAME_STRING");
                        String nodeAddress = rowBundle.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
                        long hubId = rowBundle.getLong("BUNDLE_KEY_HUB_ID_LONG");
                        NodeType nodeType = NodeType.fromId(rowBundle.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
                        long nodeId = rowBundle.getLong("BUNDLE_KEY_NODE_ID_LONG");

                        switch (nodeType.ordinal()) {
                            case 1:
                                loadHubChildren(hubId, nodeAddress, nodeName);
                                break;
                            case 7:
                                if (fragment.rawValue) {
                                    fragment.returnDelayed(nodeId, 0);
                                } else {
                                    selectSingleNode(nodeId, nodeType, hubId, nodeAddress);
                                }
                                break;
                            default:
                                dispatchBundle(rowBundle);
                                break;
                        }
                } else {
                    dispatchBundle(rowBundle);
                }
                break;
            case 1:
                // A status row ends the pick: its _id becomes relationId and is returned with the
                // nodeId stored earlier by selectSingleNode.
                fragment.nodeStatusCursor.moveToPosition(tag.right);
                fragment.relationId = StringUtils.getLong(fragment.nodeStatusCursor, "_id");
                fragment.returnDelayed(fragment.nodeId, fragment.relationId);
                break;
            case 3:
                if (fragment.groupedNodesCursor == null || fragment.groupedNodesCursor.isClosed()) {
                    return;
                }
                // A grouped row always goes to selectSingleNode, whatever rawValue is set to.
                fragment.groupedNodesCursor.moveToPosition(tag.right);
                fragment.requireContext();
                Bundle nestedRowBundle = NodeBundles.toBundle(fragment.groupedNodesCursor, false);
                NodeType nodeType = NodeType.fromId(nestedRowBundle.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));
                String nodeAddress = nestedRowBundle.getString("BUNDLE_KEY_NODE_ADDRESS_STRING");
                long hubId = nestedRowBundle.getLong("BUNDLE_KEY_HUB_ID_LONG");
                selectSingleNode(nestedRowBundle.getLong("BUNDLE_KEY_NODE_ID_LONG"),
                        nodeType, hubId, nodeAddress);
                break;
            default:
                Log.v(TAG, "Could not match section enum");
                break;
        }
    }
}
