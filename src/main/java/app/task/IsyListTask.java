/*
 * Loads the portal session for an account and device, then asks the portal API for the device list
 * and reports it through a single DeviceListener call. A portal load error, a failed request and a
 * thrown exception each end with node.error set before that one onResult call.
 */
package app.task;

import android.app.Application;

import java.net.URL;

import app.request.FormRequest;
import app.request.UrlUtils;
import app.util.ErrorResponse;
import app.util.ServerConfig;
import portal.device.DeviceList;
import portal.store.Portal;

public final class IsyListTask implements Runnable {
    public final BackgroundRunner context;
    public final String accountId;
    public final long deviceId;
    public final DeviceList.DeviceListener callback;

    public IsyListTask(BackgroundRunner context, String accountId, long deviceId,
                       DeviceList.DeviceListener callback) {
        this.context = context;
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void run() {
        BackgroundRunner runner = this.context;

        Application application = runner.application;

        DeviceList node = new DeviceList(accountId);

        try {
            node.portal = Portal.load(application,accountId,deviceId);

            if (node.portal.error != null) {
                node.error = node.portal.error;
            } else {
                URL url = UrlUtils.toUrl("https://my.isy.io/api/isys");
                // The portal's access token is sent as a bearer token, and the request is made
                // only when Portal.load reported no error.
                String auth = "Bearer " + node.portal.accessToken;
                ServerConfig response = new FormRequest(url,1,null,auth).execute();

                // A port of 2 sends host to parseDevices. Any other value puts host in the error
                // message and timeout in the ErrorResponse's second argument.
                if(response.port == 2) {
                    node.parseDevices(response.host);
                } else {
                    node.error = new ErrorResponse(new Error(response.host),response.timeout);
                }
            }
        } catch(Exception e) {
            node.error = ErrorResponse.internalError(e.getLocalizedMessage());
        }

        callback.onResult(node);
    }
}
