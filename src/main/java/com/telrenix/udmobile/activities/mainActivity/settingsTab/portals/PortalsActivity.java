/*
 * Runs the screen for adding, editing, logging into or resetting a portal account, and picks its
 * mode from the URI of the launching intent. handleIntent matches that URI in one of four ways: a
 * plain add only sets the title, an edit URI starts loader 1000 for that row, and a link from one
 * of two hosts either starts loader 1001 by user ID for a password reset or switches to email
 * verification. onLoadFinished copies the loaded row into the shared Portal model, decrypts tokens
 * stored in shared preferences, sets the state field, notifies the adapter and starts a background
 * token refresh when the tokens have expired. Logout appears in the menu only when an existing
 * portal is being edited, and back or Up always asks for confirmation before the screen closes.
 */
package com.telrenix.udmobile.activities.mainActivity.settingsTab.portals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.portal.account.PortalDeleteListener;
import app.portal.account.PortalDismissListener;
import app.portal.account.ItemClickListener;
import app.portal.account.PortalTokenListener;
import app.portal.account.PortalsAdapter;
import app.model.PortalTypeResolver;
import app.isy.database.DatabaseContract;
import app.util.KeyStoreCipher;
import app.util.NetworkUtils;
import app.util.MainThreadRunner;
import app.util.ProgressBarManager;
import portal.token.TokenRefreshContext;
import portal.token.TokenRefreshTask;
import portal.store.Portal;

import com.telrenix.udmobile.R;

import java.util.Map;

public class PortalsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks {

    /**
     * A deferred flag is set for each running loader, keyed by the loader id as a string: true
     * when the loader starts, false when its result arrives. onCreate also sets a "none" key to
     * false.
     */
    public ProgressBarManager progressController;
    /**
     * Non-null only in the edit case. Loader 1000 queries it, and onPrepareOptionsMenu uses it to
     * decide whether logout is shown.
     */
    public Uri portalUri;
    /**
     * A single instance, created in onCreate and passed to the adapter and to the token refresh
     * task; loader results are written into its fields in place.
     */
    public Portal portalModel;
    public String tag = PortalsActivity.class.getSimpleName();
    public Uri currentUri;
    /**
     * Starts at 1; set to 4 when no tokens are stored, 6 for password reset, 7 when both tokens
     * load and 8 for email verification.
     */
    public int state = 1;
    /**
     * Set only for links whose host is one of the two recognised hosts.
     */
    public boolean hostMatched = false;

    public boolean emailVerification = false;
    // true while the password rows show plain text
    public boolean unusedFlag = false;
    public String pendingString1,pendingString2, pendingString3, pendingString4, pendingString5, pendingString6;

    public ProgressBar progressBar;
    public ListView listView;
    public PortalsAdapter portalAdapter;
    public View emptyListView;

    /**
     * Needs listView, progressController and portalModel to exist already, so onCreate calls it
     * after creating them. onNewIntent calls it again, which replaces the adapter with a new one
     * bound to the same portalModel.
     */
    public final void handleIntent() {
        Uri uri = this.getIntent().getData();

        // Codes 118 and 119 are handled explicitly; any other code is treated as an external link
        // and checked by host.
        int matchValue = app.model.DatabaseContract.URI_MATCHER.match(uri);

        portalAdapter = new PortalsAdapter(this, portalModel);
        listView.setAdapter(portalAdapter);

        switch(matchValue) {
            case 118:
                setTitle(R.string.isy_portal);
                break;
            case 119:
                portalUri = uri;
                setTitle(R.string.edit_isy_portal);
                // The flag key is the loader id as text, so the matching branch of onLoadFinished
                // can clear the same key.
                progressController.setFlagDeferred(String.valueOf(1000), true);
                LoaderManager.getInstance(this).initLoader(1000, null, this);
                break;
            default:
                // A null host leaves the screen with only the adapter set, while any unrecognised
                // host throws below.
                String host = uri.getHost();
                Log.v(tag, "host is " + host);
                if (host != null) {
                	if (host.equals("my.portal.example") || host.equals("test.portal.example")) {
                        hostMatched = true;
                        String path = uri.getPath();
                        // For the path "/pwdreset", split gives ["", "pwdreset"], so index 1 holds
                        // the first segment after the leading slash.
                        String[] pathSegments = path.split("/");
                        currentUri = uri;
                        Log.v(tag, "currentURI: " + currentUri);
                        // Query values are read from the full URI string; for example "?userid=42"
                        // maps "userid" to "42".
                        Map<String, String> queryParams = NetworkUtils.parseQueryParams(currentUri.toString());

                        switch(pathSegments[1]) {
                            case "pwdreset":
                                setTitle(R.string.reset_password);
                                String passwordResetUserIdString = queryParams.get("userid");
                                if (passwordResetUserIdString != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("BUNDLE_KEY_PORTAL_USER_ID_STRING", passwordResetUserIdString);
                                    progressController.setFlagDeferred(String.valueOf(1001), true);
                                    // The user ID travels in the loader args bundle because
                                    // onCreateLoader reads its selection argument from there.
                                    LoaderManager.getInstance(this).initLoader(1001, bundle, this);
                                    // password reset layout
                                    state = 6;
                                    MainThreadRunner.runOnMainWithListener("Please enter a new password to complete password reset", this, null);
                                }
                                else MainThreadRunner.runOnMainWithListener("Could not get User ID. Please notify developer", this, null);
                                break;
                            case "emailverification":
                                Log.v(tag, "email verification");
                                setTitle(R.string.login);
                                // email verification layout
                                state = 8;
                                // No loader runs in this case, so the adapter is notified directly
                                // to pick up the new state.
                                portalAdapter.notifyDataSetChanged();
                                MainThreadRunner.runOnMainWithListener("Please login to complete email verification", this, null);
                                break;
                            default:
                                // An unknown path on a recognised host throws; an unrecognised
                                // host throws in the else below.
                                throw new IllegalArgumentException("Could not match path");
                        }
                    }
                    else throw new IllegalArgumentException("Could not match uri");
                }
        }
    }

