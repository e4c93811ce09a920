package app.ui.icon;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(IconPickerDialog dialog) {
        this.dialog = dialog;
    }

    public final IconPickerDialog dialog;

    /**
     * Takes the same path as the system back key, which onCreateDialog routes to goBack.
     */
    @Override
    public final void onClick(View v) {
        dialog.goBack();
    }
}
