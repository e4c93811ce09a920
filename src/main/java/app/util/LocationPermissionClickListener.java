/*
 * Dialog button listener that dismisses the dialog and asks the user to grant fine location
 * permission to the given Activity. The request is made even when the dialog is null. Its result
 * reaches the Activity with request code 1, which the Activity's result handler must match.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class LocationPermissionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public LocationPermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (dialog != null) {
            dialog.dismiss();
        }

        //Send request for permissions
        ActivityCompat.requestPermissions(activity,new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        }, 1);
    }
}
