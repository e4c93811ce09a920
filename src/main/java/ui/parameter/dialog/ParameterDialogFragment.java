/*
 * Full-screen dialog for creating or editing one key/value parameter and handing the outcome to
 * its parent fragment. Arguments from newInstance are unpacked in onCreate into key, value and a
 * mutable entry that the adapter's edit fields update. onCreateView builds the header, wires the
 * cancel, back and delete click listeners, creates updateListener and then the adapter, which
 * reads it while binding. Every exit path, including the system back press, goes through
 * dismissWithResult, which posts a ResultRunnable that publishes a result bundle under requestKey
 * and dismisses the dialog.
 */
package ui.parameter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.KeyValue;
import app.util.ProgressBarManager;

import androidx.fragment.app.DialogFragment;

public class ParameterDialogFragment extends DialogFragment {
    public static final String TAG = ParameterDialogFragment.class.getSimpleName();
    /**
     * Working copy built from key and value; edits land here, while key and value keep the values
     * passed in.
     */
    public KeyValue entry;
    /**
     * A null key means a new parameter: it selects the title, hides delete and makes the adapter
     * show separate key and value rows.
     */
    public String requestKey, key, value;
    /**
     * Unboxed in onCreateView and ResultRunnable, so it must have been set from the arguments
     * before either runs.
     */
    public Boolean advancedConfig;
    public LinearLayoutManager layoutManager;
    public UpdateClickListener updateListener;

    public View emptyView;
    public ParameterAdapter adapter;
    public ProgressBarManager progressHelper;
    /**
     * Set by the first dismissWithResult call and never cleared, so at most one result is
     * published per dialog instance.
     */
    private boolean returnPending;

    public Button cancelButton;
    public RelativeLayout deleteLayout, backLayout;
    public TextView title;

    /**
     * Built during field initialization with this, before onCreateView attaches them to their
     * views.
     */
    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);
    public final View.OnClickListener deleteListener = new DeleteClickListener(this);

    /**
     * These argument keys must match the ones read in onCreate; the key and value keys are also used in
     * ResultRunnable's bundle.
     */
    public static ParameterDialogFragment newInstance(String requestKey,
                                                      String key, String value, boolean advancedConfig) {
        ParameterDialogFragment f = new ParameterDialogFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_REQUEST_KEY_STRING", requestKey);
        args.putString("KEY_VALUE_KEY_STRING", key);
        args.putString("KEY_VALUE_VALUE_STRING", value);
        args.putBoolean("IS_ADVANCED_CONFIG", advancedConfig);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Routes the system back press through the same path as the back and cancel
                // buttons, so the caller still gets a SUCCESS_BOOLEAN false result.
                ParameterDialogFragment.this.dismissWithResult(null, false);
            }
        };
    }

    /**
     * Needs progressHelper, which onCreateView creates, so call this only after the view exists. The
     * no-argument Handler uses the calling thread's Looper; callers here are click handlers, so
     * the runnable runs on the main thread 100 ms later. Only the first call posts a runnable.
     */
    public void dismissWithResult(KeyValue result, boolean delete) {
        // Guards against a second tap, such as back then cancel, within the 100 ms before the
        // first runnable runs.
        if (returnPending) {
            return;
        }
        returnPending = true;
        progressHelper.setFlagDeferred("delayedReturn", true);
        ResultRunnable callable = new ResultRunnable(this, result, delete);
        Handler handler = new Handler();
        handler.postDelayed(callable, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle inbundle = getArguments();
        // With no arguments every field stays null, including entry, which the adapter and
        // listeners read.
        if (inbundle != null) {
            requestKey = inbundle.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
            key = inbundle.getString("KEY_VALUE_KEY_STRING");
            value = inbundle.getString("KEY_VALUE_VALUE_STRING");
            advancedConfig = inbundle.getBoolean("IS_ADVANCED_CONFIG");
            entry = new KeyValue(key, value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(com.telrenix.udmobile.R.layout.shared_recycler_view_dialog, container, false);
        requireDialog().getWindow().setBackgroundDrawable(requireContext().getDrawable(com.telrenix.udmobile.R.color.transparent));
        // -1 is MATCH_PARENT for both width and height, so the dialog fills the window.
        requireDialog().getWindow().setLayout(-1, -1);

        emptyView = view.findViewById(com.telrenix.udmobile.R.id.empty_list_view);
        title = view.findViewById(com.telrenix.udmobile.R.id.title);
        cancelButton = view.findViewById(com.telrenix.udmobile.R.id.button_cancel);
        backLayout = view.findViewById(com.telrenix.udmobile.R.id.relative_layout_back);
        deleteLayout = view.findViewById(com.telrenix.udmobile.R.id.relative_layout_delete);

        final ImageView emptyViewImageView = view.findViewById(com.telrenix.udmobile.R.id.empty_shelter_image);
        final TextView emptyViewTextView = view.findViewById(com.telrenix.udmobile.R.id.empty_title_text);
        final TextView emptyViewSubtitleTextView = view.findViewById(com.telrenix.udmobile.R.id.empty_subtitle_text);

        emptyViewImageView.setImageResource(com.telrenix.udmobile.R.drawable.folder_accent);
        emptyViewTextView.setText(requireActivity().getText(com.telrenix.udmobile.R.string.empty_view_title_text_home));
        emptyViewSubtitleTextView.setText(requireActivity().getText(com.telrenix.udmobile.R.string.empty_view_subtitle_text_home));

        emptyView.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);

        // The original key decides the title, so typing a key into a new parameter does not switch
        // it to edit mode.
        if (key != null) {
            title.setText(com.telrenix.udmobile.R.string.edit_parameter);
        } else {
            title.setText(com.telrenix.udmobile.R.string.new_parameter);
        }

        // Delete appears only when editing an existing parameter outside advanced config; the
        // unboxing here needs advancedConfig to be set.
        if (key != null && !advancedConfig) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }


        ProgressBar centerProgressBar = view.findViewById(com.telrenix.udmobile.R.id.progress_bar_center_view);
        centerProgressBar.setVisibility(View.VISIBLE);
        progressHelper = new ProgressBarManager(requireContext(), centerProgressBar);

        cancelButton.setOnClickListener(cancelListener);
        deleteLayout.setOnClickListener(deleteListener);
        backLayout.setOnClickListener(backListener);
        // Must be created before the adapter binds the update button, which passes this field to
        // its holder.
        updateListener = new UpdateClickListener(this);

        adapter = new ParameterAdapter(this);
        RecyclerView recyclerView = view.findViewById(com.telrenix.udmobile.R.id.recyclerview);
        // 1 is the vertical orientation, matching the layout manager below.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), 1));
        recyclerView.setAdapter(adapter);
        // 1 is vertical and false means not reversed, so rows run top to bottom in section order.
        layoutManager = new LinearLayoutManager(requireContext(), 1, false);
        recyclerView.setLayoutManager(layoutManager);

        progressHelper.setFlagDeferred("onCreate", false);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "OnPause Called");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume Called");
    }

}
