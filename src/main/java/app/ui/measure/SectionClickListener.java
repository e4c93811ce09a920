/*
 * Handles a click on a list row by reading the row's section and index from its Quad tag and
 * returning the chosen unit of measure.
 */
package app.ui.measure;

import android.view.View;

import app.isy.model.Uom;
import app.util.MainThreadRunner;
import app.util.Quad;

public class SectionClickListener implements View.OnClickListener {
    public SelectMeasurementDialog dialog;

    public SectionClickListener(SelectMeasurementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Quad quad = (Quad) v.getTag();

        MeasurementAdapter.DisplaySection section = MeasurementAdapter.DisplaySection.fromValue(quad.top);
        // Only the first DisplaySection picks a unit: quad.right indexes selectionData.ranges, so
        // right = 2 returns ranges.get(2).uomValue; selectionData must already be set by
        // NodeObserver.
        switch (section.ordinal()) {
            case 0: {
                Uom selectedUom = dialog.selectionData.ranges.get(quad.right).uomValue;
                dialog.returnWithResult(selectedUom);
                break;
            }
            default: {
                MainThreadRunner.runOnMainWithListener("Could not match section", dialog.requireContext(), null);
                break;
            }
        }
    }
}
