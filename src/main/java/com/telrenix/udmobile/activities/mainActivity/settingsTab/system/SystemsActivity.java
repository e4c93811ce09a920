/*
 * Edits one hub record through a content provider. onCreate picks add or edit mode from the intent
 * URI, and in edit mode starts cursor loaders that fill the shared SystemConfig and the
 * networkRelations list shown by the adapter. A stored portal account id starts another loader,
 * which rebuilds the portal session and decrypts its tokens from shared preferences. saveSystem
 * writes SystemConfig back by update or insert, then runs the follow-up held in saveAction. Each
 * background step registers a label through setBusy, and the progress bar stays visible while any
 * label is pending.
 */
package com.telrenix.udmobile.activities.mainActivity.settingsTab.system;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.enums.EnumMappings;

import app.util.KeyStoreCipher;
import app.util.MainThreadRunner;
import app.system.SystemDeleteListener;
import app.system.SystemErrorDismissListener;
import app.system.SystemFinishDismissListener;
import app.system.SystemNoticeDismissListener;
import app.system.SystemRefreshListener;
import app.system.SystemSettingsAdapter;
import app.system.SystemSyncListener;
import app.system.SystemTokenListener;
import app.system.SystemWarningDismissListener;
import app.system.SystemsItemClickListener;
import app.system.config.SystemConfig;
import app.isy.model.TimeRange;
import portal.token.TokenRefreshContext;
import portal.token.TokenRefreshTask;
import portal.store.Portal;
import app.model.DatabaseContract;
import app.model.PortalTypeResolver;
import app.isy.database.DatabaseContract.HubColumns;
import app.isy.database.DatabaseContract.NetworkColumns;
import app.isy.database.DatabaseContract.PortalAccountColumns;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.CheckNetworkDialogueActivity;
import com.telrenix.udmobile.activities.NetworkSettings;
import com.telrenix.udmobile.activities.PortalCredentialsActivity;
import com.telrenix.udmobile.activities.SqlListDialogActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.portals.PortalsActivity;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Handles three loader ids: 1000 reads the hub row, 1002 reads the hub's network relations, and
 * 1003 reads one portal account row. Child activities report back through onActivityResult by
 * request code.
 */
