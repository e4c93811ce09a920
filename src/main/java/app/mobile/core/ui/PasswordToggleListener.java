package app.mobile.core.ui;

import android.view.View;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.PortalCredentialsActivity;

/**
 * Switches the password field between masked and plain text and swaps the eye icon to match.
 */
public final class PasswordToggleListener implements View.OnClickListener {
    public final PortalCredentialsActivity activity;

    public PasswordToggleListener(PortalCredentialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 129: text hidden as a password, 1: plain text
        if (activity.passwordField.getInputType() == 129) {
            activity.passwordField.setInputType(1);
            activity.passwordVisibilityToggle.setImageResource(R.drawable.eye_accent);
            return;
        }
        activity.passwordField.setInputType(129);
        activity.passwordVisibilityToggle.setImageResource(R.drawable.eye_off_accent);
    }
}
