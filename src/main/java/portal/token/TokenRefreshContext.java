/*
 * Holds the NodeEventListener that TokenRefreshTask reports to; the field is public and mutable,
 * and the task reads it only after the refresh is done.
 */
package portal.token;

import c.c.app.isy.events.NodeEventListener;

public class TokenRefreshContext {

    public NodeEventListener listener;

    public TokenRefreshContext(NodeEventListener listener) {
        this.listener = listener;
    }

}
