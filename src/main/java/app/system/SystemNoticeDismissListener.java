/*
 * Closes the dialog that was clicked when one is given; the activity argument of the constructor
 * is discarded.
 */
package app.system;

import android.content.DialogInterface;

import com.telrenix.udmobile.activities.mainActivity.settingsTab.system.SystemsActivity;

public class SystemNoticeDismissListener implements DialogInterface.OnClickListener {
  public SystemNoticeDismissListener(SystemsActivity activity) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (dialog != null) {
      dialog.dismiss();
    }

  }
}
