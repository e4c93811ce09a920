/*
 * Saves each parsed editor for one hub by calling EditorWriter.saveEditor once per list entry, in
 * list order, with the same context, profile, listener and family id each time.
 */
package app.editor.parse;

import android.content.Context;

import app.editor.model.EditorObject;
import app.editor.model.EditorWriter;
import app.profile.Profile;
import c.c.app.isy.events.SyncListener;

import java.util.ArrayList;

public class EditorLoader {

	public static final String TAG = "a";

	public static void loadEditors(Context context, long hub_id, ArrayList<EditorObject> editors, long family_enum_id, SyncListener event, Profile profile) {

		for (EditorObject object : editors) {

			EditorWriter.saveEditor(context, hub_id, object, profile, event, family_enum_id);
		}
	}
}
