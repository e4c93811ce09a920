/*
 * Turns the loaded current credentials into a fresh CredentialsModel on the fragment and refreshes
 * the list, which makes the edit rows appear.
 */
package app.localcredentials.ui;

import android.util.Log;

import app.util.ItemRecord;
import androidx.lifecycle.Observer;

public final class CurrentCredentialsObserver implements Observer<ItemRecord> {
    public final CredentialsController controller;

    public CurrentCredentialsObserver(CredentialsController c) {
        controller = c;
    }

    @Override
    public void onChanged(ItemRecord currentCredentials) {
        if (currentCredentials != null) {
            // The new model replaces anything typed before; only the user, address and port are
            // filled, and the password fields are left null.
            controller.fragment.credentialsModel = new CredentialsModel();
            controller.fragment.credentialsModel.user = currentCredentials.note;
            controller.fragment.credentialsModel.ipAddress = currentCredentials.value + currentCredentials.label;
            controller.fragment.credentialsModel.port = currentCredentials.count;

            // Makes the adapter recount, so getItemCount now lists all six edit rows.
            controller.fragment.adapter.notifyDataSetChanged();
            Log.v(controller.tag, "currentCredentialsObserver finished");

            controller.fragment.progressHelper.setFlagDeferred(currentCredentials.summary, false);

        }
    }
}
