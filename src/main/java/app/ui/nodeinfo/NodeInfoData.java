/*
 * Display data for a node's info row: address, family label, category-type text, an icon and a
 * divider flag. fromNode copies these from a DeviceNode and resolves the type title from a string
 * resource. createWithIcon sets only the icon, leaving the text fields null.
 */
package app.ui.nodeinfo;

import android.content.Context;

import app.node.model.DeviceNode;

public class NodeInfoData {
    public String address;
    public String family;
    public String nodeCatType;
    public int iconRes = 0;
    public boolean showDivider = true;

    public static NodeInfoData createWithIcon(int iconRes) {
        NodeInfoData data = new NodeInfoData();
        data.iconRes = iconRes;
        data.showDivider = true;
        return data;
    }

    public static NodeInfoData fromNode(Context context, DeviceNode node) {
        NodeInfoData data = new NodeInfoData();
        data.iconRes = node.mappedIcon.drawableId;
        data.showDivider = true;
        data.family = node.family.label;
        data.address = node.nodeAddress;
        data.nodeCatType = context.getString(node.nodeType.titleResId);
        return data;
    }
}
