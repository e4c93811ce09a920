/*
 * Publishes a getIsys request for one user and client to the frontend topic on the given endpoint,
 * then hands the record returned by publish to the callback.
 */
package app.task;

import c.c.app.isy.model.NodeRecord;
import common.text.StringUtils;

import java.util.Objects;

public final class GetIsysTask2 implements Runnable {
   public final ServiceContext host;
   public final String userId;
   public final String endpoint;
   public final NodeRecord.RecordVisitor callback;

   @Override
   public final void run() {
      Objects.requireNonNull(host);
      // Builds {"userId":"<userId>","clientId":"<clientId>","getIsys":""} with no escaping, so
      // neither id may contain quotes or backslashes.
      String payload = StringUtils.appendAndBuild(new StringBuilder().append("{\"userId\":\"").append(userId).append("\",\"clientId\":\""),
            host.service.client.getClientId(), "\",\"getIsys\":\"\"}");
      callback.accept(host.service.publish(endpoint, "prod/frontend", payload, 1));
   }

   public GetIsysTask2(ServiceContext host, String userId, String endpoint, NodeRecord.RecordVisitor callback) {
      this.host = host;
      this.userId = userId;
      this.endpoint = endpoint;
      this.callback = callback;
   }
}
