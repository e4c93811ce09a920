package app.client.main.screens;

import android.view.View;

import com.telrenix.udmobile.activities.SqlListDialogActivity;

/**
 * Opens the screen that adds a new row of the listed table.
 */
public final class AddNewClickListener implements View.OnClickListener {
    public final SqlListDialogActivity activity;

    public AddNewClickListener(SqlListDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAddScreen();
    }
}