    /**
     * TokenRefreshTask runs on a new thread so the refresh does not block the UI thread. It is
     * given the same portalModel instance that the adapter holds.
     */
    public final void refreshTokens() {
        Log.v(tag, "Token is expired");

        PortalTokenListener listener = new PortalTokenListener(this);

        TokenRefreshContext refreshContext = new TokenRefreshContext(listener);

        TokenRefreshTask tokenRefreshTask = new TokenRefreshTask(refreshContext, this, portalModel);
        new Thread(tokenRefreshTask).start();
    }

    /**
     * Discard cancels the dialog and finishes the activity, losing any edits; keep editing only
     * dismisses the dialog.
     */
    public final void showUnsavedChangesDialog() {
        DialogInterface.OnClickListener discardClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.unsaved_changes_dialog_msg);
        builder.setPositiveButton(R.string.discard, discardClickListener);
        builder.setNegativeButton(R.string.keep_editing, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
            // Back never finishes the activity directly; the unsaved-changes dialog decides.
            showUnsavedChangesDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_list_view_no_bottom_bar);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        progressBar = this.findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);

        progressController = new ProgressBarManager(this, progressBar);
        // Created before handleIntent, so the adapter and both loaders share this one instance.
        portalModel = new Portal();

        listView = findViewById(R.id.list_view);
        listView.setDivider(null);

        emptyListView = this.findViewById(R.id.empty_list_view);
        ImageView emptyListViewIcon = this.findViewById(R.id.empty_shelter_image);
        TextView emptyViewTitle = this.findViewById(R.id.empty_title_text);
        TextView emptyViewSubtitle = this.findViewById(R.id.empty_subtitle_text);

        // Set empty state text and image
        emptyViewTitle.setText(R.string.empty_view_title_text_home);
        emptyViewSubtitle.setText(R.string.empty_view_subtitle_text_home);
        emptyListViewIcon.setImageResource(R.drawable.ud_cloud);

        // Hide the empty state view
        emptyListView.setVisibility(View.GONE);

        listView.setOnItemClickListener(new ItemClickListener(this));

        handleIntent();
        // Makes onPrepareOptionsMenu run again now that handleIntent may have set portalUri.
        invalidateOptionsMenu();

        progressController.setFlagDeferred("none", false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            // reads the portal given by the intent's URI
            case 1000:
                String[] projection = {"*"};
                return new CursorLoader(this,
                        portalUri,
                        projection,
                        null,
                        null,
                        null);
            // reads the portal matching a user ID
            case 1001:
                projection = new String[]{"*"};
                String selection = "user_id = ? ";
                // args must be non-null here; the only initLoader call for 1001 is in
                // handleIntent, and it always passes the bundle.
                String[] selectionArgs = {args.getString("BUNDLE_KEY_PORTAL_USER_ID_STRING")};
                return new CursorLoader(this,
                        DatabaseContract.PortalAccountColumns.contentUri,
                        projection,
                        selection,
                        selectionArgs,
                        null);
            default:
                throw new IllegalArgumentException("Could not match loader id");
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;

        switch (loader.getId()) {
            case 1000:
                if (cursor.moveToFirst()) {
                    Log.v(tag, "uri loader finished");
                    try {
                        // Only the first row is read.
                        portalModel.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        portalModel.accountName = cursor.getString(cursor.getColumnIndexOrThrow("account_name"));
                        portalModel.accountType = PortalTypeResolver.toPortalType(cursor.getLong(cursor.getColumnIndexOrThrow("account_type")));
                        portalModel.refreshTime = cursor.getLong(cursor.getColumnIndexOrThrow("refresh_time"));
                        portalModel.userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));

                        // The same key string selects the preference entry that holds the
                        // ciphertext and is passed to the KeyStoreCipher that decrypts it.
                        String accessTokenKey = portalModel.getAccessKey();
                        String refreshTokenKey = portalModel.getRefreshKey();

                        KeyStoreCipher accessKeyCipher = new KeyStoreCipher(accessTokenKey);
                        KeyStoreCipher refreshKeyCipher = new KeyStoreCipher(refreshTokenKey);

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                        String accessTokenCipherText = prefs.getString(accessTokenKey, null);
                        String refreshTokenCipherText = prefs.getString(refreshTokenKey, null);

                        // Both tokens must be stored for the logged-in state 7; if either one is
                        // missing, nothing is decrypted and state 4 is used.
                        if (accessTokenCipherText != null && refreshTokenCipherText != null) {
                            portalModel.accessToken = accessKeyCipher.decrypt(accessTokenCipherText);
                            portalModel.refreshToken = refreshKeyCipher.decrypt(refreshTokenCipherText);

                            // logged in layout
                            state = 7;

                            // Expired tokens start a background refresh, and state is already 7
                            // before that refresh finishes.
                            if (portalModel.isExpired()) {
                                Log.v(tag, "refresh Tokens");
                                refreshTokens();
                            } else Log.v(tag, "Token is NOT expired");
                        } else {
                            Log.v(tag, "layout login");
                            state = 4;
                        }
                        portalAdapter.notifyDataSetChanged();
                        progressController.setFlagDeferred(String.valueOf(1000), false);
                    } catch (Exception | AssertionError e) {
                        MainThreadRunner.runOnMainWithListener("Could not load data: " + e, this, null);
                    }

                }
                // Runs even when the cursor is empty or the try block failed, so the flag for 1000
                // is cleared in every case.
                progressController.setFlagDeferred(String.valueOf(1000), false);
                // Once destroyed, a later initLoader(1000) from handleIntent creates a new loader
                // and queries again instead of reusing this one.
                LoaderManager.getInstance(this).destroyLoader(1000);
                break;
            case 1001:
                // A match fills only the id, name and type; no tokens are read on this path.
                if (cursor.moveToFirst()) {
                    Log.v(tag, "matched Portal ID, this is an existing portal");
                    portalModel.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    portalModel.accountName = cursor.getString(cursor.getColumnIndexOrThrow("account_name"));
                    portalModel.accountType = PortalTypeResolver.toPortalType(cursor.getLong(cursor.getColumnIndexOrThrow("account_type")));
                    portalAdapter.notifyDataSetChanged();
                }
                else Log.v(tag, "could not match portal ID, this is a new portal");
                // The loader is destroyed and its flag cleared whether or not a row matched.
                LoaderManager.getInstance(this).destroyLoader(1001);
                progressController.setFlagDeferred(String.valueOf(1001), false);
                break;
            default:
                throw new IllegalArgumentException("could not match loader Id");
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        //nothing to do here.
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come before handleIntent, which reads getIntent().
        super.onNewIntent(intent);
        this.setIntent(intent);
        handleIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.logout_question);
                // The logout confirmation hands this activity to both listeners, which run when
                // their button is pressed.
                builder.setPositiveButton(R.string.logout, new PortalDeleteListener(this));
                builder.setNegativeButton(R.string.cancel,  new PortalDismissListener(this));

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return true;
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                showUnsavedChangesDialog();
                return true;
            default:
                break;
        }
        // Items not handled above fall through to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hide the logout item when no existing portal is being edited.
        super.onPrepareOptionsMenu(menu);
        MenuItem actionDelete = menu.findItem(R.id.action_delete);
        if (portalUri == null) {
            actionDelete.setVisible(false);
        }
        // The delete item is relabelled as logout and its icon removed, so it shows as text.
        actionDelete.setTitle(R.string.logout);
        actionDelete.setIcon(null);

        return true;
    }
}
