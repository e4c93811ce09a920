/*
 * Arguments from newInstance are read in onCreate, and onCreateView builds the window,
 * progressHelper, adapter, observers and resultListener in that order. onResume and onPause attach
 * and detach the observers. Loaded values reach paramData through ParamValuesObserver, and the
 * adapter turns them into rows. Taps on those rows go to rowListener, which either opens a child
 * dialog or, on the update row, calls returnResult. returnResult is the single exit: it publishes
 * a Bundle to the parent fragment manager and then dismisses.
 */
package app.ui.nodeparam.model;

import android.app.Dialog;
import android.os.Bundle;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.buttonitem.ButtonItemData;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.controlvalue.ControlValueHolder;
import app.ui.entry.NodeParamDialog;
import app.ui.measure.SelectMeasurementDialog;
import app.util.ProgressBarManager;
import app.util.Quad;
import node.accepts.parameter.ParameterValues;
import node.accepts.parameter.ValuedParameter;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

/**
 * Dialog that asks for the values of a command's parameters. Each parameter row opens the range
 * editor (value) or the unit dialog (unit); their answers come back through EditorResultListener.
 * Update returns every parameter's value, unit and precision under the request key given to
 * newInstance; cancel, back and the back button return SUCCESS_BOOLEAN false.
 */
public class ParamDialogFragment extends DialogFragment {
    public static final String TAG = ParamDialogFragment.class.getSimpleName();

    /**
     * Set from the arguments in onCreate, and left at null or 0 when there are none; requestKey is
     * the key returnResult publishes under.
     */
    public String requestKey;
    public long nodeId;
    public long acceptsId;
    public String name;

    /**
     * ParamExtensionListObserver takes the view model from this field to start the parameter load.
     */
    public NodeParamViewModel controller;
    public ParamObservers observers;
    public EditorResultListener resultListener;
    /**
     * Null until ParamValuesObserver stores the loaded values; while it is null the adapter has no
     * rows and returnResult reports failure.
     */
    public ParameterValues paramData;
    public ParamAdapter adapter;
    /**
     * Built around the centre spinner; the observers set and clear named flags on it, such as
     * getNode and getParameters.
     */
    public ProgressBarManager progressHelper;

    public View emptyView;
    public TextView title;
    public Button cancelButton;
    public RelativeLayout backLayout;
    public RelativeLayout deleteLayout;

