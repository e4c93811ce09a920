/*
 * Loads a favorite by its address, sends each of its command entries to the hub, and then reports
 * one CommandSender to the callback. A load error or an empty command list ends the run before any
 * send, and the callback still gets that error on the initial sender. Entries of an unhandled type
 * are skipped and flagged. Each entry that is sent carries its parameters in a Bundle keyed by
 * parameter id.
 */
package app.task;

import app.enums.EnumMappings;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.util.ErrorResponse;
import app.favorites.Favorite;
import app.favorites.FavoriteAccepts;
import app.favorites.FavoriteAcceptsParameter;
import app.model.isy.commands.CommandLog;
import app.command.CommandSender;
import common.text.StringUtils;

import java.util.List;

public final class FavoriteCommandTask implements Runnable {
   public final ServiceContext host;
   public final String address;
   public final long timeout;
   public final CommandSender.Callback callback;

   @Override
   public final void run() {
      Application application = host.application;
      String tag = CommandLog.TAG;
      CommandSender sender = new CommandSender(address);
      Favorite favorite = Favorite.fromId(application, address, timeout);
      // The load error is copied into the result, so a failed load skips all sending and goes
      // straight to the callback.
      if ((sender.result = favorite.error) == null) {
         List<FavoriteAccepts> accepts = favorite.accepts;
         Log.v(CommandLog.TAG, StringUtils.builder("accepts.command object.size: ").append(accepts.size()).toString());
         if (accepts.size() == 0) {
            sender.result = ErrorResponse.internalError("There are no specified commands for this favorite");
         } else {
            boolean skipped = false;
            for (FavoriteAccepts accept : accepts) {
               // Only entries whose type maps to ordinal 0 are sent; any other type sets the error
               // and moves on to the next entry.
               if (EnumMappings.ordinal(accept.type) != 0) {
                  sender.result = ErrorResponse.internalError("Favorite Accepts Enum not handled. Notify Developer");
                  skipped = true;
                  continue;
               }
               Bundle bundle = new Bundle();
               for (FavoriteAcceptsParameter parameter : accept.parameters) {
                  long longValue = parameter.id;
                  String value = parameter.value;
                  String uom = parameter.uom;
                  Log.v(CommandLog.TAG,
                        StringUtils.builder("key: ").append(parameter.id).append(". Value: ").append(value).append(". Uom: ")
                        .append(uom).toString());
                  // Each parameter adds two keys; for id 5 the keys are 5_value and 5_uom. A
                  // repeated id overwrites the earlier pair.
                  bundle.putString(longValue + "_value", value);
                  bundle.putString(longValue + "_uom", uom);
               }
               // Each send replaces sender, so the callback gets the result of the last send. If an
               // entry was skipped and the last send succeeded, the skip error is reported instead.
               sender = CommandSender.send(application, address, accept.node, accept.nodeDefAccepts, bundle);
            }
            if (skipped && sender.result == null) {
               sender.result = ErrorResponse.internalError("Favorite Accepts Enum not handled. Notify Developer");
            }
         }
      }
      callback.onComplete(sender);
   }

   public FavoriteCommandTask(ServiceContext host, String address, long timeout, CommandSender.Callback callback) {
      this.host = host;
      this.address = address;
      this.timeout = timeout;
      this.callback = callback;
   }
}
