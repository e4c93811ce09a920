/*
 * Lets the user pick a value for an editor parameter, either from a list or by typing a number,
 * driven by a chain of cursor loads. onCreate starts loader 1, whose single editor-range row fills
 * the unit fields and mUom. That result starts loader 2 when the row has an nls key, and loader 5
 * otherwise. Loader 5 starts loader 3, filtered by the subset, when the unit has actions; when it
 * has none, or loader 3 returns no rows, a list is built from the subset string or from min and
 * max. Lists longer than 150 values switch to showNumericInput instead, and onCreateLoader shows
 * the progress bar that the display paths hide again.
 */
package com.telrenix.udmobile.activities.old;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.editor.pickers.ActionCursorAdapter;
import app.editor.pickers.NameValueArrayAdapter;
import app.editor.pickers.NameValueCursorAdapter;
import app.editor.pickers.PickerCancelClickListener;
import app.editor.pickers.ValueConfirmClickListener;
import app.editor.pickers.ValuePickerItemClick;
import app.editor.range.EditorRange;
import app.model.DatabaseContract;
import app.util.KeyValue;

import androidx.appcompat.app.AppCompatActivity;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class EditorMultiplePicketActivity extends AppCompatActivity 
	implements androidx.loader.app.LoaderManager.LoaderCallbacks{
	
	/**
	 * Tag used for every verbose log line in this activity.
	 */
	public String LOG_TAG = EditorMultiplePicketActivity.class.getSimpleName();
	
	/**
	 * Intent extras read in onCreate; they supply the node value, the title and the editor, hub,
	 * family and instance ids used in the queries.
	 */
	public Bundle mExtras;
	
	public ListView mListView;
	public ProgressBar mProgressBar;
	public TextView mEmptySubtitleText;
	public View mEmptyListView;
	public RelativeLayout mNumericInputLayout;
	public EditText mSetPointEdit;
	public Button mCancelButton;
	public Button mUpdateButton;
	public TextView mTopOfNumberText;
	
	/**
	 * Adapter used when the name-mapped cursor from loader 2 is shown as it is.
	 */
	public NameValueCursorAdapter mValuesAdapter;
	/**
	 * Adapter used when loader 3 returns unit actions.
	 */
	public ActionCursorAdapter mUomActionsAdapter;
	/**
	 * Adapter over a generated list from createRangeList, createSubsetList or
	 * buildRangeFromCursor.
	 */
	public NameValueArrayAdapter mRangeAdapter;
	
	/**
	 * Strings copied from the loader 1 row; each stays null until that row arrives, or when its
	 * column is NULL.
	 */
	public String mSubset = null;
	public String mUomId = null;
	public String mMin = null;
	public String mMax = null;
	public String mStep = null;
	public String mPrec = null;
	public String mSuffix = null;
	
	/**
	 * Built only when the loader 1 row has a non-NULL uom column, so it is non-null whenever mPrec
	 * has been set.
	 */
	public EditorRange mUom = null;
	
	
	/**
	 * Shows the list and, when the node has a non-zero current value, selects the first entry
	 * whose key equals it. Positions are counted from 0 here.
	 */
	public final void showRangeList(ArrayList<KeyValue> rangeArray){
		Log.v(LOG_TAG, new StringBuilder("ArrayList.size is: ").append(rangeArray.size()).toString());
		mRangeAdapter = new NameValueArrayAdapter(getApplicationContext(), rangeArray);
		mListView.setAdapter(mRangeAdapter);
		mProgressBar.setVisibility(View.GONE);
		mListView.setEmptyView(mEmptyListView);
		
		//Scroll to the list item that has value
		Long nodeValue = mExtras.getLong("BUNDLE_KEY_NODE_VALUE_LONG");
		if(nodeValue != null 
				&& nodeValue != 0){
			// The index follows the list order, which is also the adapter position because the
			// adapter wraps this same list; keys are plain number strings, so a node value of 5
			// matches key "5".
			int index=0;
			for(KeyValue range : rangeArray){
				if(range.key.equals(String.valueOf(nodeValue))){
					Log.v(LOG_TAG, "Found value: " + nodeValue);
					mListView.setSelection(index);
					return;
				}
				index++;
			}
		}
	}//end: showRangeList
	
	/**
	 * Builds one KeyValue per integer from min to max inclusive, with the bare number as key and
	 * the number plus mSuffix as label; for example min "1", max "3" and suffix "%" give 1/1%,
	 * 2/2%, 3/3%. If either string fails to parse, null included, the error is logged and an empty
	 * list is returned, and a min above the max also gives an empty list. No size limit is applied
	 * here.
	 */
	public final ArrayList createRangeList(String min, String max){
		Log.v(LOG_TAG, "createRangeList Started");
		
		ArrayList rangeArray = new ArrayList<KeyValue>();
		try{
			long lMin = Long.parseLong(min);
			long lMax = Long.parseLong(max);
			for(long value=lMin; value < lMax+1; value+=1 ){
				rangeArray.add(new KeyValue(String.valueOf(value), String.valueOf(value) + (mSuffix != null ? mSuffix : "")));
			}
		} catch (NumberFormatException e) {
			Log.v(LOG_TAG, "Could not parse int: " + e.getMessage());
		}
		return rangeArray;
	}	//end: createRangeList
	
	/**
	 * Turns a comma-separated subset such as "1,3-5" into key/label pairs 1, 3, 4, 5 in the order
	 * written, keeping duplicates. Each token is parsed as a single number first; only when that
	 * fails is it read as a range. Returns null as soon as the list passes 150 entries, after
	 * showNumericInput has already switched the screen, so callers treat null as "numeric input
	 * shown" and must not build a list.
	 */
	public final ArrayList<KeyValue> createSubsetList(String subset){
		Log.v(LOG_TAG, "createSubsetList started");
		ArrayList<KeyValue> subsetArray = new ArrayList();
		String[] array = subset.trim().split(",");
		
		Log.v(LOG_TAG, new StringBuilder("subSetListSize: ").append(array.length).toString());
		
		for(String keyValue : array){
			String keyValue2 = keyValue.trim();
			try{
				// The key is the parsed number while the label keeps the text as written, so "007"
				// with suffix "%" becomes key "7" and label "007%".
				long lKey = Long.parseLong(keyValue2);
				subsetArray.add(new KeyValue(String.valueOf(lKey), keyValue2+(mSuffix != null ? mSuffix : "")));
				
				//if the array exceeds 150 values, fall back to the numeric input
				if (subsetArray.size() > 150 ){
					Log.v(LOG_TAG,  "DIFF FROM MAX TO MIN IS TOO LARGE");
					// The check runs after each add, so the 151st value triggers it.
					showNumericInput();
					return null;
				}		
			} catch (NumberFormatException e1){ 
				Log.v(LOG_TAG, "This is a range and not a single number: " + keyValue2);
				if(keyValue2.startsWith("-")){
					Log.v(LOG_TAG, "First char is negative");
					// The leading minus is stripped before splitting so it is not taken as the
					// separator; "-5-5" becomes "5-5", splits to "5" and "5", and the minus is put
					// back to give -5 through 5.
					String[] rangeArray = keyValue2.replaceFirst("-","").split("-", 2);
					String negMin = "-" + rangeArray[0];
					
					try{
						long lMin = Long.parseLong(negMin);
						long lMax = Long.parseLong(rangeArray[1]);
						for(long value=lMin; value < lMax+1; value+=1 ){
							subsetArray.add(new KeyValue(String.valueOf(value), String.valueOf(value)+(mSuffix != null ? mSuffix : "")));
							//if the array exceeds 150 values, fall back to the numeric input
							if (subsetArray.size() > 150 ){
								Log.v(LOG_TAG,  "DIFF FROM MAX TO MIN IS TOO LARGE");
								showNumericInput();
								return null;
							}
						}
					} catch (NumberFormatException e2) {
						// A token whose bounds fail to parse is skipped entirely, because parsing
						// happens before any value is added.
						Log.v(LOG_TAG, "Could not parse int: " + e2.getMessage());
					}
				} else {
					Log.v(LOG_TAG, "First char is NOT negative");
					// The limit of 2 keeps any later dashes in the second part, so "3-5-7" splits
					// to "3" and "5-7", fails to parse and is skipped.
					String[] rangeArray = keyValue2.split("-", 2);
					
					try{
						long lMin = Long.parseLong(rangeArray[0]);
						long lMax = Long.parseLong(rangeArray[1]);
						for(long value=lMin; value < lMax+1; value+=1 ){
							subsetArray.add(new KeyValue(String.valueOf(value), String.valueOf(value)+(mSuffix != null ? mSuffix : "")));
							//if the array exceeds 150 values, fall back to the numeric input
							if (subsetArray.size() > 150 ){
								Log.v(LOG_TAG,  "DIFF FROM MAX TO MIN IS TOO LARGE");
								showNumericInput();
								return null;
							}
						}
					} catch (NumberFormatException e2) {
						Log.v(LOG_TAG, "Could not parse int: " + e2.getMessage());
					}
				}
			} //end: catch of NumberFormatException (dealing with a range) 
		}//end: for loop
		Log.v(LOG_TAG, new StringBuilder("Returning ArrayList size ").append(subsetArray.size()).toString());
		return subsetArray;
	}//end: createSubsetList
	
	/**
	 * Generates min..max with createRangeList, then for each cursor row rebuilds the list so that
	 * entries whose key matches the row's value column, compared with String.matches, take the
	 * row's name column as label without the suffix. Size and order stay the same; for example min
	 * 0, max 2 and one row value "1" name "Low" give 0, Low, 2. An empty cursor returns an empty
	 * list without generating the range.
	 */
	public final ArrayList<KeyValue> buildRangeFromCursor(String minValue, String maxValue, Cursor namesMappedCursor){
		ArrayList<String> finalArray = new ArrayList<String>();
		ArrayList<KeyValue> rangeArray = new ArrayList<KeyValue>();
		if(namesMappedCursor.moveToFirst()){
			 rangeArray = createRangeList(minValue, maxValue);
			ArrayList<KeyValue> tempArray = new ArrayList<KeyValue>();
			while (!namesMappedCursor.isAfterLast()){
				//for each key... loop through rangeArray and if they match,
				//replace value to name
				String value = namesMappedCursor.getString(namesMappedCursor.getColumnIndexOrThrow("value"));
				for(KeyValue alias : rangeArray ){
					if(alias.key.matches(value)){
						String name = namesMappedCursor.getString(namesMappedCursor.getColumnIndexOrThrow("name"));
						tempArray.add(new KeyValue(alias.key, name));
					} else {
						tempArray.add(alias);
					}
				}
				// The rebuilt list replaces the old one so the next row sees earlier replacements,
				// and a fresh buffer is started for it.
				rangeArray = tempArray;
				tempArray = new ArrayList<KeyValue>();
				//move cursor to next position
				namesMappedCursor.moveToNext();
			}
			
			for(String value2 : finalArray){
				Log.v(LOG_TAG, "New Range Array itme: " + value2);
			}
		} else {
			Log.v(LOG_TAG, "Cursor is empty");
		}
		return rangeArray;
	}//end: buildRangeFromCursor
	
	
	/**
	 * Shows the numeric entry layout seeded with the node's current value, which reads as 0 when
	 * the extra is absent. It also hides the empty view and progress bar.
	 */
	public final void showNumericInput(){
		//hide the empty view and show numerical input layout
		mNumericInputLayout.setVisibility(View.VISIBLE);
		mEmptyListView.setVisibility(View.GONE);
		String nodeDisplayValue = String.valueOf(mExtras.getLong("BUNDLE_KEY_NODE_VALUE_LONG"));
		
		//set top of number text to the UOM suffix
		mTopOfNumberText.setText(mSuffix);

		//set the edit text to the nodes current value
		if(mPrec != null && !mPrec.equals("0")){
			// A precision other than "0" means the stored long is scaled by mUom before display;
			// mUom is set whenever mPrec is, since both are assigned only in the loader 1 branch
			// that builds mUom.
			Double dValue = mUom.scaleValue(nodeDisplayValue);
			nodeDisplayValue = String.valueOf(dValue);
			mSetPointEdit.setText(nodeDisplayValue);
		} else {
			mSetPointEdit.setText(nodeDisplayValue);
		}
		
		mProgressBar.setVisibility(View.GONE);
		mEmptyListView.setVisibility(View.GONE);
	}//end: showNumericInput
	

	/**
	 * Dispatches on loader id to continue the chain, 1 then 2 or 5, and 5 then possibly 3; any
	 * other id throws.
	 */
	@Override
	public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
		Cursor cursor = (Cursor)data;
		Bundle bundle = null;
		switch(loader.getId()){
		// Unit actions exist, so they are queried again through loader 3, narrowed to the subset
		// numbers when a subset is present.
		case 5:
			Log.v(LOG_TAG, new StringBuilder("LOADER_UOM_ACTIONS phase one cursor size is: ").append(cursor.getCount()).toString());
			Log.v(LOG_TAG, new StringBuilder("LOADER_UOM_ACTIONS phase one mSubset is: ").append(mSubset).toString());
			
			if(cursor.getCount() > 0){
				//query the actions table for the subset
				bundle = new Bundle();
				bundle.putString("uomID", mUomId);
				Log.v(LOG_TAG, new StringBuilder("uomID is: ").append(mUomId).toString());
				// A subset too large for the list has already switched to the numeric input.
				if(mSubset == null || mSubset.isEmpty() || createSubsetList(mSubset) != null)
					androidx.loader.app.LoaderManager.getInstance(this).initLoader(3, bundle, this);
			} else { //attempt to create ranges
				// No actions: a subset takes priority over min/max; a null result means numeric
				// input is already shown.
				if(mSubset != null && !mSubset.isEmpty()){
					ArrayList<KeyValue> subsetArray = createSubsetList(mSubset); //TODO we might end up with an array of 0 
					if(subsetArray != null){
						showRangeList(subsetArray);
					}
				} else if(mMin != null && !mMin.isEmpty()){
					try{
		    			// Ranges wider than 150 steps go straight to numeric input; a
		    			// NumberFormatException from the step count or bounds is only logged.
		    			if(mUom.countSteps() > 150 ){
		    				Log.v(LOG_TAG,  "DIFF FROM MAX TO MIN IS TOO LARGE");
		    				showNumericInput(); 
		    			} else {
		    				ArrayList<KeyValue> rangeArray = createRangeList(mMin, mMax);
		    				showRangeList(rangeArray);
		    			}
		    		} catch (NumberFormatException e) {
		    			Log.v(LOG_TAG, "Could not parse int: " + e.getMessage());
		    		}
				} else {
					Log.v(LOG_TAG, "******COULD NOT MATCH RANGE TYPE**************");
				}
			}
			break;
		// Shows the matching actions, or falls back to the subset list when none match.
		case 3:
			Log.v(LOG_TAG, new StringBuilder("LOADER_UOM_ACTIONS cursor size is: ").append(cursor.getCount()).toString());
			Log.v(LOG_TAG, new StringBuilder("LOADER_UOM_ACTIONS mSubset is: ").append(mSubset).toString());
			
			if(cursor.getCount() > 0){
				mUomActionsAdapter = new ActionCursorAdapter(this.getApplicationContext(), cursor);
				mListView.setAdapter(mUomActionsAdapter);
				mProgressBar.setVisibility(View.GONE);
				mListView.setEmptyView(mEmptyListView);
			} else { //attempt to create ranges
				// The subset list is non-null here because loader 3 is started only after the same
				// subset string produced a list.
				if(mSubset != null && !mSubset.isEmpty()){
					ArrayList<KeyValue> subsetArray = createSubsetList(mSubset); //TODO we might end up with an array of 0 
					showRangeList(subsetArray);
				} else {
					Log.v(LOG_TAG, "******COULD NOT MATCH RANGE TYPE**************");
				}
			}
			break;
		case 2:
			Log.v(LOG_TAG, new StringBuilder("Name Mapped ValuesCursor.size: ").append(cursor.getCount()).toString());

			// Without both bounds the name-mapped rows are the whole value set and are shown
			// directly.
			if(mMin == null || mMax == null){
				Log.v(LOG_TAG, "THIS IS A SUBSET");
				mValuesAdapter = new NameValueCursorAdapter(this.getApplicationContext(), cursor);
				mListView.setAdapter(mValuesAdapter);
				mProgressBar.setVisibility(View.GONE);
				mListView.setEmptyView(mEmptyListView);
			} else {
				//If the difference between min and max  is equal to Count, display the values are the name
				int count = cursor.getCount();
				try{
					long lMin = Long.parseLong(mMin);
					long lMax = Long.parseLong(mMax);
					// When the inclusive range size equals the row count, e.g. min "0", max "10" and 11 rows, the
					// cursor rows are shown directly. Otherwise the names are merged into the
					// generated range.
					if((lMax - lMin + 1) == count){
						Log.v(LOG_TAG,  "DIFF EQUALS COUNT");
						mValuesAdapter = new NameValueCursorAdapter(this.getApplicationContext(), cursor);
						mListView.setAdapter(mValuesAdapter);
						mProgressBar.setVisibility(View.GONE);
						mListView.setEmptyView(mEmptyListView);
					} else { //replace the range values with their mapped names
						Log.v(LOG_TAG,  "DIFF DOES NOT EQUALS COUNT");
						ArrayList<KeyValue> finalArray = buildRangeFromCursor(mMin, mMax, cursor);
						Log.v(LOG_TAG, "rangeArray size is: " + finalArray.size());
						showRangeList(finalArray);
					}
				} catch (NumberFormatException e) {
					Log.v(LOG_TAG, "Could not parse int: " + e.getMessage());
				}
			}
			break;
		// Reads the single editor-range row: more than one row throws, and none leaves only the
		// empty view.
		case 1:
			Log.v(LOG_TAG, new StringBuilder("Editor Range Cursor.size: ").append(cursor.getCount()).toString());
			if(cursor.getCount() > 1)
				throw new IllegalArgumentException("There should only be one row in cursor");
			
			if(cursor.getCount() == 0){
				Log.v(LOG_TAG, "This cursor is empty ??");
				mListView.setEmptyView(mEmptyListView);
			} 

			else {	
				String nlsKey = null;
				// Copies each non-NULL column into both the matching field and mUom so later steps
				// can read either.
				cursor.moveToFirst();
				
				//load the Custom uomObject
				if(!cursor.isNull(cursor.getColumnIndexOrThrow("uom"))){
					String uom = cursor.getString(cursor.getColumnIndexOrThrow("uom"));
					// The editor range is created with "none" and then given the row's uom string.
					mUom = new EditorRange("none");
					mUom.setUom(uom);
				}
				
				// A row without a uom column leaves mUom null, and the chain stops with an
				// explanatory subtitle.
				if(mUom == null){
					Log.v(LOG_TAG, "This cursor is empty, it may be an encoded Editor");
					mListView.setEmptyView(mEmptyListView);
					mEmptySubtitleText.setText("Could not match uom for editor. Please notify developer");
				} else {
					if(!cursor.isNull(cursor.getColumnIndexOrThrow("nls"))){
						nlsKey = cursor.getString(cursor.getColumnIndexOrThrow("nls"));
						mUom.nls = nlsKey;
					}
					if(!cursor.isNull(cursor.getColumnIndexOrThrow("subset"))){
						mSubset = cursor.getString(cursor.getColumnIndexOrThrow("subset"));
						mUom.subset = mSubset;
					}
					if(!cursor.isNull(cursor.getColumnIndexOrThrow("step"))){
						mStep = cursor.getString(cursor.getColumnIndexOrThrow("step"));
						mUom.step = mStep;
					}
					if(!cursor.isNull(cursor.getColumnIndexOrThrow("min"))){
						mMin = cursor.getString(cursor.getColumnIndexOrThrow("min"));
						mUom.min = mMin;
					}
					if(!cursor.isNull(cursor.getColumnIndexOrThrow("max"))){
						mMax = cursor.getString(cursor.getColumnIndexOrThrow("max"));
						mUom.max = mMax;
					}
					if(!cursor.isNull(cursor.getColumnIndexOrThrow("prec"))){
						mPrec = cursor.getString(cursor.getColumnIndexOrThrow("prec"));
						mUom.prec = mPrec;
					}
					if(!cursor.isNull(cursor.getColumnIndexOrThrow("suffix"))){
						mSuffix = cursor.getString(cursor.getColumnIndexOrThrow("suffix"));
						mUom.uomValue.suffix = mSuffix;
					}
					
					// Read without a NULL check; it keys the actions queries of loaders 5 and 3.
					mUomId = cursor.getString(cursor.getColumnIndexOrThrow("CUSTOM_UOM_ID"));
					
					// A non-empty nls key selects loader 2 for names; otherwise loader 5 checks
					// for unit actions.
					if(nlsKey != null && !nlsKey.isEmpty()){
						Log.v(LOG_TAG, "there IS an NLS");
						bundle = new Bundle();
						bundle.putString("rangeNls", nlsKey);
						androidx.loader.app.LoaderManager.getInstance(this).initLoader(2, bundle, this);
					} else {
						Log.v(LOG_TAG, "there is NO NLS");
						bundle = new Bundle();
						bundle.putString("uomID", mUomId);
						Log.v(LOG_TAG, new StringBuilder("uomID is: ").append(mUomId).toString());
						androidx.loader.app.LoaderManager.getInstance(this).initLoader(5, bundle, this);
					}
				}
			}
			break;
		default:
			throw new IllegalArgumentException("Could not match loader id");
		}
	}//end: e

	@Override
	public void onLoaderReset(androidx.loader.content.Loader loader) {
		
	}


	/**
	 * Binds the shared dialog layout, shows the progress bar and wires the list, update and cancel
	 * handlers before starting the loader chain.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//setup layout
        setContentView(R.layout.shared_dialog_list_view);
        mProgressBar = (ProgressBar)findViewById(R.id.progress_bar_center_view);
        mProgressBar.setVisibility(View.VISIBLE);
        //get the extras
        mExtras =  getIntent().getExtras();
        mListView = (ListView)findViewById(R.id.list_view);
        TextView topText = (TextView)findViewById(R.id.empty_title_text);
        mEmptySubtitleText = (TextView)findViewById(R.id.empty_subtitle_text);
        mNumericInputLayout = (RelativeLayout)findViewById(R.id.numerical_input_layout);
        mSetPointEdit = (EditText)findViewById(R.id.edit_text_set_point);
        mCancelButton = (Button)findViewById(R.id.button_cancel);
        mUpdateButton = (Button)findViewById(R.id.button_update);
        mTopOfNumberText = (TextView)findViewById(R.id.text_view_top_of_number);
        mEmptySubtitleText.setText("Could not match Editor.\n PLEASE NOTIFY DEVELOPER");
        mEmptyListView = (View)findViewById(R.id.empty_list_view);
        // The empty view stays hidden until a loader result attaches it with setEmptyView.
        mEmptyListView.setVisibility(View.GONE);
        
        //set the title
        this.setTitle(mExtras.getString("BUNDLE_KEY_PARAM_NAME_STRING"));
        
	    mListView.setOnItemClickListener(new ValuePickerItemClick(this));
	    mUpdateButton.setOnClickListener(new ValueConfirmClickListener(this));
        mCancelButton.setOnClickListener(new PickerCancelClickListener(this));
        
        // Starts the chain with a null bundle, which is fine because only the loader 1 branch of
        // onCreateLoader ignores its bundle.
        androidx.loader.app.LoaderManager.getInstance(this).initLoader(1, null, this);
	}//end: onCreate

	/**
	 * Builds the query for each loader id; loaders 5, 3 and 2 read their key from the bundle
	 * passed by onLoadFinished, so they must not be started without one.
	 */
	@Override
	public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		mProgressBar.setVisibility(View.VISIBLE);
		String selection = null;
		String[] selectionArgs = null;
		String uomString = mExtras.getString("BUNDLE_KEY_UOM_STRING");
		switch(id){
		case 1:
			Log.v(LOG_TAG, "LOADER_EDITOR_RANGE started");
			// A uom string in the extras adds it as a fifth filter; otherwise the first four
			// filters alone must select one row.
			if(uomString != null && !uomString.isEmpty()){
				selection = "editors.editor_id = ? AND editors.hub_id =? AND family_enum_id =? AND instance = ? AND uom = ? ";
				 selectionArgs = new String[]{
							mExtras.getString("BUNDLE_KEY_EDITOR_ID_STRING"),
					 		String.valueOf(mExtras.getLong("BUNDLE_KEY_HUB_ID_LONG")),
					 		String.valueOf(mExtras.getLong("BUNDLE_KEY_FAMILY_LONG")),
					 		String.valueOf(mExtras.getLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG")),
			    			uomString,
			    }; 
			} else {
				selection = "editors.editor_id = ? AND editors.hub_id =? AND family_enum_id =? AND instance = ? ";
				 selectionArgs = new String[]{
							mExtras.getString("BUNDLE_KEY_EDITOR_ID_STRING"),
					 		String.valueOf(mExtras.getLong("BUNDLE_KEY_HUB_ID_LONG")),
					 		String.valueOf(mExtras.getLong("BUNDLE_KEY_FAMILY_LONG")),
					 		String.valueOf(mExtras.getLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG")),
			    }; 
			}

	        Log.v(LOG_TAG, "SelectionArgs are: ");
	        for(int i=0; i < selectionArgs.length; i++){
	        	String arg = selectionArgs[i];
	        	Log.v(LOG_TAG, "selection arg is: " + arg);
	        }
	        
			return new androidx.loader.content.CursorLoader(
					this, 
					DatabaseContract.EDITOR_RANGE_URI, 
					null, 
					selection, 
					selectionArgs, 
					null);
		// Only checks whether the unit has any actions; onLoadFinished uses the row count.
		case 5:
			String[] projection2 = {
					"uom_actions._id",
	    			"uom_actions.action_number",
	    			"uom_actions.action_label",
	    			};
			
			String selection2 = "uom_actions.uom_id =? ";
			
			selectionArgs = new String[]{
					 bundle.getString("uomID"),
			}; 
			
			return new androidx.loader.content.CursorLoader(
					this, 
					app.isy.database.DatabaseContract.UomActionColumns.contentUri, 
					projection2, 
					selection2, 
					selectionArgs, 
					null);
		// The subset is parsed again from mSubset; a null result returns no loader, since numeric
		// input has already replaced the list.
		case 3:
			//convert the subset string into an array of key, values
			ArrayList<KeyValue> subsetArray = null;
			String whereClause = null;
			selectionArgs = null;
			String selection3 = null;
			if(mSubset != null && !mSubset.isEmpty()){
				subsetArray = createSubsetList(mSubset); 
				if(subsetArray == null)
					return null;
			} 
				String[] projection3 = {
						"uom_actions._id",
						"uom_actions.action_number",
						"uom_actions.action_label",
				};
				
				// Without subset numbers every action of the unit is queried.
				if(subsetArray == null || subsetArray.size() == 0){
					whereClause = "uom_actions.uom_id =? ";
					
					selectionArgs = new String[]{
							 bundle.getString("uomID"),
					};
					 
					 selection3 = whereClause;
					 
				} else {
					// One placeholder per subset key, ORed together; "1,3" yields uom_id =? AND (
					// action_number = ? OR action_number = ? ) with arguments uomID, "1", "3".
					int i=0;
					whereClause = "uom_actions.uom_id =? AND ( ";
					
					for(KeyValue keyValue : subsetArray){
						if(i != 0){
							whereClause = whereClause + " OR ";
						}
						whereClause = whereClause 
								+ "uom_actions.action_number = ? ";
						i++;
					}
					 
					whereClause = whereClause + ") ";
					 ArrayList<String> args = new ArrayList<String>();
					 args.add(bundle.getString("uomID"));
					 for(KeyValue keyValue : subsetArray){
						 Log.v(LOG_TAG, new StringBuilder("Adding selection Arg: ").append(keyValue.key).toString());
						 args.add(keyValue.key);
					 }
					 selectionArgs = args.toArray(new String[args.size()]);
					 selection3 = whereClause;
				}
				
				return new androidx.loader.content.CursorLoader(
						this, 
						app.isy.database.DatabaseContract.UomActionColumns.contentUri, 
						projection3, 
						selection3, 
						selectionArgs, 
						null);
		// Names are looked up with fixed country and language codes together with the node's hub,
		// family and instance.
		case 2:
			selectionArgs = null;
	        selectionArgs = new String[]{
					"US",
					"EN",
					String.valueOf(mExtras.getLong("BUNDLE_KEY_HUB_ID_LONG")),
					String.valueOf(mExtras.getLong("BUNDLE_KEY_FAMILY_LONG")),
					String.valueOf(mExtras.getLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG")),
	    			bundle.getString("rangeNls"),
	    }; 
			String selection4 = "nls.country_code =? AND nls.language_code =? AND nls.hub_id =? AND nls.family_enum_id =? AND nls.instance =? AND nls_name_mapped_values.range_nls =? ";
	    	
			return new androidx.loader.content.CursorLoader(
					this, 
					DatabaseContract.NLS_NAME_MAPPED_URI, 
					null,
					selection4, 
					selectionArgs, 
					null);
		// An unknown id returns null instead of throwing.
		default:
			Log.v(LOG_TAG, "Could not match loader ID");
			return null;
		}
	} //end: onCreateLoader
	
}//end: EditorMultiplePicketActivity
