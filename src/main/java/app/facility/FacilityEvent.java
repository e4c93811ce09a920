/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package app.facility;

public interface FacilityEvent {
}
