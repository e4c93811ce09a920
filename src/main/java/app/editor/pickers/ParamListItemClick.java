/*
 * Handles a tap on a parameter row or on its unit button. It collects the record's values and
 * several of the activity's intent extras into one bundle. When the tapped view is the default
 * button it opens PickUomActivity with request code 2, otherwise it opens
 * EditorMultiplePicketActivity with request code 3. The pickers echo BUNDLE_KEY_POSITION_INT back
 * in their results.
 */
package app.editor.pickers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.old.EditorMultipleParamsActivityVersionTwo;
import com.telrenix.udmobile.activities.old.EditorMultiplePicketActivity;
import com.telrenix.udmobile.activities.old.PickUomActivity;

import app.editor.range.EditorRange;
import app.program.model.ProgramRecord;

public class ParamListItemClick implements AdapterView.OnItemClickListener {
    public final EditorMultipleParamsActivityVersionTwo activity;

    public ParamListItemClick(EditorMultipleParamsActivityVersionTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();

        // The list position indexes paramItems directly, so that list must be in the same order as
        // the adapter's items.
        ProgramRecord currentProgram = activity.paramItems.get(position);
        EditorRange paramRange = currentProgram.type;
        String paramName = currentProgram.programName;
        // lastFinishTime is sent under the editor id key.
        String editorRangeName = currentProgram.lastFinishTime;
        Long paramNodeValue = currentProgram.nextRunTime;

        if (paramName == null || paramName.isEmpty() || paramName.equals("NULL")) {
            paramName = null;
        }

        // A null value leaves the key out entirely, and a later getLong on it reads 0.
        if (paramNodeValue != null) {
            bundle.putLong("BUNDLE_KEY_NODE_VALUE_LONG", paramNodeValue);
        }
        bundle.putString("BUNDLE_KEY_PARAM_NAME_STRING", paramName);
        bundle.putString("BUNDLE_KEY_EDITOR_ID_STRING", editorRangeName);
        // These values are copied from the activity's own extras, and any missing key becomes 0.
        bundle.putLong("BUNDLE_KEY_HUB_ID_LONG", activity.intentExtras.getLong("BUNDLE_KEY_HUB_ID_LONG"));
        bundle.putLong("BUNDLE_KEY_FAMILY_LONG", activity.intentExtras.getLong("BUNDLE_KEY_FAMILY_LONG"));
        bundle.putLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG", activity.intentExtras.getLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG"));
        // Without a range, the prec and unit keys are left out, and ValueConfirmClickListener then
        // treats prec as "0".
        if (paramRange != null) {
            bundle.putString("BUNDLE_KEY_PREC_STRING", paramRange.prec);
            bundle.putString("BUNDLE_KEY_UOM_STRING", paramRange.uom);
        }
        bundle.putInt("BUNDLE_KEY_POSITION_INT", position);


        // ItemClickForwarder passes the button itself as the view, while a plain row tap passes
        // the row view, which has a different id.
        if (view.getId() == R.id.button_default) {
            Log.v(activity.tag, "Button Clicked");

            Intent intent = new Intent(activity, PickUomActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 2);
        } else {
            Log.v(activity.tag, "List Item Clicked");
            Intent intent = new Intent(activity, EditorMultiplePicketActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 3);
        }
    }
}
