/*
 * Holds one value range of an editor, either a min/max span with optional step and precision or a
 * comma-separated subset, and turns it into the key/label list offered for that editor. fromCursor
 * rebuilds a range from a database row and resolves its unit. It then fetches NLS name-mapped
 * values for the range's nls key. It fills a RangeValues either straight from those names or from
 * generated integers relabelled by the names and the unit's actions. countSteps and scaleValue
 * turn the step and precision strings into numbers, and setUom ties the uom string to a Uom
 * object.
 */
package app.editor.range;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.editor.model.EditorObject;
import app.model.DatabaseContract;
import app.model.NodeFamily;
import app.isy.model.Uom;
import app.isy.model.UomAction;
import app.nls.data.NlsRange;
import app.nls.store.NlsObject;
import app.util.ErrorResponse;
import app.util.KeyValue;

import java.util.ArrayList;

public class EditorRange {

    public static final String TAG = "a";

    /**
     * These fields hold raw attribute or column strings; min, max, step and prec are parsed only
     * when countSteps, scaleValue or fromCursor use them.
     */
    public String uom;

    public String nls;

    public String subset;

    public String min;

    public String max;

    public String step;

    public String prec;

    /**
     * Set by setUom to a new Uom, or replaced in fromCursor by the result of
     * Uom.findByEnumerationValue.
     */
    public Uom uomValue;

    /**
     * Only fromCursor assigns this.
     */
    public RangeValues rangeValues;

    /**
     * The argument is not stored here; fromCursor passes it on to RangeValues instead.
     */
    public EditorRange(String editor_id) {
    }

