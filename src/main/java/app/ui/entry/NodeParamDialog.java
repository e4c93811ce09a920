/*
 * Full-screen dialog that lists a node parameter's selectable values and reports a result back to
 * the fragment that opened it. newInstance packs the request key, name, ids and unit into
 * arguments that onCreate reads back. onCreateView wires the views, progress loader, click
 * listeners, EntryPresenter, adapter and list. Observing is on only between onResume and onPause.
 * Cancel, the back area and the system back button all call delayedReturn with null, and
 * delayedReturn also takes a chosen value; it sends one result under the request key and then
 * dismisses.
 */
package app.ui.entry;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.editor.range.EditorRange;
import app.editor.range.RangeValues;
import common.text.StringUtils;
import app.util.KeyValue;
import app.util.ProgressBarManager;
import com.telrenix.udmobile.R;

public class NodeParamDialog extends DialogFragment {
    /**
     * Log tag also used by DelayedReturnRunnable and LoggingDialogCallback.
     */
    public static final String TAG = NodeParamDialog.class.getSimpleName();


    /**
     * Every value travels in the argument bundle and is read back in onCreate. The three ids are stored
     * as longs.
     */
    public static NodeParamDialog newInstance(
        String requestKey,
        String paramName,
        long nodeId,
        long acceptsId,
        long acceptsParamId,
        String uom
    ) {
        NodeParamDialog fragment = new NodeParamDialog();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_REQUEST_KEY_STRING, requestKey);
        args.putString(BUNDLE_KEY_UOM_STRING, uom);
        args.putString(BUNDLE_KEY_PARAM_NAME_STRING, paramName);
        args.putLong(BUNDLE_KEY_NODE_ID_LONG, nodeId);
        args.putLong(BUNDLE_KEY_NODE_DEF_ACCEPTS_PARAM_ID_LONG, acceptsParamId);
        args.putLong(BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG, acceptsId);

