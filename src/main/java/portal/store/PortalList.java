/*
 * Named container for a list of Portal accounts with an error slot, delivered to callers through
 * Listener.onResult.
 */
package portal.store;

import app.util.ErrorResponse;

import java.util.ArrayList;

public class PortalList {

    public ErrorResponse error;

    public interface Listener {
        void onResult(PortalList portals);
    }

    public final String name;
    public ArrayList<Portal> portals = new ArrayList<>();

    public PortalList(String name) {
        this.name = name;
    }

}
