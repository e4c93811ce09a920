package app.ui.icon;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public CancelClickListener(IconPickerDialog dialog) {
        this.dialog = dialog;
    }

    public final IconPickerDialog dialog;

    /**
     * Calls dismiss() straight away from any folder depth, without goBack's step up.
     */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
