/*
 * Shows a dialogue list for connecting to a portal device, and holds the static helpers that fetch
 * and parse the device list. onResume starts a thread running ConnectRunnable, given either the
 * nonzero portal id from the intent or the userName and password extras. fetchPortals authorizes
 * its request with either the stored portal's access token or Base64 credentials, then wraps the
 * result in a DeviceList, and on success jsonToDeviceRecord builds its records. showStatus lets
 * background code update the screen by posting a ShowErrorRunnable to the UI thread. The public
 * view fields are set in onCreate, and the listener and runnable classes each receive this
 * activity.
 */
package com.telrenix.udmobile.activities.portalHubObjectActivity;

import java.io.IOException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.portal.check.AlveDexClickListener;
import app.portal.check.ConnectRunnable;
import app.portal.check.FinishClickListener;
import app.portal.check.NodeAdapter;
import app.portal.check.PortalItemClickListener;
import app.portal.check.ShowErrorRunnable;
import portal.device.DeviceList;
import portal.device.DeviceRecord;
import portal.store.Portal;
import app.util.ServerConfig;
import app.request.SoapRequest;
import app.request.UrlUtils;

import com.telrenix.udmobile.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPortalConnectionDialogueActivity extends AppCompatActivity {

	public static final String TAG = CheckPortalConnectionDialogueActivity.class.getSimpleName();
	public ListView listView;
	public Button emptyViewButton;
	public NodeAdapter connectionTask;
	public ProgressBar progressBar;
	public View emptyListView;
	public TextView emptySubtitleText;
	public TextView emptyTitleText;

	public ImageView emptyShelterImage;
	public ArrayList<String> portalNames;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shared_dialog_list_view);
		setTitle(R.string.connecting_portal);
		this.listView = findViewById(R.id.list_view);
		this.progressBar = findViewById(R.id.progress_bar_center_view);

		this.emptyTitleText = findViewById(R.id.empty_title_text);
		this.emptySubtitleText = findViewById(R.id.empty_subtitle_text);

		this.emptyShelterImage = findViewById(R.id.empty_shelter_image);
		// The error icon is set once here, so the empty panel carries it whenever it is made
		// visible.
		emptyShelterImage.setImageResource(R.drawable.error_accent);

		this.emptyListView = findViewById(R.id.empty_list_view);
		// The empty panel starts hidden.
		this.emptyListView.setVisibility(View.GONE);

		this.emptyViewButton = findViewById(R.id.empty_view_button);
		this.emptyViewButton.setOnClickListener(new FinishClickListener(this));

		this.listView.setOnItemClickListener(new PortalItemClickListener(this));

		// Both footers are inflated from the same layout and hold a button with the same id; the
		// first is relabelled for adding a portal, while the second keeps the layout's own text
		// and finishes the activity like the empty-view button.
		View footerViewAddNewPortal = View.inflate(getApplicationContext(), R.layout.button_item_all_caps, null);

		Button addNewPortalButton = footerViewAddNewPortal.findViewById(R.id.button_cancel);
		addNewPortalButton.setText(R.string.add_new_isy);
		listView.addFooterView(footerViewAddNewPortal);
		addNewPortalButton.setOnClickListener(new AlveDexClickListener(this));

		// Footer for cancel button
		View footerViewCancel = View.inflate(getApplicationContext(), R.layout.button_item_all_caps, null);

		Button cancelButton = footerViewCancel.findViewById(R.id.button_cancel);
		listView.addFooterView(footerViewCancel);
		cancelButton.setOnClickListener(new FinishClickListener(this));

	}

	/**
	 * Stays null unless an intent carries a nonzero portal id, and nothing here clears it once it
	 * is set.
	 */
	public Long  portalId =null;
	@Override
	public void onResume(){
		super.onResume();
		final Intent intent = getIntent();
		String username = intent.getStringExtra("userName");
		String password = intent.getStringExtra("password");

		// A missing extra yields the default 0, so 0 means no stored portal and an id of 0 cannot
		// be chosen.
		long portal_id = intent.getLongExtra("BUNDLE_KEY_PORTAL_SQL_ID_LONG", 0);
		if (portal_id != 0){
			this.portalId = portal_id;
			Log.v(TAG, "Portal Id is: " + portal_id);

			ConnectRunnable connectRunnable = new ConnectRunnable( this ,   portalId,null, null);
			Thread connectThread = new Thread( connectRunnable );
			// Each onResume starts a new thread, so returning to this activity makes another
			// connection attempt.
			connectThread.start();

		} else {
			// Without a stored portal the user name and password are passed instead, and either is
			// null when its extra is absent.
			ConnectRunnable connectRunnable = new ConnectRunnable( this , null, username, password);
			Thread connectThread = new Thread(connectRunnable);
			connectThread.start();
		}


	}


	public static void showStatus(final CheckPortalConnectionDialogueActivity clazz,
										 final String error, final String status){
		// Static so that code on a worker thread can call it; the runnable is posted so the view
		// change happens on the UI thread.
		clazz.runOnUiThread( new ShowErrorRunnable(  clazz,  error,status) );
	}



	public static DeviceList fetchPortals(final CheckPortalConnectionDialogueActivity clazz,
										  String username, String password, Long portalId) throws JSONException, IOException {
		DeviceList deviceList = null;

		URL url = UrlUtils.toUrl( "https://portal.example/api/devices" );
		ServerConfig result = null;
		SoapRequest request = null;
		int method = 0;
		String oAuth = null;
		if (portalId!=null){

			method = 2;


			// A stored portal authorizes with its saved access token and request method 2.
			oAuth = Portal.load(clazz, "none", portalId).accessToken;


			Log.v(TAG, "Access token loaded");



		} else {
			method = 1;
			oAuth = username + ":" + password;
			// NO_WRAP keeps the encoded text free of line breaks; for example "user" and "pw"
			// become "user:pw", which encodes to dXNlcjpwdw==.
			oAuth = Base64.encodeToString(oAuth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		}
		request = new SoapRequest(url,  method, oAuth, 1, 30000 );
		result = request.fetch();



		// A port value of 2 selects the success path, where host holds the JSON to parse;
		// otherwise host is appended to the error message and the DeviceList gets no records.
		if ( result.port == 2 ) {
			Log.v(TAG, "JSON is: " + result.host);
			deviceList = new DeviceList( "Success!", result.port, jsonToDeviceRecord(result.host) );
		} else {
			String msg = UrlUtils.errorMessage( result );
			deviceList = new DeviceList(msg + " " + result.host, result.port, null);
		}


		return deviceList;
	}
	private static final String ALIAS_KEY	= "alias";
	private static final String DATA_KEY 	= "data" ;
	private static final String DOMAIN_KEY 	= "domain";
	private static final String ISY_KEY_KEY = "isyKey" ;
	private static final String UUID_KEY	= "uuid";


	private static ArrayList<DeviceRecord> jsonToDeviceRecord(String json) throws JSONException {
		ArrayList<DeviceRecord>  deviceRecordArrayList = new ArrayList<>();


		JSONObject jsonObject = new JSONObject(json);
		// getJSONArray throws JSONException when "data" is missing or not an array, which ends the
		// parse and propagates out of fetchPortals; an empty array gives an empty list.
		JSONArray jsonArray = jsonObject.getJSONArray(DATA_KEY);


		if (jsonArray != null && jsonArray.length() > 0){
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				Log.v(TAG, "Here  1");
				String isyKey;
				try {
					// A device without an isyKey is skipped instead of failing the whole parse.
					isyKey = jsonObject.getString(ISY_KEY_KEY);

				} catch (JSONException e) {
					/*Skipping the device because it has no key*/
					Log.v(TAG,"there is not id for this isy it must be unused");
					continue;
				}
				Log.v(TAG, "Here  2");
				// Unlike isyKey, a missing uuid or domain array throws and ends the whole parse.
				String uuid = jsonObject.getString(UUID_KEY);
				// These defaults remain when the domain array is empty: the literal string "null"
				// and a null registered value.
				String  alias  = "null";
				Integer registered = null;

				JSONArray jsonArray2 = jsonObject.getJSONArray(DOMAIN_KEY);

				if (jsonArray2 != null && jsonArray2.length() > 0){
					// Each pass overwrites alias and registered, so the last domain wins; domains
					// with aliases A (registered 0) and B (registered 1) give alias B and
					// registered 1.
					for (int j = 0; j < jsonArray2.length(); j++) {
						jsonObject = jsonArray2.getJSONObject(j);
						alias = jsonObject.getString(ALIAS_KEY);


						registered = jsonObject.getInt("registered");
					}
				}

				DeviceRecord record= new DeviceRecord(alias, isyKey);
				record.uuid = uuid;
				// Each record gets exactly one DomainRecord, however many domains the JSON listed.
				DeviceRecord.DomainRecord r = new DeviceRecord.DomainRecord();
				r.registered = registered;
				record.domains.add(r);
				Log.v(TAG,  "Alias: " + alias + "\n" + ISY_KEY_KEY +  ": " + isyKey);

				deviceRecordArrayList.add(record);
			}
		}


		return deviceRecordArrayList;
	}

}
