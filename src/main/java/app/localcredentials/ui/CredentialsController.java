/*
 * Wires the credentials fragment to its view model. It fetches the fragment-scoped
 * CredentialsViewModel, subscribes one observer to each live data stream on the fragment's view
 * lifecycle, and starts the hub lookup that drives the rest of the screen. The hub record arrives
 * through HubObjectCallback and hubStatusLiveData, and from there the observers chain into the
 * network task, the credentials load and the update result. The observers are created once with
 * the controller and reused by every observe call.
 */
package app.localcredentials.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import c.c.app.isy.model.ResponseHolder;
import app.node.action.ItemResult;
import app.system.config.SystemConfig;
import app.util.ErrorResponse;
import app.util.ItemRecord;

import com.telrenix.udmobile.activities.mainActivity.adminTab.localCredentialsFragment.LocalCredentialsFragment;

public class CredentialsController {
    public final String tag = CredentialsController.class.getSimpleName();
    public LocalCredentialsFragment fragment;
    /**
     * Guards the hub fetch so that repeated observe(true) calls request it only once;
     * observe(false) resets it.
     */
    public boolean hubRequested = false;
    public final Observer<ErrorResponse> localCredentialsObserver = new ErrorObserver(this);
    public Observer<ItemResult> credentialsUpdateObserver = new CredentialsUpdateObserver(this);
    public Observer<SystemConfig> hubStatusObserver = new HubStatusObserver(this);
    public Observer<ResponseHolder> credentialsStatusObserver = new LocalCredentialsObserver(this);
    public Observer<ItemRecord> currentCredentialsObserver = new CurrentCredentialsObserver(this);

    public CredentialsController(LocalCredentialsFragment f) {
        super();

        fragment = f;
        // Subscribes at once, so the fragment's view must already exist, because
        // getViewLifecycleOwner throws before the view is created.
        observe(true);
    }

    public void observe(boolean enable) {
        if (enable) {
            LifecycleOwner owner = fragment.getViewLifecycleOwner();
            // ViewModelProvider returns the instance scoped to the fragment, so later calls get
            // the same view model and clients.
            fragment.viewModel = new ViewModelProvider(fragment).get(CredentialsViewModel.class);
            fragment.viewModel.errorLiveData.observe(owner, localCredentialsObserver);
            fragment.viewModel.credentialsUpdateLiveData.observe(owner, credentialsUpdateObserver);
            fragment.viewModel.hubStatusLiveData.observe(owner, hubStatusObserver);
            fragment.viewModel.credentialsStatusLiveData.observe(owner, credentialsStatusObserver);
            fragment.viewModel.currentCredentialsLiveData.observe(owner, currentCredentialsObserver);

            /* Get hub record for later use */
            if (!hubRequested) {
                hubRequested = true;
                // The flag is raised before the request starts, so the progress indicator covers
                // the whole fetch.
                fragment.progressHelper.setFlagDeferred("getHubObject", true);

                fragment.viewModel.hubClient.fetchNodeInfo(
                        "getHubObject",
                        fragment.hubId,
                        new HubObjectCallback(fragment.viewModel));
            }
        } else {
            // Skips cleanup when no view model has been set, because nothing can have been
            // subscribed to it here.
            if (fragment.viewModel != null) {
                /* Allow the hub record to be requested again */
                hubRequested = false;
                /* Clear observers */
                fragment.viewModel.errorLiveData.removeObserver(localCredentialsObserver);
                fragment.viewModel.credentialsUpdateLiveData.removeObserver(credentialsUpdateObserver);
                fragment.viewModel.hubStatusLiveData.removeObserver(hubStatusObserver);
                fragment.viewModel.credentialsStatusLiveData.removeObserver(credentialsStatusObserver);
                fragment.viewModel.currentCredentialsLiveData.removeObserver(currentCredentialsObserver);
            }
        }
    }
}
