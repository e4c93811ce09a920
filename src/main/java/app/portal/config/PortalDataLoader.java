/*
 * Loads the portal configuration screen's three data sets, which are active portals, requested
 * portals and portal status, each on its own new thread. Every fetch sets a named flag on the
 * fragment's progressHelper before its thread starts. The thread resolves the hub connection for
 * fragment.hubId, calls one REST path under the hub's base path and parses the XML body into the
 * shared PortalSettings model. The flag is cleared after the try block, so it is cleared on
 * success, on a failure code and on a caught exception. The adapter reads entries, servers and
 * credentials from the same model.
 */
package app.portal.config;

import android.util.Log;

import app.util.ItemRecord;
import app.util.MainThreadRunner;
import app.util.ServerConfig;
import app.request.SoapRequest;
import app.request.UrlUtils;
import app.storage.lookup.HubDataReader;

import com.telrenix.udmobile.activities.mainActivity.adminTab.portalConfiguration.PortalConfigurationFragment;

import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches portal data from the hub's REST endpoints on background threads and stores the parsed
 * results in the shared model (the lists on the UI thread).
 */
public class PortalDataLoader {
    public String TAG = PortalDataLoader.class.getSimpleName();
    public PortalConfigurationFragment fragment;
    public PortalSettings model;

    public PortalDataLoader(PortalConfigurationFragment fragment, PortalListAdapter adapter, PortalSettings model) {
        this.fragment = fragment;
        this.model = model;
    }

    public void fetchActivePortals() {
        // The flag is set on the calling thread before the worker starts, so the busy state is
        // visible at once.
        fragment.progressHelper.setFlagDeferred("getPortalServerActiveArray", true);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // resolveConnection supplies the base path plus the version and description
                    // values that are passed to SoapRequest.
                    ItemRecord result = new HubDataReader().getHubList(fragment.getContext(), fragment.hubId)
                            .resolveConnection(fragment.getContext());

                    String url = result.path + "/rest/portal-server/active";
                    URL networkUrl = UrlUtils.toUrl(url);
                    Log.v(TAG, "config url is: " + url);
                    SoapRequest request = new SoapRequest(networkUrl,
                            result.version,
                            result.description,
                            1);

                    ServerConfig response = request.fetch();

                    // 2 marks a successful response
                    if (response.port == 2) {
                        String portalString = response.host;
                        PortalAccountListParser accountListParser = new PortalAccountListParser();
                        // parseAccounts returns null for an empty body, which leaves entries null.
                        // The list is swapped on the UI thread with its notify, so no layout sees a count the
                        // adapter was not told of.
                        final ArrayList<PortalServerEntry> parsed = accountListParser.parseAccounts(portalString);
                        // If the fragment has detached by now, getActivity returns null and the
                        // resulting exception is caught below and shown as a message.
                        fragment.getActivity().runOnUiThread(() -> {
                            model.entries = parsed;
                            fragment.portalAdapter.notifyDataSetChanged();
                        });

                    } else {
                        // A failure code is only logged with the response's timeout field and
                        // body; the user sees no message and the old list stays.
                        Log.v(TAG, "Could not get active portals: " + response.timeout
                                + ", Response: " + response.host);
                    }

                } catch (Exception e) {
                    // Any exception, including resolution, network and parse errors, is shown to
                    // the user as its string form.
                    MainThreadRunner.runOnMainWithListener("" + e, fragment.getContext(), null);
                }

                // Running after the try/catch, this clears the flag whichever way the request
                // ended.
                fragment.progressHelper.setFlagDeferred("getPortalServerActiveArray", false);

            }
        };

        new Thread(task).start();

    }

    public void fetchRequestedPortals() {
        fragment.progressHelper.setFlagDeferred("getPortalServerRequestArray", true);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    ItemRecord result = new HubDataReader().getHubList(fragment.getContext(), fragment.hubId)
                            .resolveConnection(fragment.getContext());

                    // The requested (pending) portals come from this path and end up in
                    // model.servers, while active portals go to model.entries.
                    String url = result.path + "/rest/portal-server/requests";
                    URL networkUrl = UrlUtils.toUrl(url);
                    Log.v(TAG, "config url is: " + url);
                    SoapRequest request = new SoapRequest(networkUrl,
                            result.version,
                            result.description,
                            1);

                    ServerConfig response = request.fetch();

                    if (response.port == 2) {
                        String portalString = response.host;
                        PortalAccountListParser accountListParser = new PortalAccountListParser();
                        // The list is swapped on the UI thread with its notify, so no layout sees a count the
                        // adapter was not told of.
                        final ArrayList<PortalServerEntry> parsed = accountListParser.parseAccounts(portalString);
                        fragment.getActivity().runOnUiThread(() -> {
                            model.servers = parsed;
                            fragment.portalAdapter.notifyDataSetChanged();
                        });

                    } else {
                        Log.v(TAG, "Could not get requested portals: " + response.timeout
                                + ", Response: " + response.host);
                    }

                } catch (Exception e) {
                    MainThreadRunner.runOnMainWithListener("" + e, fragment.getContext(), null);
                }

                fragment.progressHelper.setFlagDeferred("getPortalServerRequestArray", false);

            }
        };

        new Thread(task).start();

    }


    /**
     * Fetches the portal status and stores the parsed registration and connection flags in
     * model.credentials.
     */
    public void fetchPortalStatus() {
        fragment.progressHelper.setFlagDeferred("getPortalStatus", true);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    ItemRecord result = new HubDataReader().getHubList(fragment.getContext(), fragment.hubId)
                            .resolveConnection(fragment.getContext());

                    String url = result.path + "/rest/portal/status";
                    URL networkUrl = UrlUtils.toUrl(url);
                    Log.v(TAG, "config url is: " + url);
                    SoapRequest request = new SoapRequest(networkUrl,
                            result.version,
                            result.description,
                            1);

                    ServerConfig response = request.fetch();

                    if (response.port == 2) {
                        String portalString = response.host;
                        PortalStatusParser accountListParser = new PortalStatusParser();
                        // Unlike the two list fetches, this assignment and the refreshAdapter call
                        // run on the worker thread.
                        model.credentials = accountListParser.parseStatus(portalString);
                        fragment.refreshAdapter();

                    } else {
                        // Any code other than 2 is reported as no portal linked to this hub.
                        MainThreadRunner.runOnMainWithListener("There are no Portals linked to this ISY, " +
                                "Please select Help>Manage Modules to install a portal: ", fragment.getContext(), null);
                    }

                } catch (Exception e) {
                    MainThreadRunner.runOnMainWithListener("" + e, fragment.getContext(), null);
                }

                fragment.progressHelper.setFlagDeferred("getPortalStatus", false);

            }
        };

        new Thread(task).start();

    }

}
