/*
 * Looks up a URL for the given id over HTTPS and parses the reply into a FacilityDataParser keyed
 * by clientId. It reports through the MqttViewModel behind the callback: errors go to postError,
 * and a success is posted to the main thread as a ProfilePoster.
 */
package app.task;

import android.os.Handler;
import android.util.Log;

import app.facility.FacilityDataParser;
import app.mqtt.ConnectionListener;
import app.mqtt.MqttViewModel;
import app.mqtt.ProfilePoster;
import app.request.FormRequest;
import app.request.UrlUtils;
import app.util.ErrorResponse;
import app.util.ServerConfig;

import java.net.URL;
import java.util.Objects;

public final class FetchIoUrlTask implements Runnable {
    public final ServiceContext holder;
    public final String clientId;
    public final String id;
    public final FacilityDataParser.Callback callback;

    @Override
    public final void run() {
        Objects.requireNonNull(holder);
        FacilityDataParser out = new FacilityDataParser(clientId);
        try {
            out.name = id;
            URL url = UrlUtils.toUrl("https://api.example/prod/api/sys/getioturl?id="
                    + id);
            // The id serves both as the query parameter and as the bearer token.
            String auth = "Bearer " + out.name;
            ServerConfig config = new FormRequest(url, 1, null, auth).execute();
            // A port value of 2 is taken as success, and host then holds the reply body. Any other
            // value turns host into the error message, with timeout passed alongside it to
            // ErrorResponse.
            if (config.port == 2) {
                Log.v(FacilityDataParser.TAG, "JSON is: " + config.host);
                out.parseUrl(config.host);
            } else {
                out.status = new ErrorResponse(new Error(config.host), config.timeout);
            }
        } catch (Exception e) {
            out.status = ErrorResponse.internalError(e.getLocalizedMessage());
        }
        // The callback must be a ConnectionListener or this cast throws; when the application is
        // null, a successful result is not posted at all.
        MqttViewModel viewModel = ((ConnectionListener) callback).viewModel;
        Objects.requireNonNull(viewModel);
        ErrorResponse status = out.status;
        if (status != null) {
            viewModel.postError(status);
        } else if (viewModel.application != null) {
            new Handler(viewModel.application.getMainLooper()).post(new ProfilePoster(viewModel, out));
        }
    }

    public FetchIoUrlTask(ServiceContext holder, String clientId, String id, FacilityDataParser.Callback callback)
    {
        this.holder = holder;
        this.clientId = clientId;
        this.id = id;
        this.callback = callback;
    }
}
