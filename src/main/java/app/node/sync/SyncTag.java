/*
 * Empty class whose simple name serves as the log tag for node fetching.
 */
package app.node.sync;

public class SyncTag {
}
