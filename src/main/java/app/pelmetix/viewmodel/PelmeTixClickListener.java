/*
 * Handles clicks from the PelmeTix dashboard's rows, using the Quad tag on the clicked view to
 * find the section and the cursor row behind it. The view id picks the action. The edit image
 * toggles a row's hide flag, either through a ContentResolver update or through the data
 * repository. The move image starts a drag through the dashboard's ItemTouchHelper. Outside edit
 * mode, other views run commands, open parameter dialogs or navigate to another node, while in
 * edit mode they only show a hint. Every cursor read first calls moveToPosition with the Quad's
 * row index, since each column read uses the cursor's current position. Slow work goes to new
 * threads or to repository calls that take callbacks.
 */
package app.pelmetix.viewmodel;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.Navigation;

import common.text.StringUtils;
import app.ui.nodeparam.model.ParamDialogFragment;
import app.ui.entry.NodeParamDialog;
import app.enums.EnumMappings;
import app.isy.database.DatabaseContract.NodeDefAcceptColumns;
import app.isy.database.DatabaseContract.NodeStatusRelationColumns;
import app.task.FindCommandTask;
import c.c.app.isy.nodes.NodeBundles;
import app.util.MainThreadRunner;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

/**
 * The adapter attaches the dashboard's single instance to button row views, so all per-row state
 * comes from the view's tag and from the dashboard.
 */
public class PelmeTixClickListener implements View.OnClickListener {

    public final String logTag = PelmeTixClickListener.class.getSimpleName();

    public final PelmeTix dashboard;

    public PelmeTixClickListener(PelmeTix dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Reads dashboard.nodeInfo together with its family and nodeType, so these must be set before
     * a command row is clicked. The dialog receives deviceId, defAcceptsId and mapped_name through
     * newInstance.
     */
    public void showCommandDialog(long nlsId,
                                   long deviceId,
                                   long defAcceptsId,
                                   String cmdId,
                                   String mapped_name,
                                   String nodeDefNls) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_MAPPED_NAME_STRING", mapped_name);
        bundle.putLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", defAcceptsId);
        bundle.putLong("BUNDLE_KEY_NODE_ID_LONG", dashboard.nodeInfo.rowId);
        bundle.putLong("BUNDLE_KEY_NLS_ID_LONG", nlsId);
        bundle.putString("BUNDLE_KEY_NODE_DEF_NLS_STRING", nodeDefNls);
        bundle.putLong("BUNDLE_KEY_HUB_ID_LONG", dashboard.nodeInfo.hubId);
        bundle.putLong("BUNDLE_KEY_FAMILY_LONG", dashboard.nodeInfo.family.id);
        bundle.putLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG", dashboard.nodeInfo.familyInstance);
        bundle.putLong("BUNDLE_KEY_APP_NODE_TYPE_LONG", dashboard.nodeInfo.nodeType.id);
        bundle.putString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_ID_STRING", cmdId);
        bundle.putString("BUNDLE_KEY_NODE_ADDRESS_STRING", dashboard.nodeInfo.nodeAddress);
        DialogFragment newFragment = ParamDialogFragment
                .newInstance("REQUEST_KEY_COMMAND_PARAM_DIALOG", deviceId, defAcceptsId, mapped_name);
        // setCancelable(false) stops back presses and outside touches from dismissing the dialog.
        newFragment.setCancelable(false);
        newFragment.show(dashboard.getParentFragmentManager(), "dialog");
    }