public class SystemsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
  public final String logTag = SystemsActivity.class.getSimpleName();
  /**
   * Follow-up step for saveSystem, passed through EnumMappings.ordinal there. It is set by
   * showSaveRequiredDialog and by the save menu item before a save.
   */
  public int saveAction;
  public static final int DEFAULT_STATE = 0;
  /**
   * Row id of the hub, taken from the loaded row or parsed from the insert URI. openNetworkCheck
   * unboxes it, so it must be set before that call.
   */
  public Long hubId;
  /**
   * Null until the hub exists in the provider. It decides update versus insert in saveSystem,
   * hides the delete menu item, and gates openHubSqlList.
   */
  public Uri systemUri;
  /**
   * Shared with the adapter through its constructor, so loader 1002 clears and refills this same
   * list in place rather than replacing it.
   */
  public final ArrayList<TimeRange> networkRelations = new ArrayList<>();
  /**
   * Labels of running steps, created lazily by setBusy. The same label may appear more than once.
   */
  public ArrayList<String> pendingTasks;
  /**
   * Created in onCreate and handed to the adapter. Loaders and child results change its fields in
   * place and then call notifyDataSetChanged.
   */
  public SystemConfig system;
  public SystemSettingsAdapter adapter;
  public ListView listView;
  public View emptyView;
  public ProgressBar progressBar;

  /**
   * Static, so the delayed runnable in onActivityResult can call it with the activity. When
   * usePortalAccount is 2 it opens the connection check with the portal id, or does nothing if the
   * id is null. Any other value opens the credentials screen. Both launches use request code 1006,
   * and a successful 1006 result copies alias, key, user name and password into system.
   */
  public static void startPortalActivity(SystemsActivity activity, Long portalId) {
    Intent intent;
    if (activity.system.usePortalAccount == 2) {
      if (portalId != null) {
        intent = new Intent(activity, CheckPortalConnectionDialogueActivity.class);
        intent.putExtra("BUNDLE_KEY_PORTAL_SQL_ID_LONG", portalId);
      } else {
        intent = null;
      }
    } else {
      intent = new Intent(activity, PortalCredentialsActivity.class);
    }
    if (intent != null) {
      activity.startActivityForResult(intent, 1006);
    }
  }

  /**
   * The hub id is passed as the string last path segment of systemUri. An unsaved hub instead gets
   * the save prompt with action 4, so this can run again after the save.
   */
  public final void openHubSqlList() {
    if (systemUri != null) {
      Intent intent = new Intent(this, SqlListDialogActivity.class);
      intent.setData(NetworkColumns.contentUri);
      intent.putExtra("EXTRA_HUB_ID", systemUri.getLastPathSegment());
      startActivity(intent);
    } else {
      showSaveRequiredDialog(4);
    }
  }

  /**
   * Connection type is set to 1 or 2 only when the mapped ordinal is 1 or 2. Any other mapping
   * leaves the extra out of the bundle.
   */
  public final void openNetworkCheck(int selectedButton) {
    Bundle bundle = new Bundle();
    String tag = CheckNetworkDialogueActivity.TAG;
    bundle.putLong("BUNDLE_KEY_HUB_ID", hubId);
    switch (EnumMappings.ordinal(selectedButton)) {
      case 1:
        bundle.putInt("BUNDLE_KEY_CONNECTION_TYPE", 1);
        break;
      case 2:
        bundle.putInt("BUNDLE_KEY_CONNECTION_TYPE", 2);
    }
    Intent intent = new Intent(this, CheckNetworkDialogueActivity.class);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Choosing yes lists portal accounts under request code 1007. The dialog cannot be dismissed by
   * tapping outside it, so the user must pick a button. onActivityResult shows it again when
   * request 1006 or 1007 is cancelled.
   */
  public final void showPortalSelectDialog() {
    DialogInterface.OnClickListener yesListener =
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            final Intent intent = new Intent(SystemsActivity.this, SqlListDialogActivity.class);
            intent.setData(PortalAccountColumns.contentUri);
            startActivityForResult(intent, 1007);
          }
        };
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setMessage(R.string.isy_portal_select);
    alertDialog.setPositiveButton(R.string.yes, yesListener);
    alertDialog.setNegativeButton(R.string.cancel,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dial, int which) {
            if (dial != null) {
              dial.dismiss();
            }
          }
        });
    alertDialog.setCancelable(false);
    alertDialog.create().show();
  }

  public final void openNetworkSettings(View view, long networkId) {
    // The URI comes from the TimeRange stored in the view's tag under R.string.network_id, using
    // its end field. The networkId argument is only logged.
    TimeRange view1 = (TimeRange) view.getTag(R.string.network_id);
    Log.v(logTag, "Network was LONG CLICKED. Id is: " + networkId);
    Intent intent = new Intent(this, NetworkSettings.class);
    Uri currentNetworkUri = ContentUris.withAppendedId(NetworkColumns.contentUri, view1.end);
    intent.setData(currentNetworkUri);
    startActivity(intent);
  }

  /**
   * Reads system.portalSession.id, so the session must already exist. Loader 1003 creates it
   * before calling this when stored tokens are missing.
   */
  public final void openPortalsActivity() {
    Intent portalsIntent =
        new Intent(SystemsActivity.this, PortalsActivity.class);
    Uri portalAccountUri =
        ContentUris.withAppendedId(
            PortalAccountColumns.contentUri, system.portalSession.id);
    portalsIntent.setData(portalAccountUri);
    startActivity(portalsIntent);
  }

  /**
   * The refresh runs on a new plain thread, and its outcome is delivered to a SystemTokenListener
   * that wraps this activity.
   */
  public final void refreshTokens() {
    Log.v(logTag, "Refresh Tokens");
    Portal token = system.portalSession;
    TokenRefreshContext tokenRefreshContext = new TokenRefreshContext(new SystemTokenListener(this));
    TokenRefreshTask refreshTask = new TokenRefreshTask(tokenRefreshContext, this, token);
    new Thread(refreshTask).start();
  }

  /**
   * Marks "save" busy and copies every editable SystemConfig field into ContentValues, mapping
   * enums and flags to longs through EnumMappings. It then updates or inserts the row and runs the
   * saveAction follow-up. Exceptions thrown in that stage become an error dialog.
   */
  public final void saveSystem() {
    setBusy("save", true);
    ContentValues values = new ContentValues();

    values.put("name", system.name);


    values.put("type", Long.valueOf(EnumMappings.getHubTypeValue(system.type)));

    values.put("local_ip_address", system.localIpAddress);
    values.put("local_port", system.localPort);
    values.put("local_username", system.localUsername);
    values.put("always_local", Long.valueOf(EnumMappings.getBooleanValue(system.alwaysLocal)));

    // If encryption throws, the empty string is stored and a toast is shown. The save still goes
    // ahead.
    String encryptedLocalPassword = "";
    try {
      encryptedLocalPassword = new KeyStoreCipher("KeypadKeystoreAlias").encrypt(system.localPassword);
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this,
          "Error encrypting local password please notify developer\n" + e,
          Toast.LENGTH_LONG).show();
    }
    values.put("local_password", encryptedLocalPassword);
    values.put("remote_url", system.remoteUrl);
    values.put("remote_port", system.remotePort);
    values.put("remote_username", system.remoteUsername);
    // Without a portal session the foreign key column is written as SQL NULL.
    if (system.portalSession != null) {
      values.put("portal_account_id", system.portalSession.id);
    } else {
      values.putNull("portal_account_id");
    }
    Log.v(logTag, "Use portal is: " + EnumMappings.getBooleanValue(system.usePortalAccount));
    // The remote password is stored only when usePortalAccount is 1, encrypted with the same
    // keystore alias as the local password. Otherwise the column is nulled.
    if (system.usePortalAccount == 1) {
      String encryptedRemotePassword = "";
      try {
        encryptedRemotePassword = new KeyStoreCipher("KeypadKeystoreAlias").encrypt(system.remotePassword);
        Log.v(logTag, "Encrypted remote password is: " + encryptedRemotePassword);
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "Error encrypting remote password please notify developer\n" + e,
            Toast.LENGTH_LONG).show();
      }
      values.put("remote_password", encryptedRemotePassword);
    } else {
      values.putNull("remote_password");
    }
    values.put("use_portal_account", Long.valueOf(EnumMappings.getBooleanValue(system.usePortalAccount)));
    values.put("socket_persistence_status",
        Long.valueOf(EnumMappings.getBooleanValue(system.socketPersistenceStatus)));
    values.put("program_request_status", Long.valueOf(EnumMappings.getBooleanValue(system.programRequestStatus)));
    values.put("state_variable_request_status",
        Long.valueOf(EnumMappings.getBooleanValue(system.stateVariableRequestStatus)));
    values.put("integer_variable_request_status",
        Long.valueOf(EnumMappings.getBooleanValue(system.integerVariableRequestStatus)));


    try {

      // Edit path. Zero affected rows shows a toast, clears the busy label and returns without
      // running any follow-up.
      if (systemUri != null) {
        int rowsAffected = getContentResolver().update(systemUri, values, null, null);
        if (rowsAffected == 0) {
          // If no rows were affected, then there was an error with the update.
          Toast.makeText(this, getString(R.string.editor_insert_failed),
              Toast.LENGTH_SHORT).show();
          setBusy("save", false);
          return;
        }
      } else {
        // Insert path. The returned URI becomes systemUri before loader 1002 starts, because
        // onCreateLoader reads its last segment. A URI ending in /42, for example, gives hubId 42
        // and the filter hub_id = "42".
        systemUri = getContentResolver().insert(HubColumns.contentUri, values);
        if (systemUri == null) {
          // If the new content URI is null, then there was an error with insertion.
          Toast.makeText(this, getString(R.string.editor_insert_failed),
              Toast.LENGTH_SHORT).show();
          setBusy("save", false);
          return;
        }
        hubId = Long.parseLong(systemUri.getLastPathSegment());
        // Set before initLoader and cleared when loader 1002 delivers, so the progress bar covers
        // the network load for the new hub.
        setBusy(String.valueOf(1002), true);
        LoaderManager.getInstance(this).initLoader(1002, null, this);
      }

      // The follow-up step depends on saveAction after it is mapped by EnumMappings.ordinal. A value that maps
      // outside these cases throws, and the catch turns that into an error dialog rather than a
      // crash.
      switch (EnumMappings.ordinal(saveAction)) {
        // The menu is rebuilt because systemUri is now set, so onPrepareOptionsMenu no longer
        // hides delete. openHubSqlList then finds a saved hub and opens the list instead of
        // prompting again.
        case 3:
          invalidateOptionsMenu();
          openHubSqlList();
          break;
        case 1:
        // Both mapped values open the network check and pass the raw saveAction, not the mapped
        // value.
        case 2:
          openNetworkCheck(saveAction);
          break;
        case 0:
          // Asks whether to sync. Yes is handled by SystemSyncListener with the saved URI, and
          // cancel by SystemFinishDismissListener.
          SystemSyncListener dialogClickListener = new SystemSyncListener(this, systemUri);
          AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
          alertDialog.setMessage(R.string.sync_isy);
          alertDialog.setPositiveButton(R.string.yes, dialogClickListener);
          alertDialog.setNegativeButton(R.string.cancel, new SystemFinishDismissListener(this));
          alertDialog.create().show();
          break;
        default:
          throw new IllegalArgumentException("Could not match save call");

      }
    } catch (Exception e) {
      // A message containing "SYSTEM_NAME " is shown as a readable required-name error instead.
      String errorMsg = e.getMessage();
      if (errorMsg.contains("SYSTEM_NAME ")) { errorMsg = "System Name is required"; }
      AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
      errorDialog.setMessage("ERROR: " + errorMsg);
      errorDialog.setNegativeButton(R.string.ok, new SystemErrorDismissListener(this));
      errorDialog.create().show();
    }
    // Also reached after the error dialog. Clearing an already cleared label has no effect,
    // because removal only drops matching entries.
    setBusy("save", false);
  }

  /**
   * True adds the label and false removes every copy of it. The bar is then shown if any label
   * remains. For example, setting "1000" and "1002" shows the bar, and clearing "1000" keeps it
   * visible until "1002" is cleared. Setting "save" twice and clearing it once removes both. Needs
   * progressBar from onCreate.
   */
  public final void setBusy(String label, boolean flag) {
    if (pendingTasks == null) { pendingTasks = new ArrayList<>(); }
    if (flag) {
      pendingTasks.add(label);
    } else {
      pendingTasks.removeAll(Collections.singleton(label));
    }
    if (pendingTasks.size() < 1) {
      progressBar.setVisibility(View.GONE);
    } else {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The action is stored in saveAction so the follow-up step runs after the save. An action that
   * EnumMappings.ordinal maps to 0 throws.
   */
  public final void showSaveRequiredDialog(int action) {
    saveAction = action;
    int messageId = R.string.save;
    // Mapped values 1 and 2 share the network-test message, and 3 uses the add-network message.
    // Any other nonzero mapping keeps the plain save text.
    switch (EnumMappings.ordinal(action)) {
      case 0:
        throw new IllegalArgumentException("This should not be called");
      case 1:
      case 2:
        messageId = R.string.must_save_system_test_network;
        break;
      case 3:
        messageId = R.string.must_save_system_add_network;
    }

    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setMessage(messageId);
    // The save button is handled by SystemRefreshListener and cancel by
    // SystemWarningDismissListener, each given this activity.
    alertDialog.setPositiveButton(R.string.save, new SystemRefreshListener(this));
    alertDialog.setNegativeButton(R.string.cancel, new SystemWarningDismissListener(this));
    alertDialog.create().show();

  }

  /**
   * Shown for both back and home. It does not check whether anything was edited. Discard finishes
   * without saving, and keep editing only dismisses the dialog.
   */
  public final void confirmDiscardChanges() {
    DialogInterface.OnClickListener discardButtonClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        finish();
      }
    };

    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    alertDialog.setMessage(R.string.unsaved_changes_dialog_msg);
    alertDialog.setPositiveButton(R.string.discard, discardButtonClickListener);

    alertDialog.setNegativeButton(R.string.keep_editing,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            if (dialog != null) {
              dialog.dismiss();
            }
          }
        });
    alertDialog.create().show();

  }

  @Override
  public void onBackPressed() {
    // Replaces the default back behavior, so leaving always goes through the discard prompt.
    confirmDiscardChanges();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.shared_list_view_no_bottom_bar);
    progressBar = this.findViewById(R.id.progress_bar_center_view);
    // The bar starts visible. Add mode hides it directly, and edit mode relies on setBusy clearing
    // the loader labels.
    progressBar.setVisibility(View.VISIBLE);
    listView = this.findViewById(R.id.list_view);
    listView.setDivider(null);
    emptyView = this.findViewById(R.id.empty_list_view);
    ImageView imageView = this.findViewById(R.id.empty_shelter_image);
    TextView mainTitle = this.findViewById(R.id.empty_title_text);
    TextView subTitle = this.findViewById(R.id.empty_subtitle_text);
    imageView.setImageResource(R.drawable.router_wireless_accent);
    mainTitle.setText(R.string.empty_view_title_text_home);
    subTitle.setText(R.string.empty_view_subtitle_text_home);
    emptyView.setVisibility(View.GONE);
    invalidateOptionsMenu();
    listView.setOnItemClickListener(new SystemsItemClickListener(this));
    Intent intent = this.getIntent();
    Uri currentUri = intent.getData();
    // Without a data URI there is nothing to edit, so the activity closes before system and
    // adapter are created.
    if (currentUri == null) {
      finish();
      return;
    }
    int match = DatabaseContract.URI_MATCHER.match(currentUri);
    // Fixed starting values for a new hub. In edit mode loader 1000 overwrites them once the row
    // arrives.
    this.system = new SystemConfig(0L, "", 1, 2, 1, 1, 1, 1, 2);
    this.adapter = new SystemSettingsAdapter(this, this.system, networkRelations);
    listView.setAdapter(this.adapter);
    switch (match) {
      // Add mode starts no loaders. It goes straight to portal selection, whose result drives the
      // credential flow.
      case 102:
        setTitle(R.string.add_system);
        progressBar.setVisibility(View.GONE);
        showPortalSelectDialog();
        break;
      // Busy labels are registered before each initLoader, so the bar stays on until both loaders
      // have delivered and cleared their labels.
      case 103:
        this.systemUri = currentUri;
        setTitle(R.string.edit_system);
        setBusy(String.valueOf(1000), true);
        setBusy(String.valueOf(1002), true);
        LoaderManager.getInstance(this).initLoader(1000, null, this);
        LoaderManager.getInstance(this).initLoader(1002, null, this);
        break;
      // Any other URI match is rejected with an exception.
      default:
        throw new IllegalArgumentException("Could not match uri");
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = this.getMenuInflater();
    menuInflater.inflate(R.menu.menu_edit, menu);

    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // An unsaved hub has no row to delete, so the delete item is hidden.
    if (systemUri == null) {
      MenuItem trashCan = menu.findItem(R.id.action_delete);
      trashCan.setVisible(false);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_save:
        // The save item always uses action 1, so the follow-up after a successful save is whatever
        // EnumMappings.ordinal(1) selects.
        this.saveAction = 1;
        saveSystem();
        return true;
      case R.id.action_delete:
        // Deletion only happens through the confirm dialog. Its delete button is handled by
        // SystemDeleteListener.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(R.string.delete_dialog_msg);
        alertDialog.setPositiveButton(R.string.delete, new SystemDeleteListener(this));
        alertDialog.setNegativeButton(R.string.cancel, new SystemNoticeDismissListener(this));
        alertDialog.create().show();
        return true;
      case android.R.id.home:
        confirmDiscardChanges();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    String userName;
    String urlKey;
    String ipAddress;
    String password;
    String systemName;
    // Request codes: 1005 sets the local address, 1006 carries portal credentials, 1007 carries a
    // chosen portal account, and 1004 closes this screen on success. Other codes and result values
    // are ignored, and super is always called.
    switch (requestCode) {
      case 1005:
        switch (resultCode) {
          case RESULT_OK:
            ipAddress = data.getStringExtra("address");
            system.localIpAddress = ipAddress;
            adapter.notifyDataSetChanged();
            Log.v(logTag, "address is: " + ipAddress);
            break;
          case RESULT_CANCELED:
            Log.v(logTag, "onActivityResult case RESULT_CANCELED");
            // Do nothing. Leave current local address as is
            break;
        }
        break;
      case 1006:
        switch (resultCode) {
          case RESULT_OK:
            systemName = data.getStringExtra("alias");
            urlKey = data.getStringExtra("isyKey");
            userName = data.getStringExtra("userName");
            password = data.getStringExtra("password");
            // The remote URL is built by appending the returned key to a fixed prefix. The user
            // name, password and alias replace the current values.
            this.system.remoteUrl = "https://portal.example/hub/" + urlKey;
            this.system.remoteUsername = userName;
            this.system.remotePassword = password;
            this.system.name = systemName;
            this.adapter.notifyDataSetChanged();
            break;
          case RESULT_CANCELED:
            showPortalSelectDialog();
            break;
        }
        break;
      case 1007:
        switch (resultCode) {
          case RESULT_OK:
            // A missing id defaults to 0, and 0 is treated as no selection, so nothing further
            // happens.
            final long id = data.getLongExtra("BUNDLE_KEY_PORTAL_SQL_ID_LONG", 0);
            String portalName = data.getStringExtra("BUNDLE_KEY_PORTAL_NAME_STRING");
            if (id != 0) {
              Bundle bundle = new Bundle();
              bundle.putLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", id);
              setBusy(String.valueOf(1003), true);
              // Loads the chosen portal account into system.portalSession through loader 1003.
              LoaderManager.getInstance(this).initLoader(1003, bundle, this);
              Log.v(logTag, "Portal Id is: " + id);
              setBusy("startPortalAccount", true);
              // After a fixed 2000 ms on the main looper, startPortalActivity runs. It reads
              // usePortalAccount at that moment, not when the result arrived. The
              // "startPortalAccount" label keeps the bar visible during the wait.
              new Handler(Looper.getMainLooper())
                  .postDelayed(
                      new Runnable() {
                        @Override
                        public void run() {
                          Log.v(logTag, "done waiting");
                          setBusy("startPortalAccount", false);
                          startPortalActivity(SystemsActivity.this, id);
                        }
                      },
                      2000);
            }
            break;
          case RESULT_CANCELED:
            showPortalSelectDialog();
            break;
        }
        break;
      case 1004:
        switch (resultCode) {
          case RESULT_OK:
            finish();
            break;
        }
        break;
      default:
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    Bundle bundle;
    String[] networkRelationsSelectionArgs;
    String networkRelationsSelection;
    // Each loader id builds its own query. Unknown ids throw.
    switch (id) {
      case 1002:
        Uri fullUri = DatabaseContract.JOIN_NETWORKS_URI;
        networkRelationsSelection = "( hub_id = ? ) ";
        // Filters the network join by this hub, so systemUri must be non-null before loader 1002
        // starts.
        networkRelationsSelectionArgs = new String[]{systemUri.getLastPathSegment()};
        return new CursorLoader(this, fullUri, null, networkRelationsSelection,
            networkRelationsSelectionArgs, null);
      case 1003:
        String[] projections = new String[]{"*"};
        String selection = "_id = ? ";
        bundle = args;
        // The portal row id comes from the loader args. A missing key yields 0, which is queried
        // as _id = "0".
        long id1 = bundle.getLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", 0);
        Log.v(logTag, "Portal loader started id: " + id1);
        String[] selectionArgs = new String[]{String.valueOf(id1)};
        return new CursorLoader(this, PortalAccountColumns.contentUri, projections, selection, selectionArgs, null);
      case 1000:
        // Reads every column of the single hub row addressed by systemUri.
        return new CursorLoader(this, this.systemUri, new String[]{"*"}, null, null, null);
      default:
        throw new IllegalArgumentException("Could not match loader id");
    }
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader,
                             Cursor data) {
    long rowId;
    Long idLong;
    switch (loader.getId()) {
      case 1000:
        // Only the first row is read. An empty cursor leaves system unchanged but still clears the
        // busy label below.
        if (data.moveToFirst()) {
          setBusy("uriLoaderFinished", true);
          this.hubId = data.getLong(data.getColumnIndexOrThrow("_id"));
          this.system.name = data.getString(data.getColumnIndexOrThrow("name"));
          long hubTypeValue = data.getLong(data.getColumnIndexOrThrow("type"));
          this.system.type = EnumMappings.findHubType(hubTypeValue);
          this.system.localIpAddress =
              data.getString(data.getColumnIndexOrThrow("local_ip_address"));
          this.system.localPort =
              data.getString(data.getColumnIndexOrThrow("local_port"));
          this.system.localUsername =
              data.getString(data.getColumnIndexOrThrow("local_username"));
          String encryptedLocalPassword =
              data.getString(data.getColumnIndexOrThrow("local_password"));
          // If decryption fails, a toast is shown and the local password becomes empty.
          String decryptedLocalPassword = "";
          try {
            decryptedLocalPassword =
                new KeyStoreCipher("KeypadKeystoreAlias").decrypt(encryptedLocalPassword);
          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,
                "Error decrypting local password please reset password\n" + e,
                Toast.LENGTH_LONG).show();
          }
          this.system.localPassword = decryptedLocalPassword;
          long alwaysLocal = data.getLong(data.getColumnIndexOrThrow("always_local"));
          this.system.alwaysLocal = EnumMappings.findBooleanValue(alwaysLocal);
          this.system.remoteUrl =
              data.getString(data.getColumnIndexOrThrow("remote_url"));
          this.system.remotePort =
              data.getString(data.getColumnIndexOrThrow("remote_port"));
          this.system.remoteUsername =
              data.getString(data.getColumnIndexOrThrow("remote_username"));
          // The portal account id is optional and is checked for SQL NULL before reading, so null
          // means no linked portal.
          if (!data.isNull(
              data.getColumnIndexOrThrow("portal_account_id"))) {
            idLong = Long.valueOf(data.getLong(
                data.getColumnIndexOrThrow("portal_account_id")));
          } else {
            idLong = null;
          }
          String encryptedRemotePassword =
              data.getString(data.getColumnIndexOrThrow("remote_password"));
          rowId = data.getLong(data.getColumnIndexOrThrow("use_portal_account"));

          this.system.usePortalAccount = EnumMappings.findBooleanValue(rowId);
          // The remote password is decrypted only when usePortalAccount is 1. Otherwise
          // system.remotePassword keeps its current value.
          if (this.system.usePortalAccount == 1) {
            String decryptedRemotePassword = "";
            try {
              decryptedRemotePassword = new KeyStoreCipher("KeypadKeystoreAlias").decrypt(
                  encryptedRemotePassword);
            } catch (Exception e) {
              e.printStackTrace();
              Toast.makeText(this,
                  "Error decrypting remote password please reset password\n" + e,
                  Toast.LENGTH_LONG).show();
            }
            this.system.remotePassword = decryptedRemotePassword;
          }
          long programRequestStatusValue =
              data.getLong(data.getColumnIndexOrThrow("program_request_status"));
          this.system.programRequestStatus = EnumMappings.findBooleanValue(programRequestStatusValue);
          long stateVariableRequestStatusValue =
              data.getLong(data.getColumnIndexOrThrow("state_variable_request_status"));
          this.system.stateVariableRequestStatus =
              EnumMappings.findBooleanValue(stateVariableRequestStatusValue);
          long integerVariableRequestStatusValue =
              data.getLong(data.getColumnIndexOrThrow("integer_variable_request_status"));
          this.system.integerVariableRequestStatus =
              EnumMappings.findBooleanValue(integerVariableRequestStatusValue);
          long socketPersistenceStatusValue =
              data.getLong(data.getColumnIndexOrThrow("socket_persistence_status"));
          this.system.socketPersistenceStatus =
              EnumMappings.findBooleanValue(socketPersistenceStatusValue);
          this.system.uuid =
              data.getString(data.getColumnIndexOrThrow("uuid"));
          this.system.rootName =
              data.getString(data.getColumnIndexOrThrow("root_name"));
          this.system.appVersion =
              data.getString(data.getColumnIndexOrThrow("app_version"));
          // A linked portal starts loader 1003 with its id, which fills system.portalSession.
          if (idLong != null) {
            Bundle portalBundle = new Bundle();
            portalBundle.putLong("BUNDLE_KEY_PORTAL_SQL_ID_LONG", idLong);
            setBusy(String.valueOf(1003), true);
            LoaderManager.getInstance(this).initLoader(1003, portalBundle, this);
          }
          setBusy(String.valueOf(1000), false);
          setBusy("uriLoaderFinished", false);
          this.adapter.notifyDataSetChanged();
        }
        // The loader is destroyed after one read, so later changes to the row do not overwrite
        // in-progress edits. The busy label is cleared whether or not a row was found.
        LoaderManager.getInstance(this).destroyLoader(1000);
        setBusy(String.valueOf(1000), false);
        break;
      case 1002:
        Log.v(logTag, "System_Network_relations-loader finished. count is: " + data.getCount());
        setBusy("networkRelationsLoaderFinished", true);
        Log.v(logTag, "networkRelations cursor size: " + data.getCount());
        // This loader is kept alive, so every new delivery clears the list and rebuilds it from
        // the cursor.
        this.networkRelations.clear();
        if (data.moveToFirst()) {
          while (!data.isAfterLast()) {
            long rowIdNetworkRelations =
                data.getLong(data.getColumnIndexOrThrow("_id"));
            long networkIdNetworkRelations =
                data.getLong(data.getColumnIndexOrThrow("network_id"));
            String networkNameNetworkRelations =
                data.getString(data.getColumnIndexOrThrow("name"));
            Log.v(logTag, "network name is: " + networkNameNetworkRelations);
            String ssidNetworkRelations =
                data.getString(data.getColumnIndexOrThrow("ssid"));
            // Each relation row becomes a TimeRange built from row id, network id, name and ssid,
            // in that order.
            TimeRange row =
                new TimeRange(rowIdNetworkRelations, networkIdNetworkRelations, networkNameNetworkRelations,
                    ssidNetworkRelations);
            this.networkRelations.add(row);
            Log.v(logTag, "networkName is: " + row.label);
            data.moveToNext();
          }
        }
        Log.v(logTag,
            (new StringBuilder()).append("networkRelationsArray size: ").append(networkRelations.size())
                .toString());
        this.adapter.notifyDataSetChanged();
        setBusy("networkRelationsLoaderFinished", false);
        setBusy(String.valueOf(1002), false);
        break;
      case 1003:
        if (data.moveToFirst()) {
          setBusy("portalLoaderFinished", true);
          // An existing session object is reused and its fields are overwritten from the row.
          if (this.system.portalSession == null) {
            this.system.portalSession = new Portal();
          }

          try {
            this.system.portalSession.id =
                data.getLong(data.getColumnIndexOrThrow("_id"));
            this.system.portalSession.accountName =
                data.getString(data.getColumnIndexOrThrow("account_name"));
            long accountTypeLong =
                data.getLong(data.getColumnIndexOrThrow("account_type"));
            this.system.portalSession.accountType = PortalTypeResolver.toPortalType(accountTypeLong);
            long refreshTime1 =
                data.getLong(
                    data.getColumnIndexOrThrow("refresh_time"));
            this.system.portalSession.refreshTime = refreshTime1;
            this.system.portalSession.userId =
                data.getString(data.getColumnIndexOrThrow("user_id"));
            // Each token key from the session serves as both the keystore alias and the shared
            // preference entry holding that token's ciphertext.
            String secureAccessKey = this.system.portalSession.getAccessKey();
            String secureRefreshKey = this.system.portalSession.getRefreshKey();
            KeyStoreCipher accessTokenCipher = new KeyStoreCipher(secureAccessKey);
            KeyStoreCipher refreshTokenCipher = new KeyStoreCipher(secureRefreshKey);
            SharedPreferences secureStorage = PreferenceManager.getDefaultSharedPreferences(this);
            String encryptedAccessToken =
                secureStorage.getString(secureAccessKey, null);
            String encryptedRefreshToken =
                secureStorage.getString(secureRefreshKey, null);
            // Both tokens are required. If either preference entry is missing, the portal account
            // screen opens instead. An expired pair triggers a background refresh.
            if (encryptedAccessToken != null && encryptedRefreshToken != null) {
              this.system.portalSession.accessToken =
                  accessTokenCipher.decrypt(encryptedAccessToken);
              this.system.portalSession.refreshToken =
                  refreshTokenCipher.decrypt(encryptedRefreshToken);
              if (this.system.portalSession.isExpired()) {
                Log.v(logTag, "Token IS expired");
                refreshTokens();
              } else {
                Log.v(logTag, "Token is NOT expired");
              }
            } else {
              openPortalsActivity();
            }
          } catch (Exception | AssertionError e) {
            MainThreadRunner.runOnMainWithListener("Could not load data: " + e, this, null);
          }

          this.adapter.notifyDataSetChanged();
          setBusy("portalLoaderFinished", false);
        }
        // Destroyed after each read because initLoader reuses an existing loader with the same id
        // and ignores new args. Without this, choosing a different portal would not reload.
        LoaderManager.getInstance(this).destroyLoader(1003);
        setBusy(String.valueOf(1003), false);
        break;
      default:
        throw new IllegalArgumentException("Could not match loader Id");
    }

  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {

  }

}
