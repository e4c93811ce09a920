/*
 * In the value picker's list, a tap reads the value and alias tags that the cursor and array
 * adapters set on each row. It parses the value as a long and returns it with the alias as the
 * formatted text. It also returns the prec and position taken from the picker's extras as an OK
 * result, then finishes.
 */
package app.editor.pickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.old.EditorMultiplePicketActivity;

public class ValuePickerItemClick implements AdapterView.OnItemClickListener {
    public final EditorMultiplePicketActivity activity;

    public ValuePickerItemClick(EditorMultiplePicketActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String value = (String) view.getTag(R.string.value);
        String name = (String) view.getTag(R.string.alias);

        // The value tag must be decimal integer text. Null or any other text makes parseLong throw
        // NumberFormatException.
        long longValue = Long.parseLong(value);

        Bundle extras = new Bundle();

        extras.putLong("BUNDLE_KEY_NODE_VALUE_LONG", longValue);
        extras.putString("BUNDLE_FORMATTED_VALUE_STRING", name);
        // The precision is passed through unchanged, unlike ValueConfirmClickListener, which
        // recounts it.
        extras.putString("BUNDLE_KEY_PREC_STRING", this.activity.mExtras.getString("BUNDLE_KEY_PREC_STRING"));
        extras.putInt("BUNDLE_KEY_POSITION_INT", this.activity.mExtras.getInt("BUNDLE_KEY_POSITION_INT"));

        Intent resultIntent = new Intent();
        resultIntent.putExtras(extras);

        this.activity.setResult(Activity.RESULT_OK, resultIntent);
        this.activity.finish();
    }
}
