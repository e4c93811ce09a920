/*
 * Shows a screen that loads the shared dialog list layout and sets its title to the approve portal
 * connection string.
 */
package com.telrenix.udmobile.activities.approvePortalAccess;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrenix.udmobile.R;

public class ApprovePortalAccessActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shared_dialog_list_view);
        setTitle(R.string.approve_portal_connection);
    }
}
