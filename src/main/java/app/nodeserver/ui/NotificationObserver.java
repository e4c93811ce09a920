/*
 * Turns result notices for start, stop and removal into user messages. Only the names success and
 * error are acted on; other names, and values missing hostname or name, are only logged or
 * dropped. The matched branches clear the busy flags listed in items so the screen accepts taps
 * again.
 */
package app.nodeserver.ui;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.util.MainThreadRunner;

public final class NotificationObserver implements Observer<portal.settings.PortalSettings> {
  public final NodeServerPresenter presenter;

  public NotificationObserver(NodeServerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onChanged(portal.settings.PortalSettings settings) {
    if(settings != null){
      Log.v(presenter.tag, "notificationObserver");

      if(settings.hostname != null && settings.name != null){
        switch(settings.name){
          case "success":
            // Removal is tested first. Its message drops the prefix, so "resultRemoveNodeServer:
            // Removed" shows as "Removed", and NavigateBackAction is passed as the listener so the
            // screen can close.
            if(settings.hostname.contains("resultRemoveNodeServer: Removed")){
              presenter.clearMessages(settings.items);
              MainThreadRunner.runOnMainWithListener(settings.hostname.replace("resultRemoveNodeServer: ", ""), presenter.fragment.requireContext(), new NavigateBackAction(presenter));
            } else  if(settings.hostname.contains("startNodeServer")){
              presenter.clearMessages(settings.items);
              MainThreadRunner.runOnMainWithListener(settings.hostname.replace("startNodeServer", "Start Node Server") + "\n\nPLEASE ALLOW A FEW MINUTES TO START", presenter.fragment.requireContext(), null);
            } else if(settings.hostname.contains("stopNodeServer")){
              presenter.clearMessages(settings.items);
              MainThreadRunner.runOnMainWithListener(settings.hostname.replace("stopNodeServer", "Stop Node Server"), presenter.fragment.requireContext(), null);
            } else {
              // Any other success text appears as a toast without clearing any flags.
              Toast.makeText(presenter.fragment.requireContext(), settings.hostname, Toast.LENGTH_LONG).show();
            }

            return;
          case "error":
            presenter.clearMessages(settings.items);
            MainThreadRunner.runOnMainWithListener("Server Error\n\n" + settings.hostname, presenter.fragment.requireContext(), null);
            return;
        }
      }
    }
  }
}
