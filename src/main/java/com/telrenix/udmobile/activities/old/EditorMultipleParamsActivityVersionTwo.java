/*
 * Builds an editable list of one command's parameters in three loader stages and lets the user
 * pick values and units before sending. The main loader, id -1, reads node_def_accepts rows and
 * adds one ProgramRecord per row to paramItems, which backs the ParamArrayAdapter. Each record
 * with no value then gets its own loader, whose id is its position in paramItems.
 * editorRangeCallbacks fills that record's EditorRange, then restarts the same id with
 * nlsMappedValuesCallbacks or uomActionsCallbacks to choose a starting value. loadingIds tracks
 * which loader ids are still running, so the progress bar hides only after all of them finish.
 * onActivityResult writes picker results back into paramItems by position.
 */
package com.telrenix.udmobile.activities.old;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.editor.pickers.CancelClickListener;
import app.editor.pickers.ParamArrayAdapter;
import app.editor.pickers.ParamListItemClick;
import app.editor.pickers.SendClickListener;
import app.isy.database.DatabaseContract;
import app.editor.range.EditorRange;
import app.program.model.ProgramRecord;

import com.telrenix.udmobile.R;

import java.util.ArrayList;
import java.util.Collections;

/*
 * Lists the parameters of a node command and fills in each parameter's range,
 * NLS name mapped values or UOM actions through chained loaders.
 */
