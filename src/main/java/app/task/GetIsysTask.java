/*
 * Turns a parsed MQTT reply into a NoticeList of ISY entries and hands it to the MqttViewModel
 * behind the callback. An error from the result status or a missing getIsys object is posted with
 * postError. Otherwise the list is posted to the main thread through PublishNodeTask.
 */
package app.task;

import android.os.Handler;

import app.facility.MessageParser;
import app.facility.StatusResponse;
import app.facility.model.Notice;
import app.facility.model.NoticeList;
import app.mqtt.IsyListListener;
import app.mqtt.MqttViewModel;
import app.mqtt.PublishNodeTask;
import app.util.ErrorResponse;
import app.util.JsonReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class GetIsysTask implements Runnable {
    public final MessageParser response;
    public final NoticeList.NoticeListener callback;
    @Override
    public final void run() {
        NoticeList nodeServerList = new NoticeList();
        JsonReader jsonReader = response.jsonResponse;
        JsonReader sub = jsonReader.getObject("result");

        // A missing result object skips the status check; a failed status sets an error, but
        // parsing still continues.
        if (sub != null) {
            StatusResponse status = StatusResponse.fromJson(sub);
            if (status.success == false) {
                nodeServerList.error = ErrorResponse.internalError("Could not get NodeServerList: " + status.statusCode + ". " + status.error);
            }
        }
        nodeServerList.name = jsonReader.getString("userId");
        jsonReader.getString("topic");
        JsonReader result = jsonReader.getObject("getIsys");

        if (result != null) {
            // Each key of getIsys whose value is an object becomes a Notice holding that key and
            // the object's full JSON text; other values are skipped.
            Iterator<String> nodes = result.json.keys();
            while(nodes.hasNext()) {
                String next = nodes.next();
                JsonReader node = result.getObject(next);
                if (node != null) {
                    Notice notice = new Notice();
                    notice.key = next;
                    // alias and online state are read but not kept
                    node.getString("alias");
                    node.getBoolean("isyOnline");
                    notice.text = node.json.toString();

                    nodeServerList.notices.add(notice);
                }
            }
        } else {
            // This replaces any status error set above.
            nodeServerList.error = ErrorResponse.internalError("Could not get Isys:\n\n" + jsonReader.json.toString());
        }
        MqttViewModel viewModel = ((IsyListListener) callback).viewModel;
        Objects.requireNonNull(viewModel);
        ErrorResponse error = nodeServerList.error;
        if (error != null) {
            viewModel.postError(error);
        } else {
            // The pending publishedTopics list moves into the posted list and the model gets a new
            // empty one, so each topic is handed on once. The reset happens even when no
            // application is set and nothing is posted.
            nodeServerList.keys = viewModel.publishedTopics;
            if (viewModel.application != null) {
                new Handler(viewModel.application.getMainLooper()).post(new PublishNodeTask(viewModel, nodeServerList));
            }
            viewModel.publishedTopics = new ArrayList<>();
        }
    }

    public GetIsysTask(MessageParser response, NoticeList.NoticeListener callback) {
        this.response = response;
        this.callback = callback;
    }
}
