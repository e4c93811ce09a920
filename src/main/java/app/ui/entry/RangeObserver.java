/*
 * Applies a fetched range to the dialog. It picks the range matching the dialog's unit, stores it
 * and its values, and works out the value to display. For shorter lists it scrolls to that value,
 * then refreshes the adapter and clears the loader flag named by the range's key. The display
 * value is the current status value formatted to its precision when one exists, otherwise the
 * first entry's key.
 */
package app.ui.entry;

import android.util.Log;

import common.text.StringUtils;
import app.util.KeyValue;
import node.accepts.parameter.Parameter;
import variables.xml.PrecisionVariableParser;
import androidx.lifecycle.Observer;

public final class RangeObserver implements Observer<Parameter> {


    @Override
    public final void onChanged(Parameter range) {
        EntryPresenter b = binder;

        if (range != null) {
            NodeParamDialog f = b.host;
            String tag = b.tag;
            StringUtils.appendAndLog(StringUtils.newBuilder("Editor Range Object: "), range.editorObject.editorId, tag);

            // DelayedReturnRunnable later reads this range's uom when building a successful
            // result.
            f.range = range.editorObject.findRange(f.uom);
            f.node = f.range.rangeValues;
            // An empty values list makes get(0) throw IndexOutOfBoundsException before any display
            // value is set.
            KeyValue firstEntry = f.node.values.get(0);

            // long lists are shown without scrolling to the current value
            if (f.range.rangeValues.values.size() > 150) {
                if (range.statusRelations != null && range.statusRelations.value != null) {
                    String valueString = String.valueOf(range.statusRelations.value);

                    // if prec null use 0
                    if (range.statusRelations.precision == null) {
                        Log.v(b.tag, "Prec is null setting to zero");
                        // The zero is written back on the status object itself, so later reads of
                        // that object also see 0.
                        range.statusRelations.precision = 0L;
                    }
                    String precisionString = String.valueOf(range.statusRelations.precision);
                    f.displayValue = PrecisionVariableParser.applyPrecision(valueString, precisionString);
                } else {
                    f.displayValue = firstEntry.key;
                }
            } else {
                if (range.statusRelations != null && range.statusRelations.value != null) {
                    String valueString = String.valueOf(range.statusRelations.value);

                    // if prec null use 0
                    if (range.statusRelations.precision == null) {
                        Log.v(b.tag, "Prec is null setting to zero");
                        range.statusRelations.precision = 0L;
                    }
                    String precisionString = String.valueOf(range.statusRelations.precision);
                    f.displayValue = PrecisionVariableParser.applyPrecision(valueString, precisionString);
                    b.scrollToEntry(f.displayValue);
                } else {
                    f.displayValue = firstEntry.key;
                    b.scrollToEntry(firstEntry.key);
                }
            }
            f.adapter.notifyDataSetChanged();

            f.loader.setFlagDeferred(range.key, false);
        }
    }


    public RangeObserver(EntryPresenter binder) {
        this.binder = binder;
    }

    public final EntryPresenter binder;
}
