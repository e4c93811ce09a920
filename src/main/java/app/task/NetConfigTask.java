/*
 * Fetches one network configuration file from the hub over SOAP, splits its text into lines and
 * hands the outcome to the screen's view model. The rule object carries the error, the raw text
 * and the line list together. Errors go to the view model on the calling thread; a success is
 * posted to the main looper.
 */
package app.task;

import android.app.Application;
import android.os.Handler;

import app.util.ErrorResponse;
import app.util.KeyValue;
import net.torranor.NetRule;
import app.isy.soap.client.SoapRequest;
import app.networkresource.ui.ChildrenCallback;
import app.networkresource.ui.ChildrenPoster;
import app.networkresource.ui.NetworkResourceViewModel;
import common.text.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Pattern;

public final class NetConfigTask implements Runnable {
   public final ServiceContext host;
   public final String address;
   public final long timeout;
   public final String configName;
   public final NetRule.NetRuleCallback callback;

   @Override
   public final void run() {
      ServiceContext host = this.host;
      String address = this.address;
      long timeout = this.timeout;
      String configName = this.configName;
      NetRule.NetRuleCallback callback = this.callback;
      Application application = host.application;
      NetRule rule = new NetRule(address);
      ArrayList<KeyValue> list = new ArrayList<>();
      // The file name is built from the config name; for configName A it is /CONF/NET/A.RES.
      list.add(new KeyValue("name", StringUtils.concatThree("/CONF/NET/", configName, ".RES")));
      SoapRequest response = SoapRequest.execute(application, address, timeout, "u:GetSysConf", list);
      rule.server = response.error;
      String body = response.response;
      rule.label = body;
      // A null or empty body leaves items unset. Otherwise \R splits on any line break, including
      // \r\n; blank lines inside the text stay as empty entries, and trailing ones are dropped.
      if (body != null && !body.isEmpty()) {
         rule.items = Arrays.asList(Pattern.compile("\\R").split(rule.label));
         String tag = NetRule.TAG;
         StringBuilder builder = StringUtils.builder("num of lines: ");
         StringUtils.logSize(rule.items, builder, tag);
      }
      // The callback must be a ChildrenCallback; any other type throws ClassCastException here.
      NetworkResourceViewModel viewModel = ((ChildrenCallback) callback).viewModel;
      Objects.requireNonNull(viewModel);
      ErrorResponse error = rule.server;
      if (error != null) {
         viewModel.reportError(error);
      } else if (viewModel.application != null) {
         // If the view model has no application, a successful result is not delivered.
         new Handler(viewModel.application.getMainLooper()).post(new ChildrenPoster(viewModel, rule));
      }
   }

   public NetConfigTask(ServiceContext host, String address, long timeout, String configName, NetRule.NetRuleCallback callback) {
      this.host = host;
      this.address = address;
      this.timeout = timeout;
      this.configName = configName;
      this.callback = callback;
   }
}
