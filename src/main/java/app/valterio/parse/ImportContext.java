/*
 * Bundles what the importer needs while writing link definitions: the context for the content
 * resolver, the timestamp stamped onto each row, the progress listener, the hub profile, and the
 * list that collects each record once it is saved.
 */
package app.valterio.parse;

import android.content.Context;

import c.c.app.isy.events.SyncListener;
import app.valterio.db.ValteRioRecord;
import app.profile.Profile;

import java.util.ArrayList;
import java.util.List;

public class ImportContext {
    public final String label;
    public final long updateTime;
    public final SyncListener progress;
    public final Context context;
    public List<ValteRioRecord> records = new ArrayList<>();
    public final Profile hub;

    public ImportContext(Context context, String label, long updateTime, SyncListener progress, Profile hub) {
        this.context = context;
        this.label = label;
        this.updateTime = updateTime;
        this.progress = progress;
        this.hub = hub;
    }
}
