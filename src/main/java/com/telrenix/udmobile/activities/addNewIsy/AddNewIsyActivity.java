/*
 * Runs the steps for adding a hub through portal setup in a list whose rows come from an
 * AlveDexAdapter built over a PortalSetupState. Results from screens started elsewhere arrive in
 * onActivityResult. Request 1001 stores a returned local IP address in the controller's portal
 * state and continues setup once a local username and password are both present. Request 1002
 * advances the setup step and redraws the list. A portal row id passed in the intent seeds the
 * state's portalTimestamp before the adapter is created.
 */
package com.telrenix.udmobile.activities.addNewIsy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.alvedex.AlveDexAdapter;
import app.alvedex.IsyItemClickListener;
import app.alvedex.PortalController;
import app.alvedex.PortalSetupState;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

/**
 * Adds a hub through portal setup, driving the steps held in PortalSetupState and shown by
 * AlveDexAdapter.
 */
public class AddNewIsyActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public ProgressBarManager discoveryHelper;
    public AlveDexAdapter isyAdapter;

    /**
     * Created in onCreate and given to isyAdapter; onActivityResult changes setupStep on it and
     * then refreshes the adapter so the rows reflect the new step.
     */
    public PortalSetupState addState;

    public ListView listView;
    public View emptyView;

    public String logTag = AddNewIsyActivity.class.getSimpleName();

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only request codes 1001 and 1002 are handled here; every code, handled or not, still
        // reaches super.onActivityResult at the end.
        switch(requestCode) {
            case 1001: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String local_ip_address = data.getStringExtra("address");
                        Log.v(logTag, "local ip Address is" + local_ip_address);
                        PortalController portalController = isyAdapter.controller;
                        portalController.portalState.localIp = local_ip_address;
                        // Refreshes the list so the new IP shows before setup may continue.
                        portalController.adapter.notifyDataSetChanged();
                        Log.v(portalController.tag, "TODO: line 346 in OnBoarding");
                        // Setup continues only when both local credentials are non-empty;
                        // otherwise the flow waits with just the IP stored.
                        if (!portalController.portalState.localUsername.isEmpty()
                                && !portalController.portalState.localPassword.isEmpty()) {
                            portalController.continueSetup();
                        }
                        break;
                    case Activity.RESULT_CANCELED: {
                        Log.v(logTag, "onActivityResult case RESULT_CANCELED");
                        // do nothing
                        break;
                    }
                }
                break;
            }
            case 1002: {
                switch(resultCode) {
                    case (Activity.RESULT_OK): {
                        Log.v(logTag, "RESULT OK");
                        // Example: a successful result at step 3 moves to step 4, and at step 2
                        // jumps to step 5. Any other step is left unchanged, but the list is still
                        // refreshed.
                        switch (addState.setupStep) {
                            case 3: {
                                addState.setupStep = 4;
                                break;
                            }
                            case 2: {
                                addState.setupStep = 5;
                                break;
                            }
                        }
                        isyAdapter.notifyDataSetChanged();
                        break;
                    }
                    case Activity.RESULT_CANCELED: {
                        Log.v(logTag, "onActivityResult case RESULT_CANCELED");
                        break;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode,
                data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_list_view_no_bottom_bar);
        // Stay awake always while in this
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_center_view);
        // Visible from the start; discoveryHelper is built on this same bar.
        progressBar.setVisibility(View.VISIBLE);
        discoveryHelper = new ProgressBarManager(this, progressBar);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDivider(null);

        emptyView = findViewById(R.id.empty_list_view);

        ImageView emptyShelterImage = (ImageView) findViewById(R.id.empty_shelter_image);
        TextView emptyTitleText = (TextView) findViewById(R.id.empty_title_text);
        TextView emptySubtitleText = (TextView) findViewById(R.id.empty_subtitle_text);
        emptyShelterImage.setImageResource(R.drawable.ud_cloud);
        emptyTitleText.setText(R.string.empty_view_title_text_home);
        emptySubtitleText.setText(R.string.empty_view_subtitle_text_home);
        // Kept hidden; its image and texts are set above but not shown by this method.
        emptyView.setVisibility(View.GONE);

        setTitle(R.string.add_isy);
        listView.setOnItemClickListener(
                new IsyItemClickListener(this));

        addState = new PortalSetupState();


        // A missing extra reads as 0, and 0 leaves portalTimestamp at whatever PortalSetupState
        // starts with.
        long portalSqlId = getIntent().getLongExtra("BUNDLE_KEY_PORTAL_SQL_ID_LONG", 0);
        if (portalSqlId != 0) {
            addState.portalTimestamp = portalSqlId;
        }


        // Built after addState is filled in, so the adapter starts with the portal id already in
        // place.
        isyAdapter = new AlveDexAdapter(this, addState);
        listView.setAdapter(isyAdapter);
        discoveryHelper.setFlagDeferred("none", false);
    }

}
