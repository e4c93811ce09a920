/*
 * Shows the editor-range rows for one editor, hub, family and instance so the user can choose a
 * unit of measure. onCreate builds a SuffixCursorAdapter with no cursor and starts loader 1, whose
 * cursor onLoadFinished swaps in. Item clicks are handled by UomPickItemClick. The progress bar
 * follows the selectedValues list: onCreate adds key "1" before the load starts and onLoadFinished
 * removes it, which hides the bar.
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

import app.editor.pickers.SuffixCursorAdapter;
import app.editor.pickers.UomPickItemClick;
import app.model.DatabaseContract;

import androidx.appcompat.app.AppCompatActivity;

import com.telrenix.udmobile.R;

import java.util.ArrayList;
import java.util.Collections;

public class PickUomActivity extends AppCompatActivity 
	implements androidx.loader.app.LoaderManager.LoaderCallbacks{

	public String TAG = PickUomActivity.class.getSimpleName();
	
    public Bundle extras;
    
    public ListView listView;
    public ProgressBar progressBar;
    
    /*Displayed when the list is empty */
    public View emptyListView;
    public TextView emptySubtitleText;
    
    public SuffixCursorAdapter uomAdapter;
    /**
     * The last cursor from loader 1, stored alongside the adapter's copy.
     */
    public Cursor uomCursor;
    
    /** Keys of pending requests; the progress bar is shown while it is not empty */
    public ArrayList<String> selectedValues;
    
    /**
     * Adds the key when add is true, otherwise removes every copy of it, then shows the progress
     * bar only while the list is non-empty; the list is created on first use.
     */
    public final void updateSelection(String key, boolean add){
        if(selectedValues == null)
            selectedValues = new ArrayList<String>();
     
        if(add)
            selectedValues.add(key);
        else
            selectedValues.removeAll(Collections.singleton(key));

        
        /*Change the progress bar back to invisible if there is nothing selected */
        if(selectedValues.size() < 1){
            progressBar.setVisibility(View.GONE);
        } else { 
            progressBar.setVisibility(View.VISIBLE);
        }
    } //end: updateSelection
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//setup layout
        setContentView(R.layout.shared_dialog_list_view);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar_center_view);
        progressBar.setVisibility(View.VISIBLE);
        //get the extras
        extras =  getIntent().getExtras();
        listView = (ListView)findViewById(R.id.list_view);
        TextView topText = (TextView)findViewById(R.id.empty_title_text);
        emptySubtitleText = (TextView)findViewById(R.id.empty_subtitle_text);
        RelativeLayout numericInputLayout = (RelativeLayout)findViewById(R.id.numerical_input_layout);
        EditText setPointEdit = (EditText)findViewById(R.id.edit_text_set_point);
        Button cancelButton = (Button)findViewById(R.id.button_cancel);
        Button updateButton = (Button)findViewById(R.id.button_update);
        TextView topOfNumberText = (TextView)findViewById(R.id.text_view_top_of_number);
        emptySubtitleText.setText("Could not match Editor.\n PLEASE NOTIFY DEVELOPER");
        emptyListView = (View)findViewById(R.id.empty_list_view);
        emptyListView.setVisibility(View.GONE);
        
        //set the title
        this.setTitle(R.string.select_measurement);
        // The adapter starts with no cursor and is filled when loader 1 finishes.
        uomAdapter = new SuffixCursorAdapter(this, null, DatabaseContract.EDITOR_RANGE_URI);
        listView.setAdapter(uomAdapter);

	    listView.setOnItemClickListener(new UomPickItemClick(this));
	    // Marks loader 1 as pending so the bar stays visible until its result arrives.
	    updateSelection(String.valueOf(1), true);
        androidx.loader.app.LoaderManager.getInstance(this).initLoader(1, null, this);
	}

	/**
	 * Only loader 1 exists, querying editor ranges by editor, hub, family and instance; any other
	 * id throws.
	 */
	@Override
	public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String selection = null;
		String[] selectionArgs = null;
		switch(id){
		case 1:
			Log.v(TAG, "LOADER_EDITOR_RANGE started");
			selectionArgs = new String[]{
					extras.getString("BUNDLE_KEY_EDITOR_ID_STRING"),
					String.valueOf(extras.getLong("BUNDLE_KEY_HUB_ID_LONG")),
					String.valueOf(extras.getLong("BUNDLE_KEY_FAMILY_LONG")),
					String.valueOf(extras.getLong("BUNDLE_KEY_FAMILY_INSTANCE_LONG")),
            }; 
			selection = "editors.editor_id = ? AND editors.hub_id =? AND family_enum_id =? AND instance = ? ";
	        
	        Log.v(TAG, "SelectionArgs are: ");
	        for(int i=0; i < selectionArgs.length; i++){
	        	String arg = selectionArgs[i];
	        	Log.v(TAG, "selection arg is: " + arg);
	        }
			return new androidx.loader.content.CursorLoader(
					this, 
					DatabaseContract.EDITOR_RANGE_URI, 
					null, 
					selection, 
					selectionArgs, 
					null);
		default:
			Log.v(TAG, "Could not match loader ID");
			throw new IllegalArgumentException("Could not match loader ID");
		}
	}

	@Override
	public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
		Cursor cursor = (Cursor)data;
		switch(loader.getId()){
		case 1:
			Log.v(TAG, new StringBuilder("Editor Range Cursor.size: ").append(cursor.getCount()).toString());
			// The new cursor replaces the adapter's old one, and an empty result falls back to the
			// empty view set next.
			uomAdapter.swapCursor(cursor);
			uomCursor = cursor;
			listView.setEmptyView(emptyListView);
			// Clears the pending key added in onCreate, which hides the progress bar.
			updateSelection(String.valueOf(1), false);
			break;
		default:
			throw new IllegalArgumentException("Could not match loader id");
		}
	}

	@Override
	public void onLoaderReset(androidx.loader.content.Loader loader) {
		
	}

}