public class EditorMultipleParamsActivityVersionTwo extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Prefix for every Log.v line, so each loader stage can be followed in the log.
     */
    public final String tag = EditorMultipleParamsActivityVersionTwo.class.getSimpleName();

    public static final int UNSET_ID = 0;

    public ListView listView;
    public ParamArrayAdapter adapter;
    /**
     * Filled by the main loader and read by every callback. A record's index here is also the id
     * of the loader working on it, so the list must not be reordered or shrunk while per-parameter
     * loaders run.
     */
    public final ArrayList<ProgramRecord> paramItems = new ArrayList<>();
    /**
     * Holds the string ids of loaders still running and is created by the first updateLoadingState
     * call. The same id can appear more than once, because each call with isLoading true adds
     * another copy.
     */
    public ArrayList<String> loadingIds;
    public ProgressBar progressBar;
    public View emptyView;
    /**
     * Read by every query builder for hub, family, instance, node and nls ids. Bundle.getLong
     * returns 0 for a missing key, so an absent extra becomes the selection argument "0" rather
     * than an error.
     */
    public Bundle intentExtras;



    /**
     * Builds the views and starts the main loader. The progress bar shows at once and the empty
     * view stays hidden; the empty view is only attached with setEmptyView once the main query has
     * finished, so it cannot flash during loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shared_dialog_list_view);
        progressBar = findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The launching intent must carry extras, because every later read of intentExtras
        // dereferences it without a check.
        intentExtras = intent.getExtras();

        listView = findViewById(R.id.list_view);
        TextView textViewTitle = findViewById(R.id.empty_title_text);
        TextView textViewSubTitle = findViewById(R.id.empty_subtitle_text);
        Button cancelButton = findViewById(R.id.button_cancel);
        Button updateButton =findViewById(R.id.button_update);
        // This subtitle becomes visible only through the empty view, that is, when the main query
        // returns no parameter rows.
        textViewSubTitle.setText("Could not match Command.\n PLEASE NOTIFY DEVELOPER");
        emptyView = findViewById(R.id.empty_list_view);
        emptyView.setVisibility(View.GONE);

        // The mapped command name from the intent becomes the screen title.
        setTitle(intentExtras.getString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_MAPPED_NAME_STRING"));

        adapter = new ParamArrayAdapter(this, paramItems);

        listView.setAdapter(adapter);
        // Row clicks go to ParamListItemClick, which receives this activity; results from it come
        // back through onActivityResult with request codes 2 or 3.
        listView.setOnItemClickListener(new ParamListItemClick(this));

        // the main loader uses the id -1, the per parameter loaders use the list positions
        updateLoadingState(String.valueOf(-1), true);
        // Without explicit callbacks this id is routed to the activity's own onCreateLoader and
        // onLoadFinished, which accept only -1.
        LoaderManager.getInstance(this).initLoader(-1, null, this);
    }


    /**
     * Second stage, one loader per parameter that has no value, keyed by its position. It reads
     * the editor range rows for the parameter's editor id within the hub, family and instance,
     * builds an EditorRange from the first row, and then replaces itself with a third-stage loader
     * under the same id.
     */
    public LoaderManager.LoaderCallbacks<Cursor> editorRangeCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.v(tag, "LOADER_EDITOR_RANGE started id: " + id);
            // The order must match the four placeholders below: editor id from the per-loader
            // bundle, then hub, family and instance from the intent.
            String[] editorRangePhaseOneSelectionArgs = {
                    args.getString("BUNDLE_KEY_EDITOR_ID_STRING"),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_HUB_ID_LONG")),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_FAMILY_LONG")),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG")),

            };

            Log.v(tag, "SelectionArgs are: ");
            for (String selectionArg : editorRangePhaseOneSelectionArgs) {
                Log.v(tag, "selection arg is: " + selectionArg);
            }
            // Rows are ordered by editor_range._id, so the moveToFirst below always reads the
            // range row with the lowest id.
            return new CursorLoader(EditorMultipleParamsActivityVersionTwo.this,
                        app.model.DatabaseContract.EDITOR_RANGE_URI,
                        null,
                        "editors.editor_id = ? "
                                + "AND editors.hub_id =? "
                                + "AND family_enum_id =? "
                                + "AND instance = ? ",

                        editorRangePhaseOneSelectionArgs,
                        "editor_range._id"
                );
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Cursor editorRangeCursor = data;
            int loaderId = loader.getId();
            // The loader id is used directly as an index, which holds because the main loader
            // started this loader with the record's position in paramItems.
            ProgramRecord paramItem = paramItems.get(loaderId);

            // More than one range row for the editor marks the parameter enabled. With zero or one
            // row, isEnabled is left as it was.
            if (editorRangeCursor.getCount() > 1) {
                paramItem.isEnabled = true;
            }
            String currentUomAction = null;
            // An empty range ends this parameter's chain here. The record gets a bare EditorRange
            // and its loading id is cleared, and no third-stage loader is started for it.
            if (editorRangeCursor.getCount() == 0) {
                Log.v(tag, "This cursor is empty ??");
                paramItem.type = new EditorRange("none");
                updateLoadingState(String.valueOf(loaderId), false);
            } else {
                // Only the first row is read, even when several rows exist.
                editorRangeCursor.moveToFirst();


                String mUomColumnValue;
                String mSuffixColumnValue;
                EditorRange paramType = null;
                String mNlsColumnValue = null;
                String mStep;
                String rangeSubSet;
                String rangeMin;
                String rangeMax;
                String rangePrec;
                String uomId = null;

                // paramType is created only when uom is non-null, and a null uom throws just
                // below. Every later column check can therefore use paramType without a null test.
                if (!editorRangeCursor.isNull(editorRangeCursor.getColumnIndexOrThrow("uom"))) {
                    mUomColumnValue = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("uom"));
                    mSuffixColumnValue = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("suffix"));
                    paramType = new EditorRange("none");
                    // The uom string is kept so it can also be stored as the record's status after
                    // all columns are read.
                    currentUomAction = mUomColumnValue;
                    paramType.setUom(mUomColumnValue);
                    paramType.uomValue.suffix = mSuffixColumnValue;
                }
                if (paramType == null) {
                    Log.v(tag, "This uom is null or"
                            + "empty");
                    throw new IllegalArgumentException("Could not match UOM");
                }
                // Each optional column is copied only when it is non-null. A null column leaves
                // the corresponding EditorRange field at whatever value the "none" range starts
                // with.
                if (!editorRangeCursor.isNull(editorRangeCursor.getColumnIndexOrThrow("nls"))) {
                    mNlsColumnValue = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("nls"));
                    paramType.nls = mNlsColumnValue;
                }
                if (!editorRangeCursor.isNull(editorRangeCursor.getColumnIndexOrThrow("subset"))) {
                    rangeSubSet = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("subset"));
                    paramType.subset = rangeSubSet;
                }
                if (!editorRangeCursor.isNull(editorRangeCursor.getColumnIndexOrThrow("step"))) {
                    mStep = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("step"));
                    paramType.step = mStep;
                }

                if (!editorRangeCursor.isNull(editorRangeCursor.getColumnIndexOrThrow("min"))) {
                    rangeMin = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("min"));
                    paramType.min = rangeMin;
                }
                if (!editorRangeCursor.isNull(editorRangeCursor.getColumnIndexOrThrow("max"))) {
                    rangeMax = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("max"));
                    paramType.max = rangeMax;
                }
                if (!editorRangeCursor.isNull(editorRangeCursor.getColumnIndexOrThrow("prec"))) {
                    rangePrec = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("prec"));
                    paramType.prec = rangePrec;
                }

                // suffix was already read without a null check in the uom block; here it is set
                // again only when the column actually holds a value.
                if (!editorRangeCursor.isNull(editorRangeCursor.getColumnIndexOrThrow("suffix"))) {
                    mSuffixColumnValue = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow("suffix"));
                    paramType.uomValue.suffix = mSuffixColumnValue;
                }

                // Read without a null check. It is only used as the uom_actions filter when the
                // range has no NLS.
                uomId = editorRangeCursor.getString(editorRangeCursor.getColumnIndexOrThrow(
                        "CUSTOM_UOM_ID"));

                paramItem.type = paramType;
                // status holds the uom string, just as the main loader stores the uom column in
                // status.
                paramItem.status = currentUomAction;

                // with an NLS the values come from the name mapped values, otherwise from the uom actions
                if (mNlsColumnValue != null
                        && !mNlsColumnValue.isEmpty()) {

                    Log.v(tag, "there IS an NLS");

                    Bundle nlsBundle = new Bundle();
                    // The key "rangeNls" must match the one that
                    // nlsMappedValuesCallbacks.onCreateLoader reads.
                    nlsBundle.putString("rangeNls", mNlsColumnValue);

                    String mLoaderId = String.valueOf(loaderId);
                    updateLoadingState(mLoaderId, true);

                    Log.v(tag, "Starting loaderNlsNameMappedValues");
                    // This adds the same id a second time. updateLoadingState removes every copy
                    // with removeAll, so the repeat cannot keep the progress bar visible after the
                    // NLS loader finishes.
                    updateLoadingState(String.valueOf(loaderId), true);

                    // The destroy has to come before initLoader. If a loader with this id still
                    // existed, initLoader would reuse it and keep the editor-range callbacks
                    // instead of switching to the NLS ones.
                    LoaderManager.getInstance(EditorMultipleParamsActivityVersionTwo.this).destroyLoader(loaderId);

                    LoaderManager.getInstance(EditorMultipleParamsActivityVersionTwo.this).initLoader(
                            loaderId,
                            nlsBundle,
                            nlsMappedValuesCallbacks);

                } else {

                    Log.v(tag, "there is NO NLS");
                    Bundle uomActionsBundle = new Bundle();
                    // The key "uomID" must match the one that uomActionsCallbacks.onCreateLoader
                    // reads.
                    uomActionsBundle.putString("uomID", uomId);

                    Log.v(tag, "uomID is: " + uomId);
                    // Same restart pattern as the NLS branch: destroy the range loader first so
                    // initLoader builds a new loader with the uom action callbacks.
                    LoaderManager.getInstance(EditorMultipleParamsActivityVersionTwo.this).destroyLoader(loaderId);
                    updateLoadingState(String.valueOf(loaderId), true);

                    LoaderManager.getInstance(EditorMultipleParamsActivityVersionTwo.this).initLoader(
                            loaderId,
                            uomActionsBundle,
                            uomActionsCallbacks);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Third stage for ranges without an NLS. It queries the uom actions for the custom uom id and,
     * when none come back, derives a starting value from the range's subset or, failing that, its
     * min.
     */
    public LoaderManager.LoaderCallbacks<Cursor> uomActionsCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.v(tag, "loaderUomActionsPhaseOne Started");

            String[] projection0 = {
                    "uom_actions._id",
                    "uom_actions.action_number",
                    "uom_actions.action_label",
            };

            String uomMatcherSelection = "uom_actions.uom_id =? ";


            String uomId = args.getString("uomID");

            Log.v(tag, "uomId is: " + args.getString("uomID"));

            // The single argument binds the one placeholder in uomMatcherSelection.
            String[] selectionArgs = {uomId};

            return new CursorLoader(
                    EditorMultipleParamsActivityVersionTwo.this,
                    DatabaseContract.UomActionColumns.contentUri,
                    projection0,
                    uomMatcherSelection,
                    selectionArgs,
                    null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Cursor uomActionPhaseOneCursor = data;
            int loaderId = loader.getId();
            Long finalFormattedLongValue = null;
            ProgramRecord currentParam = paramItems.get(loaderId);
            // type was set by editorRangeCallbacks before this loader was started, so it is
            // non-null here.
            EditorRange paramRange = currentParam.type;
            String rangeSubSet = paramRange.subset;
            String rangeMin = paramRange.min;
            String rangeMax = paramRange.max;
            {

                Log.v(tag, "LOADER_UOM_ACTIONS phase one cursor size is: " + uomActionPhaseOneCursor.getCount());

                Log.v(tag, "LOADER_UOM_ACTIONS phase one mSubset is: " + rangeSubSet);


                if (uomActionPhaseOneCursor.getCount() > 0) {
                    throw new IllegalArgumentException("TODO");

                } else if (rangeSubSet != null && !rangeSubSet.isEmpty()) {

                    // The subset is read as a comma list, and only its first entry matters. For
                    // example, "0-100, 200" splits into "0-100" and " 200", and trimming the first
                    // entry gives "0-100".
                    String[] subSetSplit = rangeSubSet.trim().split(",");
                    // only the first entry of the subset is used
                    String subSetString = subSetSplit[0].trim();

                    {
                        try {
                            // A plain number such as "5" or "-5" parses here and ends the search.
                            // An entry such as "0-100" throws and falls through to the dash
                            // handling.
                            finalFormattedLongValue = Long.parseLong(subSetString);
                        } catch (NumberFormatException e) {
                            Log.v(tag, "This is a range and not a single number: " + subSetString);
                            // POSITIVE
                            if (!subSetString.startsWith("-")) {
                                Log.v(tag, "First char is NOT negative");
                                // to split "100-120"
                                String[] dashSplitArray = subSetString.split("-", 2);
                                // The text before the first dash becomes the value, so "100-120"
                                // gives 100. An entry with no dash, such as "abc", yields a single
                                // element that fails to parse, which leaves the value null.
                                String finalMinString = dashSplitArray[0];
                                try {
                                    finalFormattedLongValue = Long.parseLong(finalMinString);
                                } catch (NumberFormatException ex) {
                                    Log.v(tag, "Could not parse int: " + ex);
                                }
                            } else {
                                Log.v(tag, "First char is negative");
                                // NEGATIVE: drop the leading minus before splitting
                                subSetString = subSetString.replaceFirst("-", "");
                                // then split "100-120" and put the minus back on the low end
                                String[] dashSplitArray = subSetString.split("-", 2);
                                // Worked example: "-20-30" becomes "20-30", splits into "20" and
                                // "30", and "-20" parses to -20. "-20--10" becomes "20--10",
                                // splits into "20" and "-10", and also gives -20.
                                String finalMaxString = "-".concat(dashSplitArray[0]);
                                try {
                                    finalFormattedLongValue = Long.parseLong(finalMaxString);
                                } catch (NumberFormatException ex) {
                                    Log.v(tag, "Could not parse int: " + ex);
                                }
                                //trying to parse from the low end
                            }
                        }
                    }
                } else if (rangeMin != null && !rangeMin.isEmpty()) {
                    try {
                        finalFormattedLongValue = Long.parseLong(rangeMin);
                    } catch (NumberFormatException e) {
                        Log.v(tag, "Could not parse int: " + e);
                    }

                } else {
                    // Neither a subset nor a min is present, so the value stays null.
                    Log.v(tag, "******COULD NOT MATCH RANGE TYPE**************");
                }

                // Destroying the loader frees this id, so a later run can start a new loader for
                // the same position.
                LoaderManager.getInstance(EditorMultipleParamsActivityVersionTwo.this).destroyLoader(loaderId);

                // When nothing parsed, nextRunTime becomes null and lastRunTime becomes the text
                // "null", because String.valueOf(Object) is chosen for a Long.
                currentParam.nextRunTime = finalFormattedLongValue;
                currentParam.lastRunTime = String.valueOf(finalFormattedLongValue);

                adapter.notifyDataSetChanged();
                // Clears this parameter's id; the progress bar hides only when it was the last id
                // still listed.
                updateLoadingState(String.valueOf(loaderId), false);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
    /**
     * Third stage for ranges with an NLS. It loads the name-mapped values for the range's NLS with
     * country "US" and language "EN" in the intent's hub, family and instance, and uses the first
     * row as the starting value.
     */
    public LoaderManager.LoaderCallbacks<Cursor> nlsMappedValuesCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.v(tag, "loaderNlsNameMappedValuesAndCallback started. loader id: " + id);

            String nlsSelection = "nls.country_code =? "
                    + "AND nls.language_code =? "
                    + "AND nls.hub_id =? "
                    + "AND nls.family_enum_id =? "
                    + "AND nls.instance =? "
                    + "AND nls_name_mapped_values.range_nls =? ";

            // The order must match the six placeholders above: country, language, hub, family,
            // instance, then the NLS passed in the bundle.
            String[] nlsSelectionArgs = {
                    "US",
                    "EN",
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_HUB_ID_LONG")),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_FAMILY_LONG")),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG")),
                    args.getString("rangeNls")
            };

            // Ordering by value means the first row is the one with the lowest mapped value.
            return new CursorLoader(EditorMultipleParamsActivityVersionTwo.this,
                    app.model.DatabaseContract.NLS_NAME_MAPPED_URI,
                    null,
                    nlsSelection,
                    nlsSelectionArgs,
                    "value");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Cursor nlsMappedVaues = data;
            Log.v(tag, "Name Mapped ValuesCursor.size: " + nlsMappedVaues.getCount());
            int loaderId = loader.getId();
            Log.v(tag, "loader Id is: " + loaderId);
            ProgramRecord currentParam = paramItems.get(loaderId);
            EditorRange paramRange = currentParam.type;
            // With an empty cursor nothing is assigned, but the loading id is still cleared and
            // the loader still destroyed below.
            if (nlsMappedVaues.moveToFirst()) {
                // Both min and max present is handled as a numeric range; otherwise the mapped
                // values are treated as a subset and the first row is taken as is.
                if (paramRange.min != null && paramRange.max != null) {
                    int cursorVauesCountInteger = nlsMappedVaues.getCount();

                    long minValueLong;
                    long maxValueLong;
                    long diffValueLong;
                    try {
                        minValueLong = Long.parseLong(paramRange.min);
                        maxValueLong = Long.parseLong(paramRange.max);
                        // Example: min 0 and max 3 give a diff of 3, which takes the first branch
                        // only when the cursor has exactly 3 rows.
                        diffValueLong = maxValueLong - minValueLong;
                        if (diffValueLong == cursorVauesCountInteger) {
                            Log.v(tag, "DIFF EQUALS COUNT");
                            // The first row, which has the lowest value, supplies both the numeric
                            // value and its display name.
                            long currentParamValueLong = nlsMappedVaues.getLong(
                                    nlsMappedVaues.getColumnIndexOrThrow(
                                            "value"));

                            String currentParamValueString = nlsMappedVaues.getString(
                                    nlsMappedVaues.getColumnIndexOrThrow(
                                            "name"));
                            currentParam.nextRunTime = currentParamValueLong;

                            currentParam.lastRunTime = currentParamValueString;

                            adapter.notifyDataSetChanged();


                        } else {
                            Log.v(tag, "DIFF DOES NOT EQUALS COUNT");
                            long finalFormattedLongValue;
                            long currentParamValueLong = nlsMappedVaues.getLong(
                                    nlsMappedVaues.getColumnIndexOrThrow(
                                            "value"));
                            // If the lowest mapped value is below min, min is used along with its
                            // own digits as text. For example, min 10 and a first value of 2 give
                            // 10 and "10". Otherwise the first row's value and name are used.
                            if (minValueLong > currentParamValueLong) {
                                finalFormattedLongValue = minValueLong;
                                currentParam.nextRunTime = finalFormattedLongValue;
                                currentParam.lastRunTime = String.valueOf(finalFormattedLongValue);

                            } else {
                                finalFormattedLongValue = nlsMappedVaues.getLong(
                                        nlsMappedVaues.getColumnIndexOrThrow(
                                                "value"));
                                currentParam.nextRunTime = finalFormattedLongValue;
                                currentParam.lastRunTime = nlsMappedVaues.getString(
                                        nlsMappedVaues.getColumnIndexOrThrow("name"));


                            }

                            adapter.notifyDataSetChanged();
                        }

                    } catch (NumberFormatException e) {
                        Log.v(tag, "Could not parse int: " + e);
                    }
                } else {
                    Log.v(tag, "THIS IS A SUBSET");

                    long currentParamValueLong = nlsMappedVaues.getLong(
                            nlsMappedVaues.getColumnIndexOrThrow(
                                    "value"));
                    String currentParamValueString = nlsMappedVaues.getString(
                            nlsMappedVaues.getColumnIndexOrThrow(
                                    "name"));

                    currentParam.nextRunTime = currentParamValueLong;
                    currentParam.lastRunTime = currentParamValueString;

                    adapter.notifyDataSetChanged();

                }
            }

            // This runs whether or not the cursor had rows, so every NLS loader clears its
            // parameter's loading entry before being destroyed.
            String mLoaderId = String.valueOf(loaderId);
            updateLoadingState(mLoaderId, false);
            LoaderManager.getInstance(EditorMultipleParamsActivityVersionTwo.this).destroyLoader(loaderId);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    // Tracks running loaders and shows the progress bar while any is running
    public final void updateLoadingState(String loaderId, boolean isLoading) {
        // loadingIds stays null until the first call, which happens in onCreate before any loader
        // starts.
        if (loadingIds == null) {
            this.loadingIds = new ArrayList<>();
        }
        if (isLoading) {
            this.loadingIds.add(loaderId);
        } else {
            // removeAll with a singleton drops every copy of the id. For example, "4" added twice
            // is removed by one call.
            loadingIds.removeAll(Collections.singleton(loaderId));
        }

        // The bar hides only when no id remains, so it stays up while any parameter loader is
        // still running.
        if (loadingIds.size() < 1) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only id -1 is accepted here. Per-parameter loaders always pass their own callback objects,
     * so their ids never reach this method.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.v(tag, "Main Loader Started id: " + id);
        if (id == -1) {
            // including NULL in the joins keeps rows whose nls columns were not joined in
            String selection = "node_def_accepts._id = ? "
                    + "AND ( node_status_relations.device_id = ? OR node_status_relations.device_id IS NULL ) "
                    + "AND ( ONLY_PID_TABLE.nls_id =? OR ONLY_PID_TABLE.nls_id IS NULL ) "
                    + "AND ( PID_AND_EDITOR_ID_TABLE.nls_id =? OR PID_AND_EDITOR_ID_TABLE.nls_id IS NULL ) "
                    + "AND ( PID_AND_NODE_DEF_NLS_TABLE.nls_id =? OR PID_AND_NODE_DEF_NLS_TABLE.nls_id IS NULL ) ";

            // Arguments in placeholder order: accepts id, node id, then the same nls id three
            // times, once for each NLS join table.
            String[] selectionArgs = {
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG")),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_NODE_ID_LONG")),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_NLS_ID_LONG")),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_NLS_ID_LONG")),
                    String.valueOf(intentExtras.getLong("BUNDLE_KEY_NLS_ID_LONG"))
            };

            return new CursorLoader(this,
                    app.model.DatabaseContract.NODE_DEF_ACCEPTS_URI,
                    null,
                    selection,
                    selectionArgs,
                    " CASE node_def_accepts_parameters.p_id WHEN 'NULL' THEN 0 ELSE 1 END");
        } else {
            throw new IllegalArgumentException("Could not match URI");
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    /**
     * Handles only the main loader. It turns each row into a record, starts range loaders for
     * records without a value, and then attaches the empty view and the footer buttons.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        Cursor nodeDefAcceptsCursor = data;
        int loaderId = loader.getId();

        Log.v(tag, "Main Loader Finished id: " + loaderId);
        if (loaderId == -1) {
            if (nodeDefAcceptsCursor.moveToFirst()) {
                while (!nodeDefAcceptsCursor.isAfterLast()) {
                    Long nodeDefAcceptsId= nodeDefAcceptsCursor.getLong(nodeDefAcceptsCursor.getColumnIndexOrThrow("_id"));
                    // The raw p_id goes to the ProgramRecord constructor, while programName gets
                    // the name resolved below.
                    String pidColumnString = nodeDefAcceptsCursor.getString(nodeDefAcceptsCursor.getColumnIndexOrThrow("p_id"));

                    // the last set column of p_id, PID_COLUMN, PID_AND_EDITOR_ID_COLUMN and PID_AND_NODE_DEF_NLS_COLUMN wins
                    String PID_COLUMN;
                    if (!nodeDefAcceptsCursor.isNull(nodeDefAcceptsCursor.getColumnIndexOrThrow("p_id"))) {
                        PID_COLUMN = nodeDefAcceptsCursor.getString(nodeDefAcceptsCursor.getColumnIndexOrThrow("p_id"));
                    } else {
                        PID_COLUMN = null;
                    }
                    if (!nodeDefAcceptsCursor.isNull(nodeDefAcceptsCursor.getColumnIndexOrThrow("PID_COLUMN"))) {
                        PID_COLUMN = nodeDefAcceptsCursor.getString(nodeDefAcceptsCursor.getColumnIndexOrThrow("PID_COLUMN"));
                    }
                    if (!nodeDefAcceptsCursor.isNull(nodeDefAcceptsCursor.getColumnIndexOrThrow("PID_AND_EDITOR_ID_COLUMN"))) {
                        PID_COLUMN = nodeDefAcceptsCursor.getString(nodeDefAcceptsCursor.getColumnIndexOrThrow("PID_AND_EDITOR_ID_COLUMN"));
                    }
                    if (!nodeDefAcceptsCursor.isNull(nodeDefAcceptsCursor.getColumnIndexOrThrow("PID_AND_NODE_DEF_NLS_COLUMN"))) {
                        PID_COLUMN = nodeDefAcceptsCursor.getString(nodeDefAcceptsCursor.getColumnIndexOrThrow("PID_AND_NODE_DEF_NLS_COLUMN"));
                    }

                    // The literal text "NULL" is treated the same as a missing name.
                    if ("NULL".equals(PID_COLUMN)) {
                        PID_COLUMN = null;
                    }
                    Long currentParamValue;
                    // A null value leaves nextRunTime null, which is what triggers range loading
                    // for this parameter later in this method.
                    if (!nodeDefAcceptsCursor.isNull(nodeDefAcceptsCursor.getColumnIndexOrThrow(
                            "value"))) {
                        currentParamValue = nodeDefAcceptsCursor.getLong
                                (nodeDefAcceptsCursor.getColumnIndexOrThrow(
                                "value"));
                    } else {
                        currentParamValue = null;
                    }
                    String saveStatus = nodeDefAcceptsCursor.getString(nodeDefAcceptsCursor.getColumnIndexOrThrow("uom"));

                    String formatted_value = nodeDefAcceptsCursor.getString(nodeDefAcceptsCursor.getColumnIndexOrThrow("formatted"));
                    String paramEditorId = nodeDefAcceptsCursor.getString(nodeDefAcceptsCursor.getColumnIndexOrThrow("p_editor"));

                    // The precision is kept in parentId and later becomes the EditorRange prec for
                    // parameters that already have a value.
                    Long precision = nodeDefAcceptsCursor.getLong(nodeDefAcceptsCursor.getColumnIndexOrThrow("precision"));

                    ProgramRecord currentParam = new ProgramRecord(nodeDefAcceptsId,pidColumnString);
                    String accepts_cmd_mapped = intentExtras.getString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_MAPPED_NAME_STRING");

                    currentParam.programName = PID_COLUMN;
                    currentParam.lastRunTime = formatted_value;
                    currentParam.nextRunTime = currentParamValue;
                    currentParam.status = saveStatus;
                    // lastFinishTime carries the editor id, which later becomes the editor range
                    // query argument.
                    currentParam.lastFinishTime = paramEditorId;
                    currentParam.parentId = precision;



                    // The record's position here becomes its loader id and its loading id.
                    paramItems.add(currentParam);

                    nodeDefAcceptsCursor.moveToNext();
                }
            }

            adapter.notifyDataSetChanged();

            // Parameters are handled in list order. Each one either starts a loader chain or gets
            // its range built right away.
            for (ProgramRecord paramItem : paramItems) {
                if (paramItem.nextRunTime == null) {
                    // without a value the range of the parameter's editor has to be loaded
                    Bundle args = new Bundle();

                    String editorIdString = paramItem.lastFinishTime;
                    args.putString("BUNDLE_KEY_EDITOR_ID_STRING", editorIdString);

                    // The position is used both as the loader id and as the loading id, which lets
                    // the callbacks map a loader straight back to its record.
                    String loaderIdToInit = String.valueOf(paramItems.indexOf(paramItem));

                    updateLoadingState(loaderIdToInit, true);
                    Log.v(tag, "Starting editorRangeLoader");
                    // Positions start at 0, so these ids can never clash with the main loader's
                    // -1.
                    LoaderManager.getInstance(EditorMultipleParamsActivityVersionTwo.this).initLoader(
                            paramItems.indexOf(paramItem),
                            args,
                            editorRangeCallbacks);
                } else {
                    // A parameter that already has a value needs no loaders. Its range comes from
                    // the stored uom and precision; for example, a parentId of 1 becomes the prec
                    // "1".
                    EditorRange paramRange = new EditorRange("none");
                    paramRange.setUom(paramItem.status);
                    paramRange.prec = String.valueOf(paramItem.parentId);
                    paramItem.type = paramRange;

                    Log.v(tag, "Param Name, Value, Prec: " + paramItem.programName + ", " + paramItem.nextRunTime + ", " + paramItem.parentId);
                }
            }

            // destroy the main loader
            LoaderManager.getInstance(EditorMultipleParamsActivityVersionTwo.this).destroyLoader(-1);
            // -1 is cleared only after all parameter ids have been added, so loadingIds never
            // empties in between and the progress bar stays up while range loaders run.
            updateLoadingState(String.valueOf(-1), false);
            listView.setEmptyView(emptyView);

            // The footer is inflated with no parent, which is why the lint warning is suppressed.
            @SuppressLint("InflateParams") View footerView =  View.inflate(this, R.layout.double_button_item_all_caps, null);
            Button footerCancelButton = footerView.findViewById(R.id.button_cancel);
            Button footerUpdateButton = footerView.findViewById(R.id.button_update);
            // Passing false makes the footer row not selectable, so only its buttons respond to
            // taps.
            listView.addFooterView(footerView, null, false);

            // Both listeners receive this activity, so they can reach paramItems and finish the
            // screen.
            footerCancelButton.setOnClickListener(new CancelClickListener(EditorMultipleParamsActivityVersionTwo.this));
            footerUpdateButton.setOnClickListener(new SendClickListener(EditorMultipleParamsActivityVersionTwo.this));
        } else {
            throw new IllegalArgumentException("Could not match URI");
        }
    }

    /**
     * Request codes 2 and 3 carry picker results; any other code throws. Both read the position
     * from the returned extras and update the record at that index, and then the adapter redraws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {
            case 2:
                // a uom was picked for the parameter at the returned position

                switch (resultCode) {
                    case RESULT_OK: {
                        // On RESULT_OK the returned intent must carry extras, since they are read
                        // without a check.
                        Bundle bundle = data.getExtras();
                        int position = bundle.getInt("BUNDLE_KEY_POSITION_INT");
                        ProgramRecord paramSave = paramItems.get(position);
                        String returnedUom = bundle.getString("BUNDLE_KEY_UOM_STRING");
                        String returnedSuffix = bundle.getString("BUNDLE_KEY_UOM_SUFFIX_STRING");

                        Log.v(tag, "Returned uom is: " + returnedUom);
                        Log.v(tag, "Returned suffix is: " + returnedSuffix);

                        // The uom is stored both as the record's status and on its EditorRange,
                        // matching how the loaders set them.
                        paramSave.status = returnedUom;

                        EditorRange paramRange = paramSave.type;
                        // This needs type to be set already, which the loaders do for every record
                        // once its chain has finished.
                        paramRange.setUom(returnedUom);
                        paramRange.uomValue.suffix = returnedSuffix;

                        adapter.notifyDataSetChanged();
                        break;
                    }

                    case RESULT_CANCELED:
                        Log.v(tag, "onActivityResult case RESULT_CANCELED");
                        break;
                    default:
                        Log.v(tag, "onActivityResult case not matched");
                        break;
                }
                break;


            case 3:
                // a value was picked for the parameter at the returned position

                switch (resultCode) {
                    case RESULT_OK: {
                        Bundle bundle = data.getExtras();
                        int position = bundle.getInt("BUNDLE_KEY_POSITION_INT");
                        ProgramRecord paramSave = paramItems.get(position);

                        long returnedValue = bundle.getLong("BUNDLE_KEY_NODE_VALUE_LONG");
                        String mFormattedValue = bundle.getString("BUNDLE_FORMATTED_VALUE_STRING");
                        String mPrec = bundle.getString("BUNDLE_KEY_PREC_STRING");
                        Log.v(tag, "Returned value is: " + returnedValue);

                        // The picked number goes into nextRunTime and its formatted text into
                        // lastRunTime, the same pair the loaders fill.
                        paramSave.nextRunTime = returnedValue;
                        paramSave.lastRunTime = mFormattedValue;
                        // The picker can return a different precision, so prec is replaced along
                        // with the value.
                        paramSave.type.prec = mPrec;

                        adapter.notifyDataSetChanged();
                        break;
                    }

                    case RESULT_CANCELED:
                        Log.v(tag, "onActivityResult case RESULT_CANCELED");
                        break;
                    default:
                        Log.v(tag, "onActivityResult case not matched");
                        break;
                }
                break;
            default:
                throw new IllegalArgumentException("Could not match request code");

        }
        // super runs after the local handling. An unknown request code throws above and never
        // reaches it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
