/*
 * Collects a portal username and password and has them checked by
 * CheckPortalConnectionDialogueActivity under request code 1000. On RESULT_OK it returns the alias
 * and isyKey from that check to its own caller, along with the trimmed credentials. A cancelled
 * check leaves the form open for another try. The shared edit menu is reused with delete hidden,
 * so save is the only action this screen adds.
 */
package com.telrenix.udmobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.mobile.core.ui.PasswordToggleListener;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.portalHubObjectActivity.CheckPortalConnectionDialogueActivity;

/**
 * Activity that collects portal credentials, has them checked and returns them.
 */
public class PortalCredentialsActivity extends AppCompatActivity {

	public String TAG = PortalCredentialsActivity.class.getSimpleName();
	public EditText usernameField;
	public EditText passwordField;
	public ImageView passwordVisibilityToggle;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// result of the credential check
		case 1000:

			switch (resultCode) {
			case RESULT_OK: {
				// On RESULT_OK, data must be non-null. The credentials are read back from the
				// fields and trimmed the same way as when they were sent.
				String alias = data.getStringExtra("alias");
				String isyKey = data.getStringExtra("isyKey");
				Intent returnIntent = new Intent();
				returnIntent.putExtra("alias", alias);
				returnIntent.putExtra("isyKey", isyKey);
				returnIntent.putExtra("userName", usernameField.getText().toString().trim());
				returnIntent.putExtra("password", passwordField.getText().toString().trim());
				setResult(Activity.RESULT_OK, returnIntent);
				finish();
				break;
			}
			case RESULT_CANCELED: {
				Log.v(TAG, "onActivityResult case RESULT_CANCELED");
				break;
			}
			}
			break;

		}
		// super is called for every request code, including ones not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portal_credentials);
		usernameField = findViewById(R.id.edit_text_username);
		passwordField = findViewById(R.id.edit_text_password);
		passwordVisibilityToggle = findViewById(R.id.image_view_password);

		invalidateOptionsMenu();
		passwordVisibilityToggle.setOnClickListener(new PasswordToggleListener(this));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_edit, menu);
		return true;
	}

	;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Save does not store anything itself. A result reaches the caller only once the check
		// reports RESULT_OK.
		case R.id.action_save:
			final String username = usernameField.getText().toString().trim();
			final String password = passwordField.getText().toString().trim();
			Intent checkNetworkIntent = new Intent(this, CheckPortalConnectionDialogueActivity.class);
			checkNetworkIntent.putExtra("userName", username);
			checkNetworkIntent.putExtra("password", password);
			startActivityForResult(checkNetworkIntent, 1000);
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// This assumes menu_edit defines action_delete. The item is hidden every time the menu is
		// prepared.
		MenuItem menuItem = menu.findItem(R.id.action_delete);
		menuItem.setVisible(false);
		return true;

	}


}
