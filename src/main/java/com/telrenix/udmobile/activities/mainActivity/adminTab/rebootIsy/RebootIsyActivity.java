/*
 * Shows a hub's reboot screen as a list inside the shared list layout. onCreate builds the
 * progress and empty-state views, reads the hub id from the launching intent's extras, and
 * finishes the activity when the extras or the id are missing. With a valid id it builds a
 * RebootState for that hub, hands it to a RebootAdapter that fills the list, and then lowers the
 * progress flag.
 */
package com.telrenix.udmobile.activities.mainActivity.adminTab.rebootIsy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.t.j0.reboot.RebootAdapter;
import c.c.a.a.t.j0.reboot.RebootState;
import app.util.ProgressBarManager;

import com.telrenix.udmobile.R;

public class RebootIsyActivity extends AppCompatActivity {
    public ProgressBarManager progressHelper;
    public ListView           listView;
    public Long               hubId;
    public final String       logTag = RebootIsyActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_list_view);

        // Keeps the display awake for as long as this window is showing, so the screen does not
        // sleep while the reboot list is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ProgressBar progressBar = findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        progressHelper = new ProgressBarManager(this, progressBar);
        listView = findViewById(R.id.list_view);
        listView.setDivider(null);

        View emptyListView = findViewById(R.id.empty_list_view);
        ImageView emptyImageView = findViewById(R.id.empty_shelter_image);
        TextView emptyTitle = findViewById(R.id.empty_title_text);
        TextView emptySubtitle = findViewById(R.id.empty_subtitle_text);

        emptyImageView.setImageResource(R.drawable.ud_cloud);
        emptyTitle.setText(R.string.empty_view_title_text_home);
        emptySubtitle.setText(R.string.empty_view_subtitle_text_home);
        emptyListView.setVisibility(View.GONE);

        if (this.getIntent() == null) {
            finish();
        }

        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            // A missing extra yields the default 0, which the check below treats the same as an
            // explicit 0 and closes the screen.
            hubId = b.getLong("BUNDLE_KEY_HUB_ID_LONG", 0);
            Log.v(logTag, "hub id is: " + hubId);

            if (hubId == 0) {
                finish();
                return;
            }

            this.setTitle(R.string.reboot);
            Log.v(logTag, "Added log here to see if crash moves one line down in crashlytics. Was line 70");

            // The state is built only after the id has passed the zero check, so RebootState never
            // receives 0 from here.
            RebootState state = new RebootState(hubId);
            RebootAdapter listAdapter = new RebootAdapter(this, state);
            listView.setAdapter(listAdapter);

            progressHelper.setFlagDeferred("none", false);
        }
        else {
            finish();
        }
    }
}
