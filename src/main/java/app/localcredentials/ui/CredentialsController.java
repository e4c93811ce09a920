package app.localcredentials.ui;

import b.n.y;

import c.c.app.isy.model.ResponseHolder;
import app.node.action.ItemResult;
import app.system.config.SystemConfig;
import app.util.ErrorResponse;
import app.util.ItemRecord;

import com.telrenix.udmobile.activities.mainActivity.adminTab.localCredentialsFragment.LocalCredentialsFragment;

/**
 * Wires the fragment to its view model. It registers the five observers and requests the hub
 * record once.
 */
public class CredentialsController {
    public final String tag = CredentialsController.class.getSimpleName();
    public LocalCredentialsFragment fragment;
    public boolean hubRequested = false;
    public final b.n.q<ErrorResponse> localCredentialsObserver = new ErrorObserver(this);
    public b.n.q<ItemResult> credentialsUpdateObserver = new CredentialsUpdateObserver(this);
    public b.n.q<SystemConfig> hubStatusObserver = new HubStatusObserver(this);
    public b.n.q<ResponseHolder> credentialsStatusObserver = new LocalCredentialsObserver(this);
    public b.n.q<ItemRecord> currentCredentialsObserver = new CurrentCredentialsObserver(this);

    public CredentialsController(LocalCredentialsFragment f) {
        super();

        fragment = f;
        // Observers start at construction, so the fragment's view model is set from then on.
        observe(true);
    }

    public void observe(boolean enable) {
        if (enable) {
            b.n.k owner = fragment.G();
            // The view model is fetched again on each enable, and every observer is registered
            // against owner.
            fragment.unusedHelper = new y(fragment).a(CredentialsViewModel.class);
            fragment.unusedHelper.errorLiveData.d(owner, localCredentialsObserver);
            fragment.unusedHelper.credentialsUpdateLiveData.d(owner, credentialsUpdateObserver);
            fragment.unusedHelper.hubStatusLiveData.d(owner, hubStatusObserver);
            fragment.unusedHelper.credentialsStatusLiveData.d(owner, credentialsStatusObserver);
            fragment.unusedHelper.currentCredentialsLiveData.d(owner, currentCredentialsObserver);

            /* Get hub record for later use */
            if (!hubRequested) {
                // Set before the request, so repeated enables issue no further request until
                // observe(false) resets it.
                hubRequested = true;
                fragment.progressHelper.setProgress("getHubObject", true);

                fragment.unusedHelper.hubClient.getHubObject(
                        "getHubObject",
                        fragment.hubId,
                        new HubObjectCallback(fragment.unusedHelper));
            }
        } else {
            if (fragment.unusedHelper != null) {
                /* Allow the hub record to be requested again */
                hubRequested = false;
                /* Clear observers */
                fragment.unusedHelper.errorLiveData.g(localCredentialsObserver);
                fragment.unusedHelper.credentialsUpdateLiveData.g(credentialsUpdateObserver);
            }
        }
    }
}
