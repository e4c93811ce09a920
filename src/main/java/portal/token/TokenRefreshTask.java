/*
 * Runnable that refreshes one portal's tokens and reports the outcome to the listener held in a
 * TokenRefreshContext. run performs the blocking refresh, which saves successful tokens. It then
 * calls onNodeError with the status code and message, or onNodeChanged with the new tokens and
 * refreshTime.
 */
package portal.token;

import android.content.Context;

import c.c.app.isy.events.NodeEventListener;
import portal.store.Portal;

public class TokenRefreshTask implements Runnable {

    public final TokenRefreshContext holder;
    public final Context context;
    public final Portal portal;

    public TokenRefreshTask(TokenRefreshContext holder, Context context, Portal portal) {
        this.holder = holder;
        this.context = context;
        this.portal = portal;
    }

    @Override
    public void run() {
        TokenRefresher tokenRefresher = new TokenRefresher(portal);
        tokenRefresher.refresh(context, portal);

        // The listener is read after the refresh finishes, so one set or cleared in the meantime
        // is the one used. With no listener the result is dropped, but the saved tokens remain.
        NodeEventListener listener = holder.listener;
        if (listener != null) {
            if (tokenRefresher.error != null) {
                listener.onNodeError(portal.id, tokenRefresher.error.statusCode, tokenRefresher.error.error.getLocalizedMessage());
            } else {
                listener.onNodeChanged(portal.id, tokenRefresher.accessToken, tokenRefresher.refreshToken, tokenRefresher.refreshTime);
            }
        }
    }

}
