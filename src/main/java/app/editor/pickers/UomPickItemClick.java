/*
 * In the unit picker, a tap moves the activity's uomCursor to the tapped row and reads its uom and
 * suffix columns. It returns them, together with the position the picker was started with, as an
 * OK result and then finishes.
 */
package app.editor.pickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.activities.old.PickUomActivity;

public class UomPickItemClick implements AdapterView.OnItemClickListener {
    public final PickUomActivity activity;

    public UomPickItemClick(PickUomActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cursor order must match the list order. If the position is out of range, the
        // getString calls below throw.
        this.activity.uomCursor.moveToPosition(position);
        Bundle extras = new Bundle();

        extras.putString("BUNDLE_KEY_UOM_STRING", this.activity.uomCursor.getString(this.activity.uomCursor.getColumnIndexOrThrow("uom")));
        extras.putString("BUNDLE_KEY_UOM_SUFFIX_STRING", this.activity.uomCursor.getString(this.activity.uomCursor.getColumnIndexOrThrow("suffix")));
        // This echoes the parameter position from the extras the picker was started with.
        extras.putInt("BUNDLE_KEY_POSITION_INT", activity.extras.getInt("BUNDLE_KEY_POSITION_INT"));

        Intent resultIntent = new Intent();
        resultIntent.putExtras(extras);

        this.activity.setResult(Activity.RESULT_OK, resultIntent);
        this.activity.finish();
    }
}
