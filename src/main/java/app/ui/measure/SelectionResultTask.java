/*
 * Delivers the dialog's outcome to the parent fragment manager under the request key, then
 * dismisses the dialog; returnWithResult schedules it after a short delay.
 */
package app.ui.measure;

import android.os.Bundle;
import android.util.Log;

import common.text.StringUtils;

import app.isy.model.Uom;

// pass result back
public final class SelectionResultTask implements Runnable {
	public final SelectMeasurementDialog dialog;
	public final Uom result;

	@Override
	public final void run() {
		Bundle returnParams = new Bundle();
		// A null paramId occurs only when there were no arguments, since a missing key reads as 0;
		// either null case reports SUCCESS_BOOLEAN false.
		if (result != null && dialog.paramId != null) {
			returnParams.putBoolean("SUCCESS_BOOLEAN", true);
			returnParams.putLong("BUNDLE_KEY_NODE_ID_LONG", dialog.nodeId);
			returnParams.putLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", dialog.nodeDefAcceptsId);

			// key: id, uom, value: suffix and uom code
			Log.v(dialog.tag, StringUtils.newBuilder("key: ").append(dialog.paramId).append(". Value: ").append(result.enumerationValue).toString());
			// Keys combine the parameter id with a suffix, so paramId 7 gives "7_suffix" and
			// "7_uom".
			returnParams.putString(dialog.paramId + "_suffix", result.suffix);
			returnParams.putString(dialog.paramId + "_uom", result.enumerationValue);
		}
		else {
			returnParams.putBoolean("SUCCESS_BOOLEAN", false);
		}

		// send back request key and request params
		dialog.getParentFragmentManager().setFragmentResult(dialog.requestKey, returnParams);
		dialog.dismiss();
	}

	public SelectionResultTask(SelectMeasurementDialog dialog, Uom result) {
		this.dialog = dialog;
		this.result = result;
	}
}
