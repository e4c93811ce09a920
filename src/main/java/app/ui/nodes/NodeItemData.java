/*
 * Copies an ActionItem into the fields NodeViewHolder.bind reads. The item's flags value is used
 * directly as the icon resource id, where 0 means no icon. Each result is disabled and has exactly
 * one step.
 */
package app.ui.nodes;

import app.program.action.ActionItem;

public class NodeItemData {
    public String name;
    public boolean enabled = true;
    public int iconResId = 0;
    public int stepCount = 0;

    public static NodeItemData fromNodeInfo (final ActionItem item) {
        NodeItemData instance = new NodeItemData();
        instance.name = item.description;
        instance.iconResId = item.flags;
        instance.enabled =  false;
        instance.stepCount = 1;
        return instance;
    }
}
