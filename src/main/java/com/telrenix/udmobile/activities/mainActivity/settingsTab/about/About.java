/*
 * Shows the settings About screen: it inflates the layout, sets a fixed version label and wires
 * each button to a listener that opens a web page or an email draft to support. On resume it
 * starts loader 1, which queries every row of the portal account content URI, and onLoadFinished
 * keeps the resulting cursor in accountCursor. The support listener later walks that cursor to
 * list each account's name and user ID in the email body. That list is included only once the load
 * has finished and the cursor has rows; otherwise the email is sent with just the greeting.
 */
package com.telrenix.udmobile.activities.mainActivity.settingsTab.about;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.isy.database.DatabaseContract;

import com.telrenix.udmobile.R;

public class About extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * Set only by onLoadFinished and still null before the first load finishes; in that case the
     * support email leaves out the account list.
     */
    public Cursor accountCursor;
    public String tag = About.class.getSimpleName();

    public TextView versionNumberView;
    public Button supportButton;
    public Button forumButton;
    public Button websiteButton;
    public Button openSourceButton;
    public Button materialIconsButton;

    public View.OnClickListener supportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final String[] emailId = {"support@vendor.example"};
            final String subject = "Mobile App for Android. 0.95";

            // moveToFirst also rewinds the cursor, so each click reads every row from the start
            // even though the previous click left the cursor past the last row.
            if (accountCursor != null && accountCursor.moveToFirst()) {

                String userIdString = "";

                StringBuilder builder = new StringBuilder();
                while (! accountCursor.isAfterLast()) {
                    String accountName = accountCursor.getString(accountCursor.getColumnIndexOrThrow("account_name"));
                    String userId = accountCursor.getString(accountCursor.getColumnIndexOrThrow("user_id"));

                    // For rows ("Home", "u1") and ("Cabin", "u2") the builder ends up holding
                    // "Home: u1.\nCabin: u2.\n".
                    builder.append(accountName).append(": ").append(userId).append(".\n");
                    accountCursor.moveToNext();
                }
                userIdString = builder.toString();
                sendSupportEmail(emailId, subject, userIdString);
            }
            else sendSupportEmail(emailId, subject, null);
        }
    };

    public View.OnClickListener licenseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openUrl("https://github.com/Templarian/MaterialDesign/blob/master/LICENSE");
        }
    };

    public View.OnClickListener forumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openUrl("https://forum.vendor.example/");
        }
    };

    /**
     * Attached to the open-source button, which onCreateView hides, so it never receives taps that
     * do anything.
     */
    public View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    public View.OnClickListener websiteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openUrl("https://vendor.example/");
        }
    };

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, and the recipients
     * and subject travel as extras. The body gets a "Portal Account: " prefix only when userIds is
     * non-empty; null or empty gives just the greeting. startActivity throws
     * ActivityNotFoundException when no app can handle the intent.
     */
    public void sendSupportEmail(String[] emailIds, String subject, String userIds) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:"));
        i.putExtra(Intent.EXTRA_EMAIL, emailIds);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, ((userIds == null || userIds.isEmpty() ? "" : "Portal Account: " + userIds + "\n\n") + "Hello Support Team, \n\n"));
        startActivity(i);
    }

    /**
     * The system picks the handler for ACTION_VIEW on the URL, for example a browser; the log line
     * records each launch.
     */
    private void openUrl(String urlString) {
        Intent browserIntent = new Intent();
        browserIntent.setAction(android.content.Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(urlString));
        Log.v(tag, "Intent started");
        startActivity(browserIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView =  inflater.inflate(R.layout.activity_about, container, false);

        supportButton = fragmentView.findViewById(R.id.button_support);
        forumButton = fragmentView.findViewById(R.id.button_forum);
        websiteButton = fragmentView.findViewById(R.id.button_website);
        openSourceButton = fragmentView.findViewById(R.id.button_open_source);
        // The button is hidden before its listener is set, so it is never shown on this screen.
        openSourceButton.setVisibility(View.GONE);
        materialIconsButton = fragmentView.findViewById(R.id.button_material_icons);
        versionNumberView = fragmentView.findViewById(R.id.version_number);

        versionNumberView.setText("0.95");

        supportButton.setOnClickListener(supportClickListener);
        websiteButton.setOnClickListener(websiteClickListener);
        forumButton.setOnClickListener(forumClickListener);
        openSourceButton.setOnClickListener(noOpClickListener);
        materialIconsButton.setOnClickListener(licenseClickListener);

        return fragmentView;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        Cursor cursor = (Cursor) data;

        switch (loader.getId()) {
            default:
                accountCursor = cursor;
                break;
        }
    }

    // Lifecycle callback: marks the superclass call as made and starts loading the portal accounts
    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses loader 1 if it already exists, so repeated resumes redeliver its
        // existing cursor instead of creating a new query.
        LoaderManager.getInstance(this).initLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        switch (i) {
            case 1:
                String[] projection = {"*"};
                String selection = null;
                String[] selectionArgs = null;
                return new CursorLoader(getContext(),
                        DatabaseContract.PortalAccountColumns.contentUri,
                        projection,
                        selection,
                        selectionArgs,
                        null);
            default:
                return null;
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
