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

/**
 * Holds the client and the data holders. Each network call starts its own thread, and errors and
 * state reach the main looper through Handler posts.
 */
public class MqttViewModel extends b.n.a_2 implements e.b.a.b.a.a_2, e.b.a.b.a.g {
    public final String tag = MqttViewModel.class.getSimpleName();
    public final ServiceContext client;
    public final Application application;
    public final b.n.p<NodeRecord> connectionData;
    public final b.n.p<NodeRecord> connectionStateData;
    public final b.n.p<ErrorResponse> errorData;
    public final b.n.p<FacilityDataParser> isyData;
    public final b.n.p<FacilityCollection> nodeData;
    public final b.n.p<IngressList> nodeSubscriptionData;
    public final b.n.p<PortalSettings> nodeInfoData;
    public final b.n.p<FacilityParser> nodeValueData;
    public final b.n.p<NoticeList> isyListData;
    public String userId;
    public ArrayList<String> pendingTopics = new ArrayList<>();
    public ArrayList<String> publishedTopics = new ArrayList<>();
    public ArrayList<String> nodeIds = new ArrayList<>();
    public ArrayList<String> subscribedTopics = new ArrayList<>();

    public MqttViewModel(Application application) {
        super(application);
        this.application = application;
        client = new ServiceContext(application, this, this);

        // data handlers
        errorData = new b.n.p<>();
        isyData = new b.n.p<>();
        nodeSubscriptionData = new b.n.p<>();
        isyListData = new b.n.p<>();
        connectionData = new b.n.p<>();
        connectionStateData = new b.n.p<>();
        nodeData = new b.n.p<>();
        nodeValueData = new b.n.p<>();
        nodeInfoData = new b.n.p<>();
    }

    // Paho callbacks
    @Override
    public void a(String topic, e.b.a.b.a.l message) {
        // called when a message arrives
        Log.v(tag, "Id:" + message.n + ", message topic:" + topic + ", message:" + message.toString());
        // The whole topic must match: "prod/frontend/x" matches, "prod/frontend" does not. The
        // client id comes from the message body, not the topic.
        Pattern pattern = Pattern.compile("prod/frontend/(.*)");
        Matcher matcher = pattern.matcher(topic);
        if (matcher.matches()) {
            String clientId = message.toString();
            new Thread(new MqttResultDispatchTask(clientId, new MqttCallbackImpl(this, clientId))).start();
        } else {
            // Any other topic is reported as an internal error instead of being ignored.
            this.postError(ErrorResponse.internalError("Could not match topic: " + topic));
        }
    }
    @Override
    public void b(e.b.a.b.a.e_2 token, Throwable exception) {
        // On failure the disconnected state is posted before the error.
        postConnectionState(Boolean.FALSE);
        this.postError(ErrorResponse.internalError(exception.getLocalizedMessage()));
        Log.v(tag, "onFailure: " + exception);
    }
    @Override
    public void c(e.b.a.b.a.e_2 token) {
        Log.v(tag, "onSuccess: " + token);
        postConnectionState(Boolean.TRUE);
    }
    @Override
    public void e(Throwable cause) {
        Log.v(tag, "connection lost: " + cause);
        // cause may be null. In that case only the state change is posted.
        if (cause!=null) {
            this.postError(ErrorResponse.internalError(cause.getLocalizedMessage()));
        }
        postConnectionState(Boolean.FALSE);
    }
    @Override
    public void f(e.b.a.b.a.c_2 token) {
        Log.v(tag, "deliveryComplete");
        // A failure to read the token is logged and swallowed, and nothing else changes.
        try {
            Log.v(tag, "deliveryComplete token:" + token.a());
        } catch (MqttException e) {
            Log.v(tag, "could not log deliveryComplete message");
        }
    }

    // IO runs on background threads

    public void connectAndSubscribe(String accessToken, String profileNum, String portalUserId){
        new Thread(new NodeServersTask(client, profileNum, portalUserId, accessToken, new ActivityCallbackImpl(this, accessToken))).start();
    }

    public void postError(ErrorResponse error) {
        // A null application or error means nothing is posted. Otherwise ErrorPoster runs on the
        // main looper.
        if (application!=null && error!=null) {
            new Handler(application.getMainLooper()).post(new ErrorPoster(this, error));
        }
    }

    public final void postConnectionState(Boolean v) {
        // A null application or value means nothing is posted. Otherwise ConnectionStatePoster
        // runs on the main looper.
        if (application!=null && v!=null) {
            new Handler(application.getMainLooper()).post(new ConnectionStatePoster(this, v));
        }
    }

    public void login(String url, String pw) {
        // ConnectionStatePoster reads userId when it runs, so states handled after this line carry
        // the new value.
        userId = url;
        new Thread(new MqttConnectTask(client, url, pw, new MqttConnectCallback(this))).start();
    }

    public void subscribe(String clientId, String id) {
        new Thread(new SubscribeFrontendTask(client, id, clientId, new ConnectResultHandler(this))).start();
    }

    public void publish(String clientId, String nodeName, Notice iSY, String isyProfileNumber, FacilityParser nodeCollection) {
        // clientId is passed both to DeleteNodeServerTask and to ConnectedServerAdder.
        new Thread(new DeleteNodeServerTask(client, nodeName, iSY, isyProfileNumber, nodeCollection, clientId, new ConnectedServerAdder(this, clientId))).start();
    }
}
