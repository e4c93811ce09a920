/*
 * Mutable setup state shared by the controller and its tasks; it starts at step 1 with the hub
 * named Home ISY. buildConfig turns the local address and credentials into an ItemRecord that
 * every hub request uses.
 */
package app.alvedex;

import android.os.Handler;

import portal.store.Portal;
import app.request.UrlUtils;
import app.util.ItemRecord;

public class PortalSetupState {

  public int setupStep = 1;
  public Long portalTimestamp = null;
  public String localIp = "";
  public String localUsername = "";
  public String localPassword = "";
  public boolean cloudEnabled = false;
  public String clientIdentifier = "";
  public String accessToken = "";
  public String portalHost = "";

  public String isyName = "Home ISY";

  public String uuid = "";
  public String isyId = "";
  public Portal portalAccount = null;
  /**
   * The no-argument Handler binds to the looper of the thread that creates this object, so it must
   * be created on a thread that has one, such as the UI thread.
   */
  public Handler mainHandler = new Handler();

  // connection settings for the hub on the local network
  public ItemRecord buildConfig() {
    final int port = 80;
    final String scheme = "http";
    final String path = "";

    final long recKey = 0;
    final int version = 1;

    // Built from the local credentials and passed, along with version, to each SoapRequest sent to
    // the hub.
    final String description = UrlUtils.basicAuth(localUsername, localPassword);

    final String host = localIp + ":" + port;

    return new ItemRecord(recKey, version, isyName, host, description, localIp, port, scheme, path, uuid);
  }

}
