/*
 * Turns the text typed in the value picker into an integer with the decimal point removed, plus
 * the number of decimals it had. It first pads the text to at least prec decimals, then strips
 * trailing zeros and recounts the precision. It returns the value, the formatted text and the new
 * precision as an OK result and finishes.
 */
package app.editor.pickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telrenix.udmobile.activities.old.EditorMultiplePicketActivity;

public class ValueConfirmClickListener implements View.OnClickListener {
    public final EditorMultiplePicketActivity activity;

    public ValueConfirmClickListener(EditorMultiplePicketActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String setPoint = this.activity.mSetPointEdit.getText().toString();
        Log.v(this.activity.LOG_TAG, "raw value is: " + setPoint);
        String precString = this.activity.mExtras.getString("BUNDLE_KEY_PREC_STRING");

        // A missing prec counts as 0, so no point is added and no zeros are stripped.
        if (precString == null) {
            precString = "0";
        }

        // The prec text must parse as an integer, or parseInt throws NumberFormatException.
        Integer precInt = Integer.parseInt(precString);

        Log.v(this.activity.LOG_TAG, "raw value is: " + setPoint);
        Log.v(this.activity.LOG_TAG, "prec is: " + precInt);

        // Adds a decimal point if missing, then pads with zeros on the right until prec digits
        // follow it. Example: "5" with prec 2 becomes "5.00".
        if (precInt != 0 && setPoint.indexOf('.') < 0) {
            setPoint = setPoint + '.';
        }
        // This loop runs only when a point is present. Text that already has at least prec
        // decimals is left unchanged.
        while (setPoint.indexOf('.') >= 0 && setPoint.length() - setPoint.indexOf('.') - 1 < precInt) {
            setPoint = setPoint + '0';
        }

        Log.v(this.activity.LOG_TAG, "raw value is: " + setPoint);

        // Example: "21.50" with prec 2 loses its trailing zero and becomes "21.5" with precision
        // "1". "5.00" becomes "5." with precision "0".
        if (precInt != 0) {
            String[] stringSplit = setPoint.split("\\.");

            if (stringSplit.length > 1) {
                String rightOfDecimalPointString = stringSplit[1];

                String lastChar = rightOfDecimalPointString.substring(rightOfDecimalPointString.length() - 1);

                // Strip trailing zeros after the decimal point
                while (rightOfDecimalPointString.length() > 0 && lastChar.equals("0")) {
                    Log.v(this.activity.LOG_TAG, "removing a zero");
                    rightOfDecimalPointString = rightOfDecimalPointString.substring(0, rightOfDecimalPointString.length() - 1);
                    lastChar = rightOfDecimalPointString.isEmpty() ? ""
                            : rightOfDecimalPointString.substring(rightOfDecimalPointString.length() - 1);
                }

                setPoint = stringSplit[0] + '.' + rightOfDecimalPointString;
                Log.v(this.activity.LOG_TAG, "new value is: " + setPoint);

                // The returned precision is the number of digits left after stripping, not the
                // precision the editor started with.
                Integer newPrec = rightOfDecimalPointString.length();
                Log.v(this.activity.LOG_TAG, "new precInt is: " + newPrec);

                precString = String.valueOf(newPrec);
            }
        }

        // Example: "21.5" becomes "215". Text that is not an integer once points are removed is
        // ignored and the picker stays open.
        String fakeIntString = setPoint.replace(".", "");

        long longValue;
        try {
            // With the point removed, "21.5" gives 215 and a precision of "1", so the value equals
            // longValue divided by ten to the power of the precision.
            longValue = Long.parseLong(fakeIntString);
        } catch (NumberFormatException e) {
            Log.v(this.activity.LOG_TAG, "value is not a number: " + setPoint);
            return;
        }
        Log.v(this.activity.LOG_TAG, "Long value is: " + longValue);

        Bundle extras = new Bundle();

        extras.putLong("BUNDLE_KEY_NODE_VALUE_LONG", longValue);
        extras.putString("BUNDLE_FORMATTED_VALUE_STRING", setPoint);
        extras.putString("BUNDLE_KEY_PREC_STRING", precString);
        // This echoes the parameter position from the extras the picker was started with.
        extras.putInt("BUNDLE_KEY_POSITION_INT", this.activity.mExtras.getInt("BUNDLE_KEY_POSITION_INT"));

        Intent resultIntent = new Intent();
        resultIntent.putExtras(extras);

        this.activity.setResult(Activity.RESULT_OK, resultIntent);
        this.activity.finish();
    }
}
