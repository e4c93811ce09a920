/*
 * Finishes the list dialog activity on a click, closing it without picking a row.
 */
package app.client.main.screens;

import android.view.View;

import com.telrenix.udmobile.activities.SqlListDialogActivity;

/**
 * Closes the list without picking a row.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final SqlListDialogActivity activity;

    public CancelClickListener(SqlListDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No result is set before finishing here.
        activity.finish();
    }
}
