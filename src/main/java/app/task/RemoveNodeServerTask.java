/*
 * Publishes a removeNodeServer request for one profile to the frontend topic at url, then hands
 * the record returned by publish to the callback.
 */
package app.task;

import c.c.app.isy.model.NodeRecord;
import app.facility.MqttTag;
import app.facility.model.Notice;
import common.text.StringUtils;

public final class RemoveNodeServerTask implements Runnable {
   public final ServiceContext host;
   public final String endpoint;
   public final Notice isyInfo;
   public final String profileNum;
   public final String url;
   public final NodeRecord.RecordVisitor callback;

   @Override
   public final void run() {
      ServiceContext host = this.host;
      String endpoint = this.endpoint;
      Notice isyInfo = this.isyInfo;
      String profileNum = this.profileNum;
      String url = this.url;
      NodeRecord.RecordVisitor callback = this.callback;
      String clientId = host.service.client.getClientId();
      String tag = MqttTag.TAG;
      // Strings are inserted between quotes with no escaping, so they must not contain quotes or
      // backslashes. isyInfo.text is spliced in unquoted as the "isy" value.
      String payload = StringUtils.appendAndBuild(StringUtils.builderOf("{\n  \"userId\": \"", endpoint, "\",\n  \"clientId\": \"", clientId,
            "\",\n  \"removeNodeServer\": {\n    \"profileNum\": \"").append(profileNum).append("\",\n    \"isy\": "), isyInfo.text,
            "  }\n}");
      // The full payload is logged at verbose level before it is sent.
      StringUtils.logVerbose("delete String: ", payload, MqttTag.TAG);
      // The message goes to url, not endpoint, on the prod/frontend topic, with 1 as the last
      // argument.
      callback.accept(host.service.publish(url, "prod/frontend", payload, 1));
   }

   public RemoveNodeServerTask(ServiceContext host, String endpoint, Notice isyInfo, String profileNum, String url, NodeRecord.RecordVisitor callback) {
      this.host = host;
      this.endpoint = endpoint;
      this.isyInfo = isyInfo;
      this.profileNum = profileNum;
      this.url = url;
      this.callback = callback;
   }
}
