package app.mobile.core.ui;

import android.view.View;

import com.telrenix.udmobile.activities.CheckNetworkDialogueActivity;

/**
 * Closes the network check once its message has been read. A caller waiting for a result gets
 * RESULT_CANCELED, because only a successful type 3 check sets RESULT_OK.
 */
public final class CheckNetworkContinueListener implements View.OnClickListener {
    public final CheckNetworkDialogueActivity activity;

    public CheckNetworkContinueListener(CheckNetworkDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
