/*
 * Routes a tap on the settings list to the next screen by row position. Rows 0, 2 and 3 open the
 * same SQL navigation target and pass a different table content URI under the "URI" key. Row 1
 * opens the about screen, row 4 starts BackupActivity, and any other position does nothing.
 * Navigation uses the controller found from the parent of the fragment's view, so that view must
 * exist and be attached.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.navigation.Navigation;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.backupActivity.BackupActivity;
import com.telrenix.udmobile.activities.mainActivity.settingsTab.settingsFrag.SettingsFragment;

import app.isy.database.DatabaseContract;

public class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final SettingsFragment fragment;

    public SettingsItemClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions must follow the order of the rows in the settings list; moving a row
        // without changing these cases opens the wrong screen.
        switch(position) {
            case 0: {
                Log.v(fragment.logTag, "SystemsClicked");
                Bundle args = new Bundle();
                args.putString("URI", DatabaseContract.HubColumns.contentUri.toString());
                // getView() returns null before the fragment's view is created or after it is
                // destroyed, and this line would then throw.
                Navigation.findNavController((ViewGroup) fragment.getView().getParent()).navigate(R.id.action_navigation_settings_to_navigation_sql, args, null);

                return;
            }
            case 1: {
                Navigation.findNavController((ViewGroup) fragment.getView().getParent()).navigate(R.id.action_navigation_settings_to_about, null, null);

                return;
            }
            case 2: {
                Bundle args = new Bundle();
                args.putString("URI", DatabaseContract.NetworkColumns.contentUri.toString());
                Navigation.findNavController((ViewGroup) fragment.getView().getParent()).navigate(R.id.action_navigation_settings_to_navigation_sql, args, null);

                return;
            }
            case 3: {
                Log.v(fragment.logTag, "portal Accounts Clicked");
                Bundle args = new Bundle();
                args.putString("URI", DatabaseContract.PortalAccountColumns.contentUri.toString());
                Navigation.findNavController((ViewGroup) fragment.getView().getParent()).navigate(R.id.action_navigation_settings_to_navigation_sql, args, null);
                return;
            }

            case 4: {
                fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), BackupActivity.class));
                return;
            }

            default:
        }
       }
}