    @Override
    public void onClick(View view) {

        // Every view that reaches this listener must carry a Quad. top holds the section code,
        // right the cursor row and left the adapter position.
        Quad tag = (Quad)view.getTag();

        // The edit image flips a row's visibility. Status and button rows change only in edit
        // mode, while group and scene members change in either mode.
        if(view.getId() == R.id.edit_image) {
            PelmeTixAdapter.SectionType sType = PelmeTixAdapter.SectionType.fromCode(tag.top);

            switch(sType) {
                case nodeStatus:
                    long nodeAttrsId;
                    // Moves the cursor to the tapped row before reading. _id is the key of the
                    // status relation row to update.
                    dashboard.statusCursor.moveToPosition(tag.right);
                    nodeAttrsId = dashboard.statusCursor
                            .getLong(dashboard.statusCursor.getColumnIndexOrThrow("_id"));

                    if (dashboard.editMode) {
                        ContentValues values = new ContentValues();
                        long type = dashboard.statusCursor.getLong(dashboard.statusCursor.getColumnIndexOrThrow("hide"));
                        // The toggle works like this: a stored hide that maps to true writes 0,
                        // and anything else writes 1.
                        int b = EnumMappings.findBooleanValue(type);
                        if(EnumMappings.toBoolean(b)) {
                            values.put("hide", 0L);
                        }
                        else {
                            values.put("hide", 1L);
                        }


                        // Appending the row id makes the update touch that single row.
                        Uri uri = ContentUris.withAppendedId(NodeStatusRelationColumns.contentUri, nodeAttrsId);

                        dashboard.requireActivity().getContentResolver().update(uri, values, null, null);
                    }
                    break;
                case groupedNodeMembers:
                    dashboard.groupCursor.moveToPosition(tag.right);
                    // requireActivity throws IllegalStateException when the fragment has no host,
                    // so the toggle stops there.
                    dashboard.requireActivity();
                    Bundle nodeBundle = NodeBundles.toBundle(dashboard.groupCursor, false);
                    long nodeId = nodeBundle.getLong("BUNDLE_KEY_NODE_ID_LONG");
                    boolean hidden = nodeBundle.getBoolean("BUNDLE_KEY_HIDE_BOOLEAN");
                    // The loading flag is raised under the same key that setHidden receives. The
                    // request asks for the opposite of the row's current hide value.
                    dashboard.loadingIndicator.setFlagDeferred("changeNodeVisibility", true);
                    dashboard.viewModel.dataRepository.setHidden("changeNodeVisibility", nodeId, !hidden, new CredentialsCallback(dashboard.viewModel));
                    break;
                case sceneNodeRelations:
                    // Does the same as the grouped branch, but reads the scene members cursor.
                    dashboard.sceneMembersCursor.moveToPosition(tag.right);
                    dashboard.requireActivity();
                    Bundle sceneNodeRelationBundle = NodeBundles.toBundle(dashboard.sceneMembersCursor, false);
                    long sceneNodeId = sceneNodeRelationBundle.getLong("BUNDLE_KEY_NODE_ID_LONG");
                    boolean sceneMemberHidden = sceneNodeRelationBundle.getBoolean("BUNDLE_KEY_HIDE_BOOLEAN");
                    dashboard.loadingIndicator.setFlagDeferred("changeNodeVisibility", true);
                    dashboard.viewModel.dataRepository.setHidden("changeNodeVisibility", sceneNodeId, !sceneMemberHidden, new CredentialsCallback(dashboard.viewModel));
                    break;
                case buttons:
                    dashboard.acceptsCursor.moveToPosition(tag.right);
                    // The accepts row's _id keys the update in NodeDefAcceptColumns. It flips the
                    // hide value the same way as status rows.
                    long definitionHideId = dashboard.acceptsCursor.getLong(dashboard.acceptsCursor.getColumnIndexOrThrow("_id"));

                    if (dashboard.editMode) {
                        ContentValues values = new ContentValues();
                        long type = dashboard.acceptsCursor.getLong(dashboard.acceptsCursor.getColumnIndexOrThrow("hide"));
                        int b = EnumMappings.findBooleanValue(type);
                        if(EnumMappings.toBoolean(b)) {
                            values.put("hide", 0L);
                        }
                        else {
                            values.put("hide", 1L);
                        }

                        Uri uri = ContentUris.withAppendedId(NodeDefAcceptColumns.contentUri, definitionHideId);

                        int numberOfButtonsUpdated = dashboard.requireActivity().getContentResolver().update(uri, values,  null, null);
                        StringUtils.logCount("numberOfButtonsUpdated: ", numberOfButtonsUpdated, logTag);
                    }
                    break;
                default:
                    Log.v(logTag, "Could not match section enum");
            }
        }
        else if(view.getId() == R.id.move_image) {
            RecyclerView.ViewHolder holder;
            PelmeTixAdapter.SectionType sType = PelmeTixAdapter.SectionType.fromCode(tag.top);

            switch(sType) {
                case nodeStatus:
                case buttons:
                    // tag.left is the adapter position, so the layout manager finds the row's view
                    // and its holder is passed to startDrag. findViewByPosition only returns a
                    // view for a row that is laid out.
                    holder = dashboard.recyclerView.findContainingViewHolder(dashboard.recyclerView.getLayoutManager().findViewByPosition(tag.left));
                    dashboard.itemTouchHelper.startDrag(holder);
                    break;
                case sceneNodeRelations:
                case groupedNodeMembers:
                    // Member rows can't be dragged, so the user sees a message instead.
                    MainThreadRunner.runOnMainWithListener("This item can not be moved", dashboard.requireActivity(), null);
                    break;
                default:
                    Log.v(logTag, "Could not match section enum");
            }
        }
        else if( ! dashboard.editMode) {
            String item = null;
            Log.v(logTag, "itemClicked");

            PelmeTixAdapter.SectionType sType = PelmeTixAdapter.SectionType.fromCode(tag.top);

            switch(sType) {
                case nodeStatus:
                    if (!dashboard.editMode) {
                        // Returns early when the status cursor is null or closed, since every read
                        // below moves it first.
                        if(dashboard.statusCursor == null || dashboard.statusCursor.isClosed()) {
                            return;
                        }

                        dashboard.statusCursor.moveToPosition(tag.right);
                        item = dashboard.statusCursor.getString(dashboard.statusCursor.getColumnIndexOrThrow("cmd_id"));
                        // Only status rows with a non-empty cmd_id open the range editor dialog.
                        // Other rows only log.
                        if (item != null && !item.isEmpty()) {
                            String dValue = "REQUEST_KEY_EDITOR_RANGE_DIALOG";

                            long acceptId = dashboard.statusCursor.getLong(dashboard.statusCursor.getColumnIndexOrThrow("NODE_DEF_ACCEPTS_ID_LONG"));
                            String pEditor = dashboard.statusCursor.getString(dashboard.statusCursor
                                    .getColumnIndexOrThrow("p_editor"));
                            long def_nls_id = dashboard.statusCursor
                                    .getLong(dashboard.statusCursor.getColumnIndexOrThrow("NLS_ID_LONG"));
                            String col_node_name = PelmeTix.getNodeName(dashboard.statusCursor);
                            long node_attr_id = dashboard.statusCursor.getLong(dashboard.statusCursor.getColumnIndexOrThrow("_id"));
                            String uom = dashboard.statusCursor.getString(dashboard.statusCursor
                                    .getColumnIndexOrThrow("uom"));
                            long paramId = dashboard.statusCursor
                                    .getLong(dashboard.statusCursor.getColumnIndexOrThrow("NODE_DEF_ACCEPTS_PARAM_ID_LONG"));

                            // The dialog receives the node name, the dashboard's node id, the
                            // accept id, the param id and the unit of measure.
                            DialogFragment newFragment = NodeParamDialog.newInstance(dValue, col_node_name, dashboard.nodeId, acceptId, paramId, uom);
                            newFragment.setCancelable(false);
                            newFragment.show(dashboard.getParentFragmentManager(), "dialog");
                        }
                    }
                    Log.v(logTag, "default");
                    break;
                case buttons:
                    if(dashboard.statusCursor == null || dashboard.statusCursor.isClosed()) {
                        return;
                    }

                    dashboard.acceptsCursor.moveToPosition(tag.right);
                    long def_nls_id = dashboard.acceptsCursor.getLong(dashboard.acceptsCursor.getColumnIndexOrThrow("COLUMN_NLS_ID"));
                    long acceptId = dashboard.acceptsCursor.getLong(dashboard.acceptsCursor.getColumnIndexOrThrow("_id"));
                    long deviceId = dashboard.acceptsCursor.getLong(dashboard.acceptsCursor.getColumnIndexOrThrow("COLUMN_DEVICE_ID"));
                    item = dashboard.acceptsCursor.getString(dashboard.acceptsCursor.getColumnIndexOrThrow("cmd_id"));
                    String nodeDefNls = dashboard.acceptsCursor.getString(dashboard.acceptsCursor
                            .getColumnIndexOrThrow("node_def_nls"));
                    // The label falls back the same way as in the adapter: cmd_id first, then
                    // name, then ROW_GLOBAL_COMMAND_NAME.
                    String mapped_name = item;
                    String y = dashboard.acceptsCursor.getString(dashboard.acceptsCursor
                            .getColumnIndexOrThrow("name"));
                    if (y != null) {
                        mapped_name = y;
                    } else {
                        y = dashboard.acceptsCursor.getString(dashboard.acceptsCursor.getColumnIndexOrThrow("ROW_GLOBAL_COMMAND_NAME"));
                        if (y != null) {
                            mapped_name = y;
                        }
                    }

                    switch(view.getId()) {
                        // The menu icon always opens the parameter dialog.
                        case R.id.image_view_menu:
                            showCommandDialog(def_nls_id, deviceId, acceptId, item, mapped_name, nodeDefNls);
                            break;
                        case R.id.button_default:
                            int count = dashboard.acceptsCursor.getInt(dashboard.acceptsCursor.getColumnIndexOrThrow("COUNT"));
                            long proc_optional = dashboard.acceptsCursor.getLong(dashboard.acceptsCursor.getColumnIndexOrThrow("p_optional"));
                            String procEditor = dashboard.acceptsCursor.getString(dashboard.acceptsCursor.getColumnIndexOrThrow("p_editor"));
                            int b = EnumMappings.findBooleanValue(proc_optional);
                            // && binds tighter than ||. So the dialog opens when COUNT exceeds 1,
                            // or when p_optional maps to 1 and p_editor is non-empty. Otherwise
                            // the command runs directly. Example: COUNT 2 opens the dialog. COUNT
                            // 1 with empty p_editor runs the command whatever p_optional holds.
                            if (count > 1 || b == 1 && procEditor != null && !procEditor.isEmpty()) {
                                showCommandDialog(def_nls_id, deviceId, acceptId, item, mapped_name, nodeDefNls);
                            } else {
                                // The command runs on a new thread with this listener and the
                                // cmd_id, which keeps it off the main thread.
                                NodeCommandRunnable command = new NodeCommandRunnable(this, item);
                                Thread thread = new Thread(command);
                                thread.start();
                            }
                            break;
                    }
                    break;
                case sceneNodeRelations:
                case groupedNodeMembers:
                    Log.v(logTag, "nodeItemClicked");
                    Cursor groupAndSceneCursor;

                    // Recomputes the section only to choose which cursor to read. The outer case
                    // already limits it to the two member sections.
                    PelmeTixAdapter.SectionType groupType = PelmeTixAdapter.SectionType.fromCode(tag.top);

                    switch(groupType) {
                        case groupedNodeMembers:
                            groupAndSceneCursor = dashboard.groupCursor;
                            break;
                        case sceneNodeRelations:
                            groupAndSceneCursor = dashboard.sceneMembersCursor;
                            break;
                        default:
                            throw new IllegalArgumentException("Could not match section");
                    }


                    groupAndSceneCursor.moveToPosition(tag.right);
                    dashboard.requireActivity();
                    Bundle data = NodeBundles.toBundle(groupAndSceneCursor, false);

                    // The left icon either sends a quick on/off command or opens the node's
                    // screen.
                    if(view.getId() == R.id.linear_layout_left_icon) {
                        Log.v(logTag, "position: " + groupAndSceneCursor.getPosition());
                        Log.v(logTag, "nodeItemIconClicked");
                        Long value = null;
                        if (! groupAndSceneCursor.isNull(groupAndSceneCursor.getColumnIndexOrThrow("value"))) {
                            value = StringUtils.getLongColumn(groupAndSceneCursor, "value");
                        }

                        String mainControl = groupAndSceneCursor.getString(groupAndSceneCursor.getColumnIndexOrThrow("action_string"));
                        int count = groupAndSceneCursor.getInt(groupAndSceneCursor.getColumnIndexOrThrow("CMD_COUNT"));
                        // A quick command is sent only when CMD_COUNT is positive, value is
                        // non-null and action_string is "ST". Example: value 100 sends DOF, and
                        // value 0 sends DON.
                        if (count > 0 && value != null && mainControl != null && mainControl.equals("ST")) {
                            // Toggle: a node that is on gets switched off, otherwise on
                            String command = value > 0 ? "DOF" : "DON";
                            long nodeId = groupAndSceneCursor.getLong(groupAndSceneCursor.getColumnIndexOrThrow("_id"));
                            dashboard.loadingIndicator.setFlagDeferred(command, true);
                            // The command string is both the first and the third argument, and it
                            // also keys the loading flag. The request runs on its own thread.
                            FindCommandTask request = new FindCommandTask(dashboard.viewModel.commandRepository,
                                    command, nodeId, command, new NodeRequestCallback(dashboard.viewModel));
                            new Thread(request).start();
                        } else {
                            Log.v(logTag, "could not match value/maincontrol/command count: "
                                    + count + ". value: " + value + ". mainControl: " + mainControl
                                    + ". positon: " + groupAndSceneCursor.getPosition());

                            dashboard.requireActivity();
                            Bundle nodeBundle = NodeBundles.toBundle(groupAndSceneCursor, false);

                            // Re-opens this screen with the tapped node's bundle. The
                            // NavController is looked up from the fragment view's parent.
                            Navigation.findNavController((ViewGroup) dashboard.requireView().getParent())
                                    .navigate(R.id.action_nav_PelmeTixFragment_self, nodeBundle, null);
                        }
                    }
                    else if(view.getId() == R.id.linear_layout_menu) {
                        switch(groupType) {
                            case sceneNodeRelations:

                                long relationId = groupAndSceneCursor.getLong(groupAndSceneCursor.getColumnIndexOrThrow("SCENE_NODE_RELATIONS_ID"));
                                long ignore = groupAndSceneCursor.getLong(groupAndSceneCursor.getColumnIndexOrThrow("ignore"));
                                int b = EnumMappings.findBooleanValue(ignore);
                                // value is true when ignore maps to true. It picks the prompt:
                                // calculation_enable when currently true, calculation_ignore
                                // otherwise. The callback receives the relation id and this
                                // current state.
                                boolean value = EnumMappings.isTrueValue(b);
                                CalculationToggleCallback callback = new CalculationToggleCallback(this, relationId, value);
                                int message = value ? R.string.calculation_enable : R.string.calculation_ignore;
                                // Shows a yes/cancel prompt on the main thread, with the callback
                                // given as the fifth argument.
                                MainThreadRunner.runOnMain(message,
                                        dashboard.getContext(),
                                        R.string.yes,
                                        R.string.cancel,
                                        callback,
                                        null);
                                break;
                            default:
                                Log.v(logTag, "Menu click not hadled for section");
                        }

                    }
                    else {
                        Log.v(logTag, "scene member list item clicked");

                        // Any other tap on a member row opens that node's screen, using the bundle
                        // built before the view-id checks.
                        Navigation.findNavController((ViewGroup) dashboard.requireView().getParent())
                                .navigate(R.id.action_nav_PelmeTixFragment_self, data, null);
                    }
                    break;
                default:
                    Log.v(logTag, "Could not match section enum");
            }
        }
        else {
            // In edit mode, taps on anything other than the edit or move images only show this
            // hint.
            MainThreadRunner.runOnMainWithListener("Edits not available for this item.\n\nItem can be shown/hidden if there is addition/subtraction icons on the left.\n\nItem can be moved if there is a 3 line drag icon on the right.",
                    dashboard.requireActivity(), null);
        }
    }
}