    /**
     * Reads the cursor's current row, so the caller must have positioned it; editorObject supplies
     * the hub id, family enum id and instance that scope the NLS lookup.
     */
    public static EditorRange fromCursor(Context context, String editor_id, Cursor cursor, EditorObject editorObject) {

        EditorRange object = new EditorRange(editor_id);

        Log.v(TAG, "Cursor count: " + cursor.getCount());

        String value;

        value = cursor.getString(cursor.getColumnIndexOrThrow("uom"));
        // With no uom the error is reported and none of the other columns are read, so they stay
        // null.
        if (value == null) {
            ErrorResponse.internalError("Could not match uom for editor. Please notify developer");
        } else {
            object.uom = value;

            value = cursor.getString(cursor.getColumnIndexOrThrow("nls"));
            if (value != null) {
                object.nls = value;
            }

            value = cursor.getString(cursor.getColumnIndexOrThrow("subset"));
            if (value != null) {
                object.subset = value;
            }

            value = cursor.getString(cursor.getColumnIndexOrThrow("step"));
            if (value != null) {
                object.step = value;
            }

            value = cursor.getString(cursor.getColumnIndexOrThrow("min"));
            if (value != null) {
                object.min = value;
            }

            value = cursor.getString(cursor.getColumnIndexOrThrow("max"));
            if (value != null) {
                object.max = value;
            }

            value = cursor.getString(cursor.getColumnIndexOrThrow("prec"));
            if (value != null) {
                object.prec = value;
            }
        }

        // The looked-up unit supplies the suffix added to generated labels and the actions that
        // can relabel keys.
        object.uomValue = Uom.findByEnumerationValue(context, editor_id, object.uom);
        Log.v(TAG, "object.uomObject: " + object.uomValue + ". " + object.uomValue.suffix);

        NodeFamily nodeFamily = NodeFamily.fromEnumId(editorObject.familyEnumId);
        long hubId = editorObject.hubId;
        RangeValues rangeValues = new RangeValues(editor_id);
        // The NLS query below binds editorNumber to nls.hub_id, unit.enumId to nls.family_enum_id
        // and hubId to nls.instance; instance must parse as a long here, or fromCursor throws.
        rangeValues.editorNumber = hubId;
        rangeValues.unit = nodeFamily;
        rangeValues.hubId = Long.parseLong(editorObject.instance);
        rangeValues.range = object;

        // look up the NLS name-mapped values for this range
        ArrayList<NlsRange> editorList = new ArrayList<>();

        // Without an nls key editorList stays empty, so the size checks below match only when
        // nothing is generated.
        if (object.nls != null && !object.nls.isEmpty()) {
            editorList = new ArrayList<>();
            Cursor nlsCursor = null;
            try {
                // Country and language are fixed to US and EN, and the arguments bind in the order
                // of the placeholders in the where clause.
                String[] selectionArgs = {"US", "EN",
                        String.valueOf(rangeValues.editorNumber),
                        String.valueOf(rangeValues.unit.enumId),
                        String.valueOf(rangeValues.hubId),
                        rangeValues.range.nls};
                nlsCursor = context.getContentResolver().query(DatabaseContract.NLS_NAME_MAPPED_URI, null,
                        "nls.country_code =? AND nls.language_code =? AND nls.hub_id =? AND nls.family_enum_id =? AND nls.instance =? AND nls_name_mapped_values.range_nls =? ",
                        selectionArgs, null);
                if (nlsCursor.moveToFirst()) {
                    while (!nlsCursor.isAfterLast()) {
                        editorList.add(NlsRange.fromCursor(rangeValues.editorId, nlsCursor));
                        nlsCursor.moveToNext();
                    }
                } else {
                    Log.v(NlsObject.TAG, "Could not get NLS Name Mapped Values for editor: ");
                }
            } catch (Exception e) {
                Log.v(NlsObject.TAG, "Could not get NLS Name Mapped Values for editor: ");
            } finally {
                if (nlsCursor != null) {
                    nlsCursor.close();
                }
            }
        }

        // A missing min or max selects the subset path, which needs subset to be non-null.
        if (object.min == null || object.max == null) {
            // without min and max the values come from the subset
            Log.v(rangeValues.TAG, "subsetList");
            Log.v(rangeValues.TAG, "createSubsetList started");

            ArrayList<KeyValue> rangeList = new ArrayList<>();
            // Entries are single integers or dash-separated spans; for example, with suffix %,
            // "0-2, 5" gives keys 0, 1, 2, 5 labelled 0%, 1%, 2%, 5%.
            String[] subsets = object.subset.trim().split(",");
            Log.v(rangeValues.TAG, "subSetListSize: " + subsets.length);

            subsetLoop:
            {
                for (String subset : subsets) {
                    String entry = subset.trim();
                    try {
                        // Going through Long rewrites the key, so "07" becomes key 7 while the
                        // label keeps 07 plus the suffix; a plain negative such as "-3" also
                        // succeeds here.
                        String key = String.valueOf(Long.parseLong(entry));
                        String label = entry + object.uomValue.suffix;
                        rangeList.add(new KeyValue(key, label));
                        // The labelled block lets each of the three caps leave the outer loop at
                        // once; generation stops at 151 entries, when the size first passes 150.
                        if (rangeList.size() > 150) {
                            Log.v(rangeValues.TAG, "DIFF FROM MAX TO MIN IS TOO LARGE");
                            break subsetLoop;
                        }
                    } catch (NumberFormatException e) {
                        Log.v(rangeValues.TAG, "This is a range and not a single number: " + entry);
                        if (entry.startsWith("-")) {
                            Log.v(rangeValues.TAG, "First char is negative");
                            // The leading minus is stripped so it is not taken as the separator,
                            // then put back on the lower bound: "-5--1" becomes "5--1", splits
                            // into 5 and -1, and yields -5 to -1.
                            String[] bounds = entry.replaceFirst("-", "").split("-", 2);
                            String lower = "-" + bounds[0];
                            try {
                                long from = Long.parseLong(lower);
                                long to = Long.parseLong(bounds[1]);
                                // Both bounds are inclusive; a lower bound above the upper one
                                // adds nothing.
                                while (from < to + 1L) {
                                    rangeList.add(new KeyValue(String.valueOf(from), String.valueOf(from) + object.uomValue.suffix));
                                    from += 1L;
                                    if (rangeList.size() > 150) {
                                        Log.v(rangeValues.TAG, "DIFF FROM MAX TO MIN IS TOO LARGE");
                                        break subsetLoop;
                                    }
                                }
                            } catch (NumberFormatException e2) {
                                Log.v(rangeValues.TAG, "Could not parse int: " + e2);
                            }
                        } else {
                            Log.v(rangeValues.TAG, "First char is NOT negative");
                            String[] bounds = entry.split("-", 2);
                            try {
                                long from = Long.parseLong(bounds[0]);
                                long to = Long.parseLong(bounds[1]);
                                while (from < to + 1L) {
                                    rangeList.add(new KeyValue(String.valueOf(from), String.valueOf(from) + object.uomValue.suffix));
                                    from += 1L;
                                    if (rangeList.size() > 150) {
                                        Log.v(rangeValues.TAG, "DIFF FROM MAX TO MIN IS TOO LARGE");
                                        break subsetLoop;
                                    }
                                }
                            } catch (NumberFormatException e2) {
                                Log.v(rangeValues.TAG, "Could not parse int: " + e2);
                            }
                        }
                    }
                }
                Log.v(rangeValues.TAG, "Returning ArrayList size " + rangeList.size());
            }

            // When the generated count equals the number of NLS names, the names replace the
            // generated list entirely, in query order, and the generated labels are dropped.
            if (rangeList.size() == editorList.size()) {
                rangeValues.addValues(editorList);
            } else {
                Log.v(rangeValues.TAG, "diff does NOT equals size. Diff: " + rangeList.size() + "Size: " + editorList.size());
                for (KeyValue keyValue : rangeList) {

                    for (NlsRange nlsRange : editorList) {
                        // matches treats the NLS value as a regular expression over the whole key,
                        // which for plain digits is an exact match; the first matching name wins.
                        if (keyValue.key.matches(String.valueOf(nlsRange.value))) {
                            keyValue.value = nlsRange.name;
                            break;
                        }
                    }
                    // Unit actions run after the NLS names, so an action with a matching number
                    // overrides the NLS label.
                    for (UomAction uomName : object.uomValue.actions) {
                        if (keyValue.key.matches(uomName.actionNumber)) {
                            keyValue.value = uomName.actionLabel;
                            break;
                        }
                    }
                }

                rangeValues.values = rangeList;
            }
        } else {
            Log.v(rangeValues.TAG, "minMaxList");

            // For example, min 0, max 10 and step 0.5 give 20 steps, so exactly 21 NLS names would
            // be used directly.
            double stepCount = object.countSteps();
            if (stepCount + 1 == editorList.size()) {
                Log.v(rangeValues.TAG, "diff equals size");

                rangeValues.addValues(editorList);
            } else {
                Log.v(rangeValues.TAG, "diff does NOT equals size. Diff: " + stepCount + "Size: " + editorList.size());

                // For example, min 0, max 100, no step and prec 1 give step 0.1 and 1000 steps, so
                // the list becomes keys 1 to 151, each labelled with its own key and no suffix.
                if (stepCount > 150.0) {
                    Log.v(rangeValues.TAG, "List will be too large generate a list of size 151 to trigger raw input");

                    ArrayList<KeyValue> rangeList = new ArrayList<>();

                    for (int i = 1; i < 152; i++) {
                        String number = String.valueOf(i);
                        rangeList.add(new KeyValue(number, number));
                    }

                    rangeValues.values = rangeList;
                } else {
                    Log.v(rangeValues.TAG, "createRangeList Started");

                    // Integers from min to max are listed one at a time whatever the step; decimal
                    // bounds fail Long.parseLong and leave the list empty. With min 0, max 300 and
                    // step 2 there are 150 steps, so this branch runs and stops at 151 entries.
                    ArrayList<KeyValue> rangeList = new ArrayList<>();
                    try {
                        long from = Long.parseLong(object.min);
                        long to = Long.parseLong(object.max);
                        while (from < to + 1L) {
                            rangeList.add(new KeyValue(String.valueOf(from), String.valueOf(from) + object.uomValue.suffix));
                            from += 1L;
                            if (rangeList.size() > 150) {
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        Log.v(rangeValues.TAG, "Could not parse int: " + e);
                    }

                    for (KeyValue keyValue : rangeList) {

                        for (NlsRange nlsRange : editorList) {
                            if (keyValue.key.matches(String.valueOf(nlsRange.value))) {
                                keyValue.value = nlsRange.name;
                                break;
                            }
                        }
                        for (UomAction uomName : object.uomValue.actions) {
                            if (keyValue.key.matches(uomName.actionNumber)) {
                                keyValue.value = uomName.actionLabel;
                                break;
                            }
                        }
                    }

                    rangeValues.values = rangeList;
                }
            }
        }

        object.rangeValues = rangeValues;

        // values starts as an empty list in RangeValues and is only ever given a built list, so it
        // is non-null here.
        Log.v(TAG, "object.editorRangeValuesObject: " + object.rangeValues.values.toString());

        return object;
    }

    /*
     * Scales a raw value by the precision (number of decimal places) of this range.
     */
    public Double scaleValue(String value) {

        Double finalDouble = null;
        String tempStep = "1";

        Log.v(TAG, "value is: " + value);

        // For example, value "5" with prec "2" is padded to "05", gets multiplier 0.01 and returns
        // 0.05; prec null or "0" keeps the multiplier at 1. A non-numeric value throws
        // NumberFormatException.
        double valueDouble = Double.parseDouble(value);
        Log.v(TAG, "prec is: " + prec);
        if (prec != null && !prec.equals("0")) {
            long precLong = Long.parseLong(prec);

            // Left-padding with zeros up to prec digits leaves the parsed number unchanged; only
            // the multiplier scales it.
            if (value.length() < precLong) {
                while (value.length() < precLong) {
                    value = 0 + value;
                }
            }

            Log.v(TAG, "new value is: " + value);
            valueDouble = Double.parseDouble(value);

            long placeHolderLong = 1;
            tempStep = "0.";
            // Builds "0." followed by prec minus one zeros and a 1, which is 10 to the minus prec;
            // prec 1 gives 0.1.
            while (precLong != placeHolderLong) {
                tempStep += "0";
                placeHolderLong++;
            }
            tempStep += "1";
        }

        Log.v(TAG, "tempStep is: " + tempStep);
        double tempDouble = Double.parseDouble(tempStep);

        Log.v(TAG, "tempDouble is: " + tempDouble);

        finalDouble = valueDouble * tempDouble;

        Log.v(TAG, "finalDouble is: " + finalDouble);

        return finalDouble;
    }


    /*
     * Number of steps between min and max.
     */
    public Double countSteps() {

        String local_step = null;

        // min and max must both be set; parseDouble throws on null or non-numeric text.
        Double minDouble = Double.parseDouble(min);
        Log.v(TAG, "minDouble is: " + minDouble);

        Double maxDouble = Double.parseDouble(max);
        Log.v(TAG, "minDouble is: " + maxDouble);

        String thisPrec = "0";
        if (prec != null && !prec.isEmpty()) {
            thisPrec = prec;
        }

        // prec is parsed here only for logging, but a non-numeric prec still throws.
        Log.v(TAG, "precDouble is: " + Double.parseDouble(thisPrec));

        // The step comes from step when it is non-empty. When step is null and prec is non-zero,
        // it is 10 to the minus prec; otherwise, including an empty step, it is 1. For example,
        // min 0, max 10 and step 0.5 return 20.0.
        String tempStep = "1";
        if (step != null && !step.isEmpty()) {
            tempStep = step;
        } else if (step == null) {
            if (prec != null && !prec.equals("0")) {
                local_step = "0.";

                long precLong = Long.parseLong(prec);
                long placeHolderLong = 1;

                while (precLong != placeHolderLong) {
                    local_step += "0";
                    placeHolderLong++;
                }

                local_step += "1";
                tempStep = local_step;
            }
        }

        Log.v(TAG, "tempStep is: " + tempStep);
        Double stepDouble = Double.parseDouble(tempStep);

        Log.v(TAG, "stepDouble is: " + stepDouble);

        // The quotient is not rounded, so an uneven span gives a fractional count, which
        // fromCursor then never finds equal to an NLS size minus one.
        Double diffDouble = maxDouble - minDouble;

        Log.v(TAG, "diffDouble is: " + diffDouble);

        Double stepDiff = diffDouble / stepDouble;

        Log.v(TAG, "stepDiff is: " + stepDiff);

        return stepDiff;
    }

    public void setUom(String uom) {

        // Rejects a null or empty uom with NullPointerException; a valid one also replaces
        // uomValue with a new Uom built from the string.
        if (uom == null || uom.isEmpty()) {
            throw new NullPointerException("EditorRange Object requires a uom");
        }
        this.uom = uom;
        this.uomValue = new Uom(uom);
    }

}