        // Fragment arguments are kept when the system re-creates the fragment, so values placed
        // here survive where plain fields would not.
        fragment.setArguments(args);
        StringUtils.logConcat("uom: ", uom, TAG);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding onBackPressed sends the system back button through delayedReturn instead of a
        // plain close, so the caller still receives a failure result.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                NodeParamDialog.this.delayedReturn(null);
            }
        };
    }

    /**
     * Sends at most one result per dialog instance: the first call sets returnPending and later
     * calls return at once, so tapping cancel twice posts a single runnable. It dereferences
     * loader, so onCreateView must have run first.
     */
    public void delayedReturn(KeyValue result) {
        if (returnPending) {
            return;
        }
        returnPending = true;
        loader.setFlagDeferred("delayedReturn", true);
        Runnable r = new DelayedReturnRunnable(this, result);
        // The no-argument Handler binds to the calling thread's looper, so this must be called
        // from a thread with a looper, such as the main thread; the runnable fires after 100 ms.
        new Handler().postDelayed(r, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // When the dialog was not made through newInstance there are no arguments, and every field
        // here keeps its default of null.
        if (args != null) {
            requestKey = args.getString(BUNDLE_KEY_REQUEST_KEY_STRING);
            paramName = args.getString(BUNDLE_KEY_PARAM_NAME_STRING);
            uom = args.getString(BUNDLE_KEY_UOM_STRING);
            Log.v(TAG, StringUtils.newBuilder("uom: ").append(uom).toString());
            // getLong returns 0 for a missing key, and the value is boxed into the Long field.
            nodeId = args.getLong(BUNDLE_KEY_NODE_ID_LONG);
            acceptsId = args.getLong(BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG);
            acceptsParamId = args.getLong(BUNDLE_KEY_NODE_DEF_ACCEPTS_PARAM_ID_LONG);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);


        // transparent, full screen dialog window
        Window window = requireDialog().getWindow();
        // requireDialog succeeds here because DialogFragment creates the dialog before inflating
        // the view.
        window.setBackgroundDrawable(requireContext().getDrawable(R.color.transparent));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        emptyView = v.findViewById(R.id.empty_list_view);
        title = (TextView)v.findViewById(R.id.title);
        cancelButton = (Button)v.findViewById(R.id.button_cancel);
        backLayout = (RelativeLayout)v.findViewById(R.id.relative_layout_back);
        deleteLayout = (RelativeLayout)v.findViewById(R.id.relative_layout_delete);
        ImageView shelterImage = (ImageView)v.findViewById(R.id.empty_shelter_image);
        TextView titleText = (TextView)v.findViewById(R.id.empty_title_text);
        TextView subtitleText = (TextView)v.findViewById(R.id.empty_subtitle_text);

        shelterImage.setImageResource(R.drawable.folder_accent);
        titleText.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        subtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
        // The empty view starts hidden, the back area shown and the delete area hidden, so the
        // delete listener gets no taps until deleteLayout is made visible.
        emptyView.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.GONE);
        // paramName comes from the arguments read in onCreate.
        title.setText(paramName);



        // set up progress view
        ProgressBar spinner = (ProgressBar)v.findViewById(R.id.progress_bar_center_view);
        spinner.setVisibility(View.VISIBLE);
        // loader must exist before delayedReturn or the observers run, since they raise and clear
        // flags on it.
        loader = new ProgressBarManager(requireContext(), spinner);


        // The listeners are created once, at field initialization, so a re-created view reuses the
        // same instances.
        cancelButton.setOnClickListener(cancelListener);
        deleteLayout.setOnClickListener(deleteListener);
        backLayout.setOnClickListener(backListener);



        // observerBinder must exist before onResume calls setObserving(true).
        observerBinder = new EntryPresenter(this);
        controller = new EntryClickListener(this);
        // The adapter is created with this fragment and must exist before it is attached to the
        // list below.
        adapter = new EntryListAdapter(this);

        RecyclerView recyclerView = (RecyclerView)v.findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager = linearLayoutManager;
        recyclerView.setLayoutManager(linearLayoutManager);

        return v;
    }

    @Override
    public void onPause() {
        // marks the lifecycle callback as handled
        super.onPause();
        Log.v(TAG, "OnPause Called");
        // Observing is switched off here and turned back on in onResume, matching the OnPause and
        // OnResume log lines.
        observerBinder.setObserving(false);
    }

    @Override
    public void onResume() {
        // marks the lifecycle callback as handled
        super.onResume();

        Log.v(TAG, "OnResume Called");
        observerBinder.setObserving(true);
    }

    // BUNDLE KEYS
    static final String BUNDLE_KEY_SUCCESS = "SUCCESS_BOOLEAN";
    /**
     * These keys, together with BUNDLE_KEY_SUCCESS above, name the argument and result entries;
     * EditorResultListener reads the result keys as literal strings, so renaming them breaks that
     * match.
     */
    static final String BUNDLE_KEY_REQUEST_KEY_STRING  = "BUNDLE_KEY_REQUEST_KEY_STRING";
    static final String BUNDLE_KEY_UOM_STRING  = "BUNDLE_KEY_UOM_STRING";
    static final String BUNDLE_KEY_NODE_ID_LONG  = "BUNDLE_KEY_NODE_ID_LONG";
    static final String BUNDLE_KEY_PARAM_NAME_STRING = "BUNDLE_KEY_PARAM_NAME_STRING";
    static final String BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG = "BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG";
    static final String BUNDLE_KEY_NODE_DEF_ACCEPTS_PARAM_ID_LONG = "BUNDLE_KEY_NODE_DEF_ACCEPTS_PARAM_ID_LONG";

    public View emptyView;
    public Button cancelButton;
    public RelativeLayout backLayout;
    public RelativeLayout deleteLayout;
    public TextView title;

    /**
     * Created in onCreateView; onPause and onResume dereference it.
     */
    public EntryPresenter observerBinder;


    /**
     * ParameterObserver reads this as the EntryViewModel whose repository fetches the value range.
     */
    public EntryViewModel resultListener;


    public LinearLayoutManager layoutManager;
    public EntryListAdapter adapter;

    // local values set via startup Arg Map

    // request key, for fragment
    public String requestKey;

    public String uom;
    // node id, for grabbing details
    public Long nodeId;


    /**
     * Must be non-null for delayedReturn to report success.
     */
    public Long acceptsId;
    /**
     * Prefixes the value keys in the result and is passed to the range fetch by ParameterObserver.
     */
    public Long acceptsParamId;

    // for display
    public String paramName;

    public final View.OnClickListener cancelListener = new CancelClickListener(this);
    public final View.OnClickListener backListener = new BackClickListener(this);
    public final View.OnClickListener deleteListener = new DeleteClickListener(this);

    public ProgressBarManager loader;
    /**
     * Set by the first delayedReturn call and never cleared, so a dialog instance returns only
     * once.
     */
    private boolean returnPending;
    public EntryClickListener controller;
    /**
     * Set by RangeObserver from findRange with uom; a successful return reads its uom, so it must
     * be set by then.
     */
    public EditorRange range;
    public RangeValues node;
    /**
     * Empty until RangeObserver fills it with the current value formatted to its precision, or
     * with the first entry's key.
     */
    public String displayValue = "";
}
