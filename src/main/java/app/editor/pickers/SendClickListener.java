/*
 * Chooses how to send the edited parameters from the node type stored in the activity's extras.
 * Scene starts SendToAllNodes on a new thread. Device and every other type start SendParamsCommand
 * with the command id from the extras.
 */
package app.editor.pickers;

import android.view.View;

import app.model.NodeType;

import com.telrenix.udmobile.activities.old.EditorMultipleParamsActivityVersionTwo;

public class SendClickListener implements View.OnClickListener {
    public final EditorMultipleParamsActivityVersionTwo activity;

    public SendClickListener(EditorMultipleParamsActivityVersionTwo activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NodeType nodeType = NodeType.fromId(this.activity.intentExtras.getLong("BUNDLE_KEY_APP_NODE_TYPE_LONG"));

        switch (nodeType) {
            // Device and any other unmatched type take the single-node path. Only Scene sends to every
            // node.
            case Device:
            default:
                String command = this.activity.intentExtras.getString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_ID_STRING");
                SendParamsCommand sendParamsCommand = new SendParamsCommand(this.activity, command, nodeType);
                // The network work runs on its own thread, which keeps it off the UI thread.
                new Thread(sendParamsCommand).start();
                break;
            case Scene:
                SendToAllNodes sendToAllNodes = new SendToAllNodes(this.activity);
                new Thread(sendToAllNodes).start();
                break;
        }
    }
}
