package c.c.app.isy.events;

/**
 * Marker interface for receivers of sync progress; the sync dialogue's callback implements it.
 */
public interface SyncListener {
}
