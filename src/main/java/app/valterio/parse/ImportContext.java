package app.valterio.parse;

import android.content.Context;

import c.c.app.isy.events.SyncListener;
import app.valterio.db.ValteRioRecord;
import app.profile.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state for one import run. records collects the definitions that were stored, and the
 * importer returns them as its linkDefs.
 */
public class ImportContext {
    public final String label;
    public final long updateTime;
    public final SyncListener progress;
    public final Context context;
    /**
     * Starts empty and only grows during the run; the importer hands out this same list.
     */
    public List<ValteRioRecord> records = new ArrayList<>();
    public final Profile hub;

    public ImportContext(Context context2, String label2, long updateTime2, SyncListener progress2, Profile hub2) {
        this.context = context2;
        this.label = label2;
        this.updateTime = updateTime2;
        this.progress = progress2;
        this.hub = hub2;
    }
}
