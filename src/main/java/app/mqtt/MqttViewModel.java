/*
 * Owns the MQTT client and exposes its results to the UI as LiveData. Paho calls back into this
 * class as both action listener and message callback. Each network step (login, node-server fetch,
 * subscribe, publish, message dispatch) runs as a task on a new thread. Results come back through
 * handler objects that post to the main looper, where small Runnables set a LiveData value and
 * then reset it to null. login stores userId, which the connection-state records built after Paho
 * callbacks then carry.
 */
package app.mqtt;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import app.util.ErrorResponse;
import c.c.app.isy.model.NodeRecord;
import app.facility.FacilityDataParser;
import portal.ingress.IngressList;
import app.facility.model.Notice;
import app.facility.model.NoticeList;
import app.facility.list.FacilityCollection;
import app.facility.list.FacilityParser;
import portal.settings.PortalSettings;
import app.task.DeleteNodeServerTask;
import app.task.MqttConnectTask;
import app.task.MqttResultDispatchTask;
import app.task.NodeServersTask;
import app.task.ServiceContext;
import app.task.SubscribeFrontendTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttViewModel extends androidx.lifecycle.AndroidViewModel implements org.eclipse.paho.client.mqttv3.IMqttActionListener, org.eclipse.paho.client.mqttv3.MqttCallback {
    public final String tag = MqttViewModel.class.getSimpleName();
    /**
     * Built with this view model in both callback arguments, and passed to every background task
     * started below.
     */
    public final ServiceContext client;
    public final Application application;
    /**
     * Carries a NodeRecord whose payload is the Boolean connection state, as set by
     * ConnectionStatePoster.
     */
    public final androidx.lifecycle.MutableLiveData<NodeRecord> connectionData;
    public final androidx.lifecycle.MutableLiveData<NodeRecord> connectionStateData;
    public final androidx.lifecycle.MutableLiveData<ErrorResponse> errorData;
    public final androidx.lifecycle.MutableLiveData<FacilityDataParser> isyData;
    public final androidx.lifecycle.MutableLiveData<FacilityCollection> nodeData;
    public final androidx.lifecycle.MutableLiveData<IngressList> nodeSubscriptionData;
    public final androidx.lifecycle.MutableLiveData<PortalSettings> nodeInfoData;
    public final androidx.lifecycle.MutableLiveData<FacilityParser> nodeValueData;
    public final androidx.lifecycle.MutableLiveData<NoticeList> isyListData;
    /**
     * Set by login to the url it receives; ConnectionStatePoster copies it into each state record.
     */
    public String userId;
    public ArrayList<String> pendingTopics = new ArrayList<>();
    public ArrayList<String> publishedTopics = new ArrayList<>();
    /**
     * The NodeId result handlers append to this list, and since it is an ArrayList a repeated id
     * is stored again.
     */
    public ArrayList<String> nodeIds = new ArrayList<>();
    /**
     * TopicResultHandler appends each topic whose subscribe result carried no error.
     */
    public ArrayList<String> subscribedTopics = new ArrayList<>();

    public MqttViewModel(Application application) {
        super(application);
        this.application = application;
        client = new ServiceContext(application, this, this);

        // data handlers
        errorData = new androidx.lifecycle.MutableLiveData<>();
        isyData = new androidx.lifecycle.MutableLiveData<>();
        nodeSubscriptionData = new androidx.lifecycle.MutableLiveData<>();
        isyListData = new androidx.lifecycle.MutableLiveData<>();
        connectionData = new androidx.lifecycle.MutableLiveData<>();
        connectionStateData = new androidx.lifecycle.MutableLiveData<>();
        nodeData = new androidx.lifecycle.MutableLiveData<>();
        nodeValueData = new androidx.lifecycle.MutableLiveData<>();
        nodeInfoData = new androidx.lifecycle.MutableLiveData<>();
    }

    // Paho callbacks
    @Override
    public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
        // called when a message arrives
        Log.v(tag, "Id:" + message.getId() + ", message topic:" + topic + ", message:" + message.toString());
        Pattern pattern = Pattern.compile("prod/frontend/(.*)");
        Matcher matcher = pattern.matcher(topic);
        // matches() requires the whole topic to fit. "prod/frontend/abc" passes, while
        // "prod/frontend" and "test/prod/frontend/x" do not.
        if (matcher.matches()) {
            // The captured group is not used; the message payload text becomes the client id.
            String clientId = message.toString();
            // Dispatch runs on its own thread, so this callback returns without waiting for it.
            new Thread(new MqttResultDispatchTask(clientId, new NodeServerCallback(this, clientId))).start();
        } else {
            this.postError(ErrorResponse.internalError("Could not match topic: " + topic));
        }
    }
    @Override
    public void onFailure(org.eclipse.paho.client.mqttv3.IMqttToken token, Throwable exception) {
        // Both posts go to the main looper in order, so connection observers see false before the
        // error is published.
        postConnectionState(Boolean.FALSE);
        this.postError(ErrorResponse.internalError(exception.getLocalizedMessage()));
        Log.v(tag, "onFailure: " + exception);
    }
    @Override
    public void onSuccess(org.eclipse.paho.client.mqttv3.IMqttToken token) {
        Log.v(tag, "onSuccess: " + token);
        postConnectionState(Boolean.TRUE);
    }
    @Override
    public void connectionLost(Throwable cause) {
        Log.v(tag, "connection lost: " + cause);
        // An error is posted only for a non-null cause; the disconnected state is posted either
        // way.
        if (cause!=null) {
            this.postError(ErrorResponse.internalError(cause.getLocalizedMessage()));
        }
        postConnectionState(Boolean.FALSE);
    }
    @Override
    public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
        Log.v(tag, "deliveryComplete");
        // getMessage can throw MqttException, which is logged and swallowed so this callback does
        // not propagate it.
        try {
            Log.v(tag, "deliveryComplete token:" + token.getMessage());
        } catch (MqttException e) {
            Log.v(tag, "could not log deliveryComplete message");
        }
    }

    // IO runs on background threads

    public void connectAndSubscribe(String accessToken, String profileNum, String portalUserId){
        // PublishedServerAdder receives the access token along with this view model.
        new Thread(new NodeServersTask(client, profileNum, portalUserId, accessToken, new PublishedServerAdder(this, accessToken))).start();
    }

    public void postError(ErrorResponse error) {
        // LiveData.setValue must run on the main thread, so the value goes through a Handler on
        // the main looper. A null error or a null application drops the post.
        if (application!=null && error!=null) {
            new Handler(application.getMainLooper()).post(new ErrorPoster(this, error));
        }
    }

    public final void postConnectionState(Boolean v) {
        if (application!=null && v!=null) {
            // Same main-looper hop as postError; a null state is dropped.
            new Handler(application.getMainLooper()).post(new ConnectionStatePoster(this, v));
        }
    }

    public void login(String url, String pw) {
        // userId is stored before the connect task starts, so the state records posted from
        // onSuccess or onFailure carry it.
        userId = url;
        new Thread(new MqttConnectTask(client, url, pw, new MqttConnectCallback(this))).start();
    }

    public void subscribe(String clientId, String id) {
        // The task receives id before clientId, the reverse of this method's parameters.
        // ConnectionManager passes "none" as clientId.
        new Thread(new SubscribeFrontendTask(client, id, clientId, new ConnectResultHandler(this))).start();
    }

    public void publish(String clientId, String nodeName, Notice iSY, String isyProfileNumber, FacilityParser nodeCollection) {
        // ConnectedServerAdder gets the same clientId that is given to the task.
        new Thread(new DeleteNodeServerTask(client, nodeName, iSY, isyProfileNumber, nodeCollection, clientId, new ConnectedServerAdder(this, clientId))).start();
    }
}
