/*
 * Runnable that requests the store list over HTTPS with a bearer token and parses a successful
 * body into an IngressList. It then sends the outcome to the MqttViewModel behind the callback.
 * Request and parse failures are kept on the list and go through postError. A good list is posted
 * to the main looper as a MessageUpdateTask.
 */
package app.task;

import android.os.Handler;

import java.net.URL;
import java.util.Objects;

import app.mqtt.MessageListener;
import app.mqtt.MessageUpdateTask;
import app.mqtt.MqttViewModel;
import app.request.FormRequest;
import app.request.UrlUtils;
import app.util.ErrorResponse;
import app.util.ServerConfig;
import portal.ingress.IngressList;

public final class StoreListFetchTask implements Runnable {

    public final String userId;
    public final String accessToken;
    public final IngressList.Listener callback;

    public StoreListFetchTask(String userId, String accessToken, IngressList.Listener callback) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        final IngressList wrapper = new IngressList(userId);
        final String bearer = "Bearer " + accessToken;
        try {
            final URL url = UrlUtils.toUrl("https://store-api.example/prod/api/store/list?cloud&sort");
            final ServerConfig response = new FormRequest(url, 1, null, bearer).execute();
            // port == 2 takes the parse path with host as the body text. Any other value builds an
            // error from host, with timeout as the ErrorResponse code.
            if (response.port == 2) {
                wrapper.parse(response.host);
            } else {
                wrapper.error = new ErrorResponse(new Error(response.host), response.timeout);
            }
        } catch (Exception ex) {
            wrapper.error = ErrorResponse.internalError(ex.getLocalizedMessage());
        }

        // The callback must be a MessageListener with a non-null viewModel, or the cast or the
        // null check throws.
        final MqttViewModel model = ((MessageListener) callback).viewModel;
        Objects.requireNonNull(model);
        if (wrapper.error != null) {
            model.postError(wrapper.error);
            // An error is sent without touching the main looper, and the success path is skipped.
            return;
        }
        // With no application there is no looper, so a successful list is not delivered.
        if (model.application != null) {
            final Handler handler = new Handler(model.application.getMainLooper());
            handler.post(new MessageUpdateTask(model, wrapper));
        }
    }
}