    /**
     * Shared by the cancel button and the back layout.
     */
    public final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            returnResult(false);
        }
    };

    /**
     * Value cells open the range editor, unit cells the unit dialog, the update row returns the
     * values. The clicked view carries the row's Quad.
     */
    public final View.OnClickListener rowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In the tag, top is the section code and right is the row's index within its section.
            Quad quad = (Quad) v.getTag();
            // The update row is checked first because its right is 0, which would otherwise be
            // read as the first parameter.
            if (ParamAdapter.Section.fromCode(quad.top) == ParamAdapter.Section.update) {
                returnResult(true);
                return;
            }
            // For parameter rows, right equals the index in paramData.parameters, since
            // getItemCount numbered them in list order.
            ValuedParameter parameter = paramData.parameters.get(quad.right);
            Bundle args = new Bundle();
            args.putString("BUNDLE_KEY_PARAM_NAME_STRING", displayName(parameter));
            args.putString("BUNDLE_KEY_UOM_STRING", parameter.resolveUom());
            args.putLong("BUNDLE_KEY_NODE_ID_LONG", nodeId);
            args.putLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", acceptsId);
            args.putLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_PARAM_ID_LONG", parameter.parameterId);
            DialogFragment dialog;
            // Only the unit cell has this id; the value cell and any other view go to the range
            // editor.
            if (v.getId() == R.id.text_view_uom_name) {
                // Each child dialog gets its own request key, so the two kinds of answer can be
                // told apart.
                args.putString("BUNDLE_KEY_REQUEST_KEY_STRING", "REQUEST_KEY_UOM_DIALOG");
                dialog = new SelectMeasurementDialog();
                dialog.setArguments(args);
            } else {
                dialog = NodeParamDialog.newInstance("REQUEST_KEY_EDITOR_RANGE_DIALOG", displayName(parameter), nodeId,
                        acceptsId, parameter.parameterId, parameter.resolveUom());
            }
            // Back presses and outside taps will not dismiss the child dialog.
            dialog.setCancelable(false);
            dialog.show(getParentFragmentManager(), "dialog");
        }
    };

    /**
     * The parameter's name from the NLS, else its p_id.
     */
    public String displayName(ValuedParameter parameter) {
        if (parameter.mappedNames != null && parameter.mappedNames.mappedName != null) {
            return parameter.mappedNames.mappedName;
        }
        return parameter.pId;
    }

    public static ParamDialogFragment newInstance(String requestKey, long nodeId, long acceptsId, String name) {
        ParamDialogFragment fragment = new ParamDialogFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_REQUEST_KEY_STRING", requestKey);
        args.putLong("BUNDLE_KEY_NODE_ID_LONG", nodeId);
        args.putLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", acceptsId);
        // The command name stored here becomes the dialog title in onCreateView.
        args.putString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_MAPPED_NAME_STRING", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is routed to returnResult(false), so the caller still gets a result instead of a
        // bare dismissal.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                ParamDialogFragment.this.returnResult(false);
            }
        };
    }

    /**
     * On success the bundle holds the accepts id, the parameter id list and, per id, _value, _uom
     * and _prec, as ParamResultListener reads them.
     */
    public void returnResult(boolean success) {
        Bundle result = new Bundle();
        // The update row exists only once paramData is set, so in practice the false branch comes
        // from cancel, back or the back button.
        if (success && paramData != null) {
            result.putBoolean("SUCCESS_BOOLEAN", true);
            result.putLong("BUNDLE_KEY_NODE_ID_LONG", nodeId);
            result.putLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG", acceptsId);
            long[] paramIds = new long[paramData.parameters.size()];
            for (int i = 0; i < paramIds.length; i++) {
                ValuedParameter parameter = paramData.parameters.get(i);
                paramIds[i] = parameter.parameterId;
                // defaultValue, when set, wins over resolveValue. Example: parameterId 7 gives the
                // keys 7_value, 7_uom and 7_prec, and 7 appears in the id list.
                result.putString(parameter.parameterId + "_value", parameter.defaultValue != null ? parameter.defaultValue : parameter.resolveValue());
                result.putString(parameter.parameterId + "_uom", parameter.resolveUom());
                result.putString(parameter.parameterId + "_prec", parameter.rawValue);
            }
            // The id array keeps the parameters' list order, so a reader can walk it to find each
            // key set.
            result.putLongArray("BUNDLE_KEY_NODE_DEF_ACCEPTS_PARAM_ID_LONG_LIST", paramIds);
        } else {
            result.putBoolean("SUCCESS_BOOLEAN", false);
        }
        // Each call publishes one result and then closes the dialog.
        getParentFragmentManager().setFragmentResult(requestKey, result);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestKey = args.getString("BUNDLE_KEY_REQUEST_KEY_STRING");
            nodeId = args.getLong("BUNDLE_KEY_NODE_ID_LONG");
            acceptsId = args.getLong("BUNDLE_KEY_NODE_DEF_ACCEPTS_ID_LONG");
            name = args.getString("BUNDLE_KEY_NODE_DEF_ACCEPTS_CMD_MAPPED_NAME_STRING");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shared_recycler_view_dialog, container, false);

        // transparent, full screen dialog window
        Window window = requireDialog().getWindow();
        // requireDialog works here because a DialogFragment creates its dialog before onCreateView
        // runs.
        window.setBackgroundDrawable(requireContext().getDrawable(R.color.transparent));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        emptyView = v.findViewById(R.id.empty_list_view);
        title = v.findViewById(R.id.title);
        cancelButton = v.findViewById(R.id.button_cancel);
        backLayout = v.findViewById(R.id.relative_layout_back);
        deleteLayout = v.findViewById(R.id.relative_layout_delete);
        ImageView shelterImage = v.findViewById(R.id.empty_shelter_image);
        TextView titleText = v.findViewById(R.id.empty_title_text);
        TextView subtitleText = v.findViewById(R.id.empty_subtitle_text);

        shelterImage.setImageResource(R.drawable.folder_accent);
        titleText.setText(requireActivity().getText(R.string.empty_view_title_text_home));
        subtitleText.setText(requireActivity().getText(R.string.empty_view_subtitle_text_home));
        // The empty view is filled in but starts hidden, with the back layout shown and the delete
        // layout hidden.
        emptyView.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.GONE);
        title.setText(name);

        ProgressBar spinner = v.findViewById(R.id.progress_bar_center_view);
        // The spinner is visible from the start, before any load has been flagged.
        spinner.setVisibility(View.VISIBLE);
        // The observers set flags on progressHelper, so it must exist before they are built.
        progressHelper = new ProgressBarManager(requireContext(), spinner);

        cancelButton.setOnClickListener(cancelListener);
        backLayout.setOnClickListener(cancelListener);

        // ParamValuesObserver calls adapter.notifyDataSetChanged, so the adapter is built before
        // the observers.
        adapter = new ParamAdapter(this);
        observers = new ParamObservers(this);
        resultListener = new EditorResultListener(this);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "OnPause Called");
        // Paired with onResume: the observers are detached while the dialog is paused and attached
        // again when it resumes.
        observers.observe(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume Called");
        observers.observe(true);
    }

    /**
     * One row per parameter (name, value, unit), then the update button once values are loaded.
     */
    public static class ParamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ParamDialogFragment fragment;
        /**
         * getItemCount rebuilds this list from the fragment's paramData on every call; the other
         * methods index into it by position.
         */
        public ArrayList<Quad> items = new ArrayList<>();

        public ParamAdapter(ParamDialogFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * span goes through EnumMappings.ordinal as the view type (12: parameter cell, 6: button).
         */
        public enum Section {
            /**
             * code goes into Quad.top and span into Quad.bottom, and rows are laid out in this
             * section order.
             */
            parameters(0, 12), update(1, 6);
            public final int code, span;

            Section(int code, int span) {
                this.code = code;
                this.span = span;
            }

            public static Section fromCode(int code) {
                for (Section section : values()) {
                    if (section.code == code) return section;
                }
                // An unknown code throws, so every Quad.top must come from this enum.
                throw new IllegalArgumentException("Could not match section");
            }
        }

        @Override
        public int getItemCount() {
            ArrayList<Quad> rows = new ArrayList<>();
            int size = fragment.paramData != null ? fragment.paramData.parameters.size() : 0;
            int position = 0;
            for (Section section : Section.values()) {
                // Example: 3 parameters give Quad(0,0,0,12), Quad(1,0,1,12), Quad(2,0,2,12) and
                // then Quad(3,1,0,6), a count of 4. With paramData null the count is 0, and even
                // the update row is left out.
                int end = section == Section.parameters ? size : (fragment.paramData != null ? 1 : 0);
                for (int row = 0; row != end; row++) {
                    rows.add(new Quad(position, section.code, row, section.span));
                    position++;
                }
            }
            this.items = rows;
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the row's span, so each section needs a span that
            // EnumMappings knows.
            return EnumMappings.ordinal(items.get(position).bottom);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Quad item = items.get(position);
            switch (Section.fromCode(item.top)) {
                case parameters: {
                    ValuedParameter parameter = fragment.paramData.parameters.get(item.right);
                    ControlValueHolder cvh = (ControlValueHolder) holder;
                    cvh.controlName.setText(fragment.displayName(parameter));
                    cvh.valueText.setText(parameter.resolveValue());
                    cvh.uomName.setText(parameter.resolveUom());
                    // The value and unit cells carry the same Quad; rowListener tells them apart
                    // by view id.
                    cvh.valueText.setTag(item);
                    cvh.valueText.setOnClickListener(fragment.rowListener);
                    cvh.uomName.setTag(item);
                    cvh.uomName.setOnClickListener(fragment.rowListener);
                    break;
                }
                case update: {
                    // The update row's Quad lets rowListener recognise it by its section code.
                    ButtonItemData data = ButtonItemData.create(holder.itemView.getContext(), R.string.update);
                    ((ButtonItemHolder) holder).bind(data, item, fragment.rowListener);
                    break;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The casts in onBindViewHolder hold only if this returns a ControlValueHolder for the
            // parameter rows' view type and a ButtonItemHolder for the update row's.
            return EnumMappings.createViewHolder(viewType, parent);
        }
    }
}
