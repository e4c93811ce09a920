package c.c.app.isy.events;

/**
 * Marker interface with no members.
 */
public interface StatusMarker {
}
